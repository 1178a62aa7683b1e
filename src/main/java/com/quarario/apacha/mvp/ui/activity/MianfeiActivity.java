/*
 * Plain screen with a styled title bar and two buttons, each opening another activity; it reads no
 * intent data and loads nothing. Clicks reach onClick through the binding class, which registers
 * it for both button ids.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_mianfei,
        toolbarTitle = R.string.mianfei
)
public class MianfeiActivity extends BaseAppActivity {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
    }

    @Override
    public void loadData() {

    }

    /**
     * view.getId picks the screen to open; a view with any other id does nothing.
     */
    @OnClick({R.id.join_chengbao, R.id.fufei})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.join_chengbao:
                startActivity(new Intent(MianfeiActivity.this, JoinChengbaoActivity.class));
                break;
            case R.id.fufei:
                startActivity(new Intent(MianfeiActivity.this, FufeiContinueActivity.class));
                break;
        }
    }

    @Override
    protected void finishActivity() {
        // Back from the title bar behaves like the system back button.
        onBackPressed();
    }
}
