/*
 * Shows a WebView page whose URL and title come from the launching Intent, and keeps a session
 * cookie in step with each navigation. onCreate binds views, then runs initParameter, initView and
 * loadData in that order. Both loadData and the link-intercepting client go through setCookie
 * before loading urlCurrent. The map that initView fills from saved preferences supplies the
 * cookie value. A pull-to-refresh spinner, when the layout has one, follows page-loading progress.
 */
package com.quarario.apacha.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebActivity extends BaseActivity implements IinitViewListenter{
    @Nullable
    @BindView(R.id.go_Back)
    protected AppCompatImageView mIvBanck;
    @Nullable
    @BindView(R.id.title)
    protected TextView mTvTitle;
    @Nullable
    @BindView(R.id.webview)
    protected WebView mWebView;
    @Nullable
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at HttpUtils.HTTP_H5. It is replaced by the Intent's "url" extra when a title extra
     * is present, and by every link the page follows.
     */
    protected String urlCurrent = HttpUtils.HTTP_H5;
    /**
     * Null until initView; its "data" entry is the value written as the PHPSESSID cookie.
     */
    protected Map<String, String> map;
    private String title;
    /**
     * When true, loads and back navigation skip setCookie entirely.
     */
    private boolean urlBoolean;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initParameter writes into mTvTitle, and initView must run
        // before loadData because setCookie reads map.
        setContentView(mLayoutId);
        mUnbinder = ButterKnife.bind(this);
        initParameter();
        initView();
        loadData();
    }

    public void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                urlCurrent = url;
                loadData();
                return true;
            }
        });
    }

    public void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.getCookie(urlCurrent);
        // All cookies are wiped on each load, so the only cookie this method leaves is PHPSESSID,
        // and only for the HTTP_H5 host.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (isH5Host(urlCurrent) && map.get("data") != null) {
            cookieManager.setCookie(urlCurrent, "PHPSESSID=" + map.get("data"));
        }
        CookieSyncManager.createInstance(mContext).sync();
    }

    private static boolean isH5Host(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        String h5Host = Uri.parse(HttpUtils.HTTP_H5).getHost();
        return host != null && h5Host != null && host.equalsIgnoreCase(h5Host);
    }

    public void initSwipeRefreshLayout() {
        if (swipeRefreshLayout == null) return;
        // 设置颜色主题
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
    }


    @Override
    public void initParameter() {
        title = getIntent().getStringExtra("title");
        // The title extra decides the source. With it, url and url_boolan are read from the
        // Intent, and a missing url leaves urlCurrent null, which isH5Host rejects. Without it,
        // the default URL stays and the title comes from mTitleResId.
        if (title != null) {
            urlCurrent = getIntent().getStringExtra("url");
            urlBoolean = getIntent().getBooleanExtra("url_boolan",false);
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(mTitleResId);
        }
    }

    @Override
    public void initView() {
        mIvBanck.setOnClickListener(view -> finishActivity());
        // Starts empty so setCookie never sees null. It is replaced by the JSON string saved under
        // "sp_cookie" plus the user id, when a user exists and that string is non-empty.
        map = new HashMap<>();
        if (ContextUtils.getIntace().getUser() != null) {
            String coobie = (String) SPUtils.getSharedPreferences(mContext, "sp_cookie" + ContextUtils.getIntace().getUser().getId(), "");
            if (!StringUtils.isEmpty(coobie))
                map = JosnUtils.KeyMaps(coobie);
        }
        initSwipeRefreshLayout();
        //WebView加载web资源
        mWebView.getSettings().setJavaScriptEnabled(true); //设置js可用

        mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);// 是否使用缓存
        mWebView.getSettings().setDomStorageEnabled(true);// DOM Storage
        mWebView.getSettings().setDatabaseEnabled(true);// 数据库缓存
        mWebView.getSettings().setSupportZoom(true);// 设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.requestFocus();

        //设置窗口属性
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
//设置进度条
        VdsAgent.setWebChromeClient(mWebView,new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Spinner shows below 100 and hides at 100; the isRefreshing check avoids
                // restarting a running animation.
                if (swipeRefreshLayout != null) {
                    if (newProgress == 100) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one press from going back twice; the cookie is
                // reset before stepping back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  //表示按返回键 时的操作
                        if (!urlBoolean) {
                            setCookie();
                        }
                        mWebView.goBack();
                        return true;
                    }
                }
                // Returning false when there is no history lets the activity handle the back key
                // itself.
                return false;
            }
        });
        initWebView();
    }


    @Override
    public void loadData() {
        if (!urlBoolean) {
            setCookie();
        }
        VdsAgent.loadUrl(mWebView,urlCurrent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }

}
