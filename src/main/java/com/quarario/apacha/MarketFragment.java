/*
 * Hosts a WebView whose page reaches native code through a JsBridge registered under the name LL.
 * Each bridge call hops from the WebView's bridge thread to the main thread and goes to the
 * matching static method of MarketJsScope, which is handed the WebView so it can answer the page.
 * onCreateView loads the AccessUrl argument, onResume reloads once when needRefresh was set, and
 * onDestroyView removes the bridge and destroys the WebView; the hosting activity forwards the
 * back key to onKeyDown.
 */
package com.quarario.apacha;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarario.apacha.jsscope.MarketJsScope;

/**
 * 市场网页标签：WebView 打开参数 AccessUrl 的页面；页面里的 JavaScript 通过注入的 LL 对象调用
 * MarketJsScope，结果再以 javascript:LL.callBack(...) 回到页面
 */
public class MarketFragment extends Fragment {

    /** 页面调用原生功能的对象名，与 MarketJsScope 回调页面的对象同名 */
    public static final String JS_OBJECT_NAME = "LL";

    /** 标签再次显示时重新加载页面 */
    public boolean needRefresh;

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        webView = (WebView) view.findViewById(R.id.market_web);
        // JavaScript must be on for the bridge to be callable; DOM storage lets the page keep
        // local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //页面内的链接仍在本标签中打开
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(webView), JS_OBJECT_NAME);
        // Arguments must be set before the fragment is added, as WebFragmentActivity does;
        // otherwise getArguments() returns null and this line throws.
        webView.loadUrl(getArguments().getString("AccessUrl"));
        // Reset so that a refresh requested before the view existed does not reload the page that
        // was just loaded.
        needRefresh = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null between onDestroyView and the next onCreateView, hence the check.
        if (needRefresh && webView != null) {
            needRefresh = false;
            webView.reload();
        }
    }

    /** 返回键：网页能后退时后退一页并返回 true */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bridge is removed before destroy; clearing the field makes onResume and onKeyDown
        // treat the page as gone.
        webView.removeJavascriptInterface(JS_OBJECT_NAME);
        webView.destroy();
        webView = null;
    }

    /**
     * 页面调用的方法（在 WebView 的 JavaBridge 线程上到达），转到主线程交给 MarketJsScope 的同名方法
     */
    public static class JsBridge {
        private final WebView webView;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        JsBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void alert(final String alertMsg) {
            mainHandler.post(() -> MarketJsScope.alert(webView, alertMsg));
        }

        @JavascriptInterface
        public void relocation() {
            mainHandler.post(() -> MarketJsScope.relocation(webView));
        }

        @JavascriptInterface
        public void logout() {
            mainHandler.post(() -> MarketJsScope.logout(webView));
        }

        @JavascriptInterface
        public void execute(final String objectName, final String methodName, final String methodParams,
                            final String callBackName, final String minVersion) {
            // All five arguments pass through unchanged; their meaning is up to
            // MarketJsScope.execute.
            mainHandler.post(() -> MarketJsScope.execute(webView, objectName, methodName, methodParams, callBackName, minVersion));
        }
    }
}
