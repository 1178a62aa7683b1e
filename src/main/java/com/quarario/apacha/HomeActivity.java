/*
 * Runs the main screen after login. It picks the buyer or provider tab set from the stored user
 * type, builds four web market fragments whose AccessUrl carries the user token, and hands them to
 * FragmentTabAdapter. The base class calls initVariables, initViews and doOnCreate in that order.
 * initViews may finish the activity when no user info exists, and doOnCreate then returns early.
 * Back presses go first to the current fragment and then to a double-press exit guarded by the
 * static isExit flag.
 */
package com.quarario.apacha;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.quarario.apacha.jsscope.util.AndroidBug5497Workaround;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends HJBaseActivity {
    public static HomeActivity mContext;

    public static final int USERTYPE_BUYER = 1;
    public static final int USERTYPE_PROVIDER = 2;

    private int userType;

    private RadioGroup mRgTabs;

    private List<Fragment> fragments;
    private FragmentTabAdapter tabAdapter;

    private boolean gotoRecord = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void initVariables() {
        mContext = this;
        // isExit is static, so it is reset here in case a previous instance left it set.
        isExit = false;

        fragments = new ArrayList<>();

        // SPUtils is initialised here because initViews reads the saved user info right after.
        SPUtils.init(this);
    }

    @Override
    protected void initViews() {
        if (mApplication.userInfo == null) {
            //从程序直接启动，登录到首页跳转并初始化用户信息
            mApplication.userInfo = SPUtils.getUserInfo();

            if (mApplication.userInfo == null) {
                //跳转到登录页面
                AppToast.showToast("登录失效，请重新登录！");
                Intent intent = new Intent(this.getBaseContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                this.finish();
                // Returning here leaves userType, mRgTabs and tabAdapter unset, which is why
                // doOnCreate checks userInfo again.
                return;
            }
        }

        // Any user type other than Buyer, compared case-insensitively, is treated as a provider.
        if (mApplication.userInfo.getUserType().equalsIgnoreCase("Buyer")) {
            userType = USERTYPE_BUYER;
        }
        else {
            userType = USERTYPE_PROVIDER;
        }

        if (userType == USERTYPE_BUYER) {
            // Both tab groups live in the layout; the unused one is hidden with INVISIBLE, so it
            // still takes up its space.
            mRgTabs = (RadioGroup) findViewById(R.id.rg_tabs_buyer);
            RadioGroup rgProvider = (RadioGroup) findViewById(R.id.rg_tabs_provider);
            rgProvider.setVisibility(View.INVISIBLE);
        }
        else {
            mRgTabs = (RadioGroup) findViewById(R.id.rg_tabs_provider);
            RadioGroup rgBuyer = (RadioGroup) findViewById(R.id.rg_tabs_buyer);
            rgBuyer.setVisibility(View.INVISIBLE);
        }

        //异常捕获
        try {
            //设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar colour needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, available from
                // Lollipop on; any failure here is only logged.
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#423c41"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doOnCreate() {
        // Null means initViews already sent the user to login and finished this activity.
        if (mApplication.userInfo == null) {
            return;
        }

        //adjust resize
        AndroidBug5497Workaround.assistActivity(this);

        Bundle args;
        String userToken = mApplication.userInfo.getUserToken();

        // Every fragment gets the same setup: a Bundle holding its AccessUrl with the token
        // appended, plus needRefresh set. List order gives tab order, so fragment i belongs to
        // radio child i.
        if (userType == USERTYPE_BUYER) {
            MarketFragment fragment1 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/buyer-presale?token=" + userToken);
            fragment1.setArguments(args);
            fragment1.needRefresh = true;
            fragments.add(fragment1);

            MarketFragment fragment2 = new MarketFragment();
            String url = "https://shop.example/buyer-auction?token=" + userToken;

            args = new Bundle();
            args.putString("AccessUrl", url);
            fragment2.setArguments(args);
            fragment2.needRefresh = true;
            fragments.add(fragment2);

            MarketFragment fragment3 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/buyer-market?token=" + userToken);
            fragment3.setArguments(args);
            fragment3.needRefresh = true;
            fragments.add(fragment3);

            MarketFragment fragment4 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/buyer-order?token=" + userToken);
            fragment4.setArguments(args);
            fragment4.needRefresh = true;
            fragments.add(fragment4);
        } else {
            MarketFragment fragment1 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/supplier-index?token=" + userToken);
            fragment1.setArguments(args);
            fragment1.needRefresh = true;
            fragments.add(fragment1);

            MarketFragment fragment2 = new MarketFragment();
            String url = "https://shop.example/supplier-report?token=" + userToken;
            args = new Bundle();
            args.putString("AccessUrl", url);
            fragment2.setArguments(args);
            fragment2.needRefresh = true;
            fragments.add(fragment2);

            MarketFragment fragment3 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/supplier-agent?token=" + userToken);
            fragment3.setArguments(args);
            fragment3.needRefresh = true;
            fragments.add(fragment3);

            MarketFragment fragment4 = new MarketFragment();

            args = new Bundle();
            args.putString("AccessUrl", "https://shop.example/supplier-exchange?token=" + userToken);
            fragment4.setArguments(args);
            fragment4.needRefresh = true;
            fragments.add(fragment4);
        }

        // Created last because the adapter adds fragment 0 and checks the first tab at once.
        tabAdapter = new FragmentTabAdapter(this, fragments, mRgTabs, R.id.tab_container);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            // If the current fragment handles back itself, the press stops there and is not
            // counted toward exiting.
            if (tabAdapter.getCurrentFragment() instanceof MarketFragment) {
                //到第二目录，需要先确认web-view能否后退一页。不能后退的话，再执行2次点击退出功能
                if (((MarketFragment) tabAdapter.getCurrentFragment()).onKeyDown(keyCode, event)) {
                    return false;
                }
            }

            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    //退出功能的实现
    private static boolean isExit;

    //退出功能的点击函数
    private void exitBy2Click() {
        // The first press arms isExit and shows a hint; a second press before the 2000 ms timer
        // clears the flag exits. For example, presses at 0 ms and 1500 ms exit, while presses at 0
        // ms and 2500 ms only re-arm.
        if (isExit == false) {
            isExit = true; // 准备退出
            AppToast.showToast(R.string.double_click_exit);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000L);

        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void logout() {
        //退出之后注销用户名和密码，下次登录可以重新选择
        SPUtils.setUsername("");
        SPUtils.setPassword("");
        SPUtils.setUserToken("");

        startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }
}
