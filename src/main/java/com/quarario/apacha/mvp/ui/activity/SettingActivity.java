/*
 * Runs the settings screen. initView fills two SettingView lists, and setListener handles their
 * row clicks by position, so the order in which rows are added is the order the click switches
 * depend on. The first list opens system settings or clears the cache folder and shows its new
 * size. The second list opens a share dialog or the about screen. Sharing builds platform-specific
 * ShareParams and registers this activity as the listener; each result goes through UIHandler to
 * handleMessage, which shows a toast. The logout button removes the stored user data, returns to
 * MainActivity and posts an event.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;
import com.flyco.dialog.entity.DialogMenuItem;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.FileCacheUtils;
import com.quarario.apacha.util.ObjectUtils;
import com.quarario.apacha.util.RxPermission;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.SharDialog;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PlatformActionListener to receive share results, and Handler.Callback so that
 * UIHandler can hand those results back here as messages.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_setting,
        toolbarTitle = R.string.setting
)
public class SettingActivity extends BaseAppActivity implements PlatformActionListener, Handler.Callback {
    @BindView(R.id.qq_style_setting_view_01)
    SettingView mSettingView1;
    @BindView(R.id.qq_style_setting_view_02)
    SettingView mSettingView2;

    /**
     * Scratch holders reused in initView. Each row is built into a fresh pair and added to
     * mListData, which is filled for the first view, cleared, then filled again for the second.
     */
    private SettingData mItemData = null;
    private SettingViewItemData mItemViewData = null;
    private List<SettingViewItemData> mListData = new ArrayList<>();
    /**
     * Set by the binding from colour resources and used for every row's subtitle and title.
     */
    @BindColor(R.color.black_999)
    int subTitleColor;
    @BindColor(R.color.black_text)
    int titleColor;
    /**
     * Codes that the share callbacks post through UIHandler and that handleMessage switches on.
     */
    private static final int SHARE_SUCCESS = 1;
    private static final int SHARE_CANCEL = 2;
    private static final int SHARE_ERROR = 3;
    /**
     * Path of the image attached to shares. It is set only in the share flow, after the storage
     * permission callback runs and the storage directory's string form is non-empty. Until then it
     * stays null, and the share methods send no image.
     */
    private String newUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chageStatusBarColor(true);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        mTvTitle.setTextColor(getResources().getColor(R.color.black_text));
        mIvBanck.setImageResource(R.mipmap.ic_back);
        AppManager.getAppManager().addActivity(this);
        // If the size lookup throws, cache stays empty and the cache row shows no subtitle.
        String cache = "";
        try {
            cache = FileCacheUtils.getCacheSize(mContext.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows of the first list in click-position order: 0 push message settings, 1 location
        // settings, 2 cache clearing.
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("推送消息设置");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);

        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("定位设置");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);

        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("清除本地缓存");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(13);
        // The cache row hides its arrow and shows the current size as its subtitle. setListener
        // later rewrites that subtitle at index 2.
        mItemData.setHideArrow(true);
        mItemData.setSubTitle(cache);
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        mSettingView1.setAdapter(mListData);
        // The same list is reused for the second view's rows: 0 share the app, 1 about. The about
        // row's subtitle is the version name with a V prefix, so version 2.1.0 shows as V2.1.0.
        mListData.clear();
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("分享app");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("关于示例");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(13);
        mItemData.setSubTitle("V" + AppUtils.getVersionName(this));
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        mSettingView2.setAdapter(mListData);
        // Click listeners are attached only after both adapters have been set.
        setListener();
    }

    @Override
    public void loadData() {

    }

    private void setListener() {
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // No row of the first list does anything while ContextUtils holds no personal
                // record.
                if (ContextUtils.getIntace().getPersonal() == null) {
                    return;
                }
                switch (position) {
                    case 0:
                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivity(mIntent);

                        break;
                    case 1:
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        break;
                    case 2:
                        // After the cache folder contents are deleted, the size is measured again.
                        // If that measurement throws, the fallback 0.00M is shown instead.
                        FileCacheUtils.deleteFolderFile(mContext.getCacheDir().getAbsolutePath(), true);
                        String cache = "0.00M";
                        try {
                            cache = FileCacheUtils.getCacheSize(mContext.getCacheDir());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Index 2 is the cache row's position as added in initView.
                        mSettingView1.modifySubTitle(cache, 2);
                        break;
                    default:
                        break;
                }
            }
        });
        mSettingView2.setOnSettingViewItemClickListener(position -> {
            switch (position) {
                case 0:
                    // Everything below runs inside the callback passed to RxPermission, so the
                    // image is prepared and the dialog is shown only when the write-storage
                    // permission step calls back.
                    RxPermission.write_external_storage(mContext, () -> {
                        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
                        if (!StringUtils.isEmpty(ObjectUtils.nullStrToEmpty(sdCardDir))) {
                            newUrl = sdCardDir.getAbsolutePath() + "/huaji.png";
                            // 判断是否需要复制---app分享专用图片
                            if (!FileCacheUtils.isFileExists(newUrl)) {
                                FileCacheUtils.copyFile(newUrl, mContext);
                            }
                        }
                        // The order of the menu items fixes itemPosition: 0 WeChat friends, 1
                        // Moments, 2 QQ friends, 3 QZone, 4 Weibo. Case 1 calls sharWeixinFriends,
                        // which shares to WechatMoments.
                        ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
                        mMenuItems.add(new DialogMenuItem("微信好友", R.mipmap.btn_wechat));
                        mMenuItems.add(new DialogMenuItem("微信朋友圈", R.mipmap.btn_moment));
                        mMenuItems.add(new DialogMenuItem("QQ好友", R.mipmap.btn_qq));
                        mMenuItems.add(new DialogMenuItem("QQ空间", R.mipmap.btn_qqzone));
                        mMenuItems.add(new DialogMenuItem("新浪微博", R.mipmap.btn_weibo));
                        SharDialog successDialog = new SharDialog(mContext, mMenuItems, null);
                        successDialog.title("分享到")//
                                .titleTextSize_SP(14)//
                                .show();
                        // itemPosition follows the order of mMenuItems. The dialog is dismissed
                        // after any tap, including indices with no case.
                        successDialog.setOnOperItemClickL((parent, view, itemPosition, id) -> {
                            switch (itemPosition) {
                                case 0:
                                    sharWeixin();
                                    break;
                                case 1:
                                    sharWeixinFriends();
                                    break;
                                case 2:
                                    sharQQ();
                                    break;
                                case 3:
                                    sharQQZen();
                                    break;
                                case 4:
                                    sharSina();
                                    break;
                            }
                            successDialog.dismiss();
                        });
                    });
                    break;
                case 1:
                    // Row 1 opens the about screen. Unlike the first list, the second list has no
                    // check for a personal record.
                    startActivity(new Intent(SettingActivity.this,SettingAboutActivity.class));
                    break;
            }
        });
    }

    @Override
    protected void finishActivity() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.login_out)
    public void onClick() {
        // Both shop keys end with the current user's id. They are removed while ContextUtils still
        // returns the user, ahead of the ContextUtils clearing calls below.
        SPUtils.clerUser(mContext, Constance.SHOP_ID+ContextUtils.getIntace().getUser().getId());// 清除店铺id
        SPUtils.clerUser(mContext, Constance.SHOP_SPY+ContextUtils.getIntace().getUser().getId());
        ContextUtils.getIntace().editClear();
        ContextUtils.clcerObj();
        SPUtils.clerUser(mContext, "sp_token");
        SPUtils.clerUser(mContext, "sp_user");
        // Returns the user to MainActivity through AppManager, then posts event 1027 to
        // subscribers elsewhere.
        AppManager.getAppManager().toCurrent(MainActivity.class);
        EventBus.getDefault().post(new MessageEvent<>(1027));// 退出登录成功
    }

    /**
     * No toast is shown here; the result is sent through UIHandler with this activity as the
     * callback, and handleMessage shows it.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
        }
        if (action == 1) {
            UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only share failures are reported; errors for other actions are dropped. onCancel filters
        // the same way.
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_ERROR, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_SHARE) {
            UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Shows one toast for each known code and ignores any other code. Returning false means,
        // under the Handler.Callback contract, that the Handler's own handleMessage also runs.
        switch (msg.what) {
            case SHARE_SUCCESS:
                ToastAppUtils.success(mContext, "分享成功");
                break;
            case SHARE_CANCEL:
                ToastAppUtils.info(mContext, "取消分享");
                break;
            case SHARE_ERROR:
                ToastAppUtils.error(mContext, "分享失败");
                break;
        }
        return false;
    }

    /**
     * 新浪微博
     */
    public void sharSina() {
        // The title, text and link are the same in all five share methods. The image is attached
        // only if the share flow has already set newUrl.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle("示例网-----小改变,大影响");
        sp.setText("开店、接单、提现，一个APP搞定");
        sp.setUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        if (!StringUtils.isEmpty(newUrl)) {
            sp.setImagePath(newUrl);
        }
        // Every share method here uses share type 4.
        sp.setShareType(4);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Registering this activity before share() routes onComplete, onError and onCancel back
        // here.
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * QQ空间
     */
    public void sharQQZen() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle("示例网-----小改变,大影响");
        sp.setText("开店、接单、提现，一个APP搞定");
        // QZone takes both a title link and a site link, and both are set to the same address.
        sp.setTitleUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        sp.setSiteUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        if (!StringUtils.isEmpty(newUrl)) {
            sp.setImagePath(newUrl);
        }
        sp.setShareType(4);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * QQ好友
     */
    public void sharQQ() {
        QQ.ShareParams qqShareParams = new QQ.ShareParams();
        qqShareParams.setTitle("示例网-----小改变,大影响");
        qqShareParams.setText("开店、接单、提现，一个APP搞定");
        // QQ takes the link through setTitleUrl, while the WeChat and Weibo methods use setUrl.
        qqShareParams.setTitleUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        if (!StringUtils.isEmpty(newUrl)) {
            qqShareParams.setImagePath(newUrl);
        }
        qqShareParams.setShareType(4);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(qqShareParams);
    }

    /**
     * 微信朋友圈
     */
    public void sharWeixinFriends() {
        // Reached from dialog position 1; posts to WechatMoments.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle("示例网-----小改变,大影响");
        sp.setText("开店、接单、提现，一个APP搞定");
        sp.setUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        if (!StringUtils.isEmpty(newUrl)) {
            sp.setImagePath(newUrl);
        }
        sp.setShareType(4);
        Platform wxmoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // 设置分享事件回调
        wxmoments.setPlatformActionListener(this);
        // 执行图文分享
        wxmoments.share(sp);
    }

    /**
     * 微信好友
     */
    public void sharWeixin() {
        // Reached from dialog position 0; posts to Wechat.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle("示例网-----小改变,大影响");
        sp.setText("开店、接单、提现，一个APP搞定");
        sp.setUrl("http://share.example/uploads/zhuanti/2017/05/appShare/");
        if (!StringUtils.isEmpty(newUrl)) {
            sp.setImagePath(newUrl);
        }
        sp.setShareType(4);
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        // 设置分享事件回调
        wx.setPlatformActionListener(this);
        // 执行图文分享
        wx.share(sp);
    }
}
