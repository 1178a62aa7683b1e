/*
 * Shows the splash for WELCOME_TIME, then opens MainActivity and closes itself, asking for the
 * phone permission at the same time. One Handler both schedules the move and, in onDestroy, clears
 * it.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.LogUtil;
import com.quarario.apacha.util.RxPermission;

/**
 * 启动页：申请手机权限，停留片刻后进入首页（未登录也可进入）。
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_welcom)
public class WelcomActivity extends BaseAppActivity {

    /**
     * 启动页停留时间（毫秒）
     */
    private static final long WELCOME_TIME = 1500;

    private final Handler handler = new Handler();
    /**
     * Set on the first onResume so that the move to MainActivity is scheduled only once.
     */
    private boolean isGoMain;

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    /**
     * The first onResume schedules the move to MainActivity; a later onResume (back from the
     * permission prompt) does not schedule it again. RxPermission calls the listener only when the
     * permission is granted and does nothing when it is refused, so going on does not wait for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGoMain)
            return;
        isGoMain = true;
        handler.postDelayed(() -> {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }, WELCOME_TIME);
        // 推送、统计读取设备信息需要手机权限；拒绝时照常进入首页
        RxPermission.phoneRxpermission(mContext, () -> LogUtil.d("手机权限已允许"));
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing a null token removes every pending message and callback, so leaving before 1.5 s
        // never starts MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
