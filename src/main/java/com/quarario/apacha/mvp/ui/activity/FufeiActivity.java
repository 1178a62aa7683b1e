/*
 * Shows the shop's paid-plan validity range and leads on to renewing or joining. initView styles
 * the title bar and, when ContextUtils holds a shop, formats its begin time and getGaoji value as
 * yyyy.MM.dd dates; onClick opens FufeiContinueActivity or JoinChengbaoActivity.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.util.ContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@ActivityFragmentInject(contentViewId = R.layout.activity_fufei, toolbarTitle = R.string.fufei)
public class FufeiActivity extends BaseAppActivity {

    @BindView(R.id.date_limit)
    TextView dateLimit;

    @BindView(R.id.right_icon)
    ImageView rightIcoon;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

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
        Shop shop = ContextUtils.getIntace().getStrore();
        // Without a shop the date line keeps the text the layout gives it.
        if (shop != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            // Both values are read as seconds; the 1000L factor turns them into milliseconds in
            // long arithmetic, so 1,600,000,000 becomes 1,600,000,000,000 with no int overflow.
            Date start = new Date(shop.getPlan_begin_time() * 1000L);
            Date end = new Date(shop.getGaoji() * 1000L);
            String strat = simpleDateFormat.format(start);
            String endDate = simpleDateFormat.format(end);
            dateLimit.setText("有效期：" + strat + "-" + endDate);
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.xufei, R.id.join_chengbao, R.id.right_icon})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before dispatching; right_icon is bound to this
        // method but matches no case, so tapping it does nothing here.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.xufei:
                startActivity(new Intent(this, FufeiContinueActivity.class));
                break;
            case R.id.join_chengbao:
                startActivity(new Intent(this, JoinChengbaoActivity.class));
                break;

        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }
}
