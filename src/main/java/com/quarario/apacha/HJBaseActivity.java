/*
 * Sets up each screen in a fixed order. First come the soft-input mode, the portrait lock, the
 * missing title and optional fullscreen. Then come the layout from getLayoutRes, a waiting dialog
 * and a close-event subscription, and finally the initVariables, initViews and doOnCreate hooks.
 * Subclasses supply the layout and views and may override needFullscreen or the hooks, while
 * onResume and onPause report the page to MobclickAgent.
 */
package com.quarario.apacha;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quarario.apacha.rxbus.Events;
import com.quarario.apacha.rxbus.RxBus;
import com.quarario.apacha.widget.WaitingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public abstract class HJBaseActivity extends RxAppCompatActivity {

    protected MyApplication mApplication;
    protected WaitingDialog waitingDialog;
    protected boolean listenClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // don't resize Dialog's height when input panel was shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //设置竖屏

        // Window feature requests must come before setContentView, which is why this call and the
        // fullscreen flag precede it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if(needFullscreen())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //设置全屏

        setContentView(getLayoutRes());

        // The first child of the content frame is the root of the subclass layout; marking it to
        // fit system windows lets it be inset for the system bars.
        View anchor = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        if (anchor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                anchor.setFitsSystemWindows(true);
            }
        }

        waitingDialog = new WaitingDialog(this);

        initRxBus();

        // mApplication is assigned before the hooks run, so subclasses can read it from
        // initVariables on.
        mApplication = (MyApplication) getApplicationContext();
        initVariables();
        initViews();
        doOnCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面排版分析--统计
        MobclickAgent.onResume(this);  //(数据分析,页面排版统计)

    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面排版分析--统计
        MobclickAgent.onPause(this);   //(数据分析,页面排版统计)

    }

    protected void initRxBus() {
        // 收到关闭事件时关闭当前页面
        RxBus.with(this).setEvent(1).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> closeEvent) {
                // Any event of type 1 finishes the activity unless a subclass has cleared
                // listenClose.
                if (listenClose)
                    finish();
            }
        }).create();
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected boolean needFullscreen() {
        return false;
    }

    protected void initVariables() {

    }

    protected abstract void initViews();

    protected void doOnCreate() {

    }
}
