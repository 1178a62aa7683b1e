/*
 * Shows a confirmation screen once a payment period has been chosen. initView styles the title
 * bar, fills a region line from the cached store, and sets a period label and an amount from the
 * integer "month" extra. The only interaction is the complete button, which closes the screen.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.quarario.apacha.util.ProvinceCityCountyUtil;

import java.text.DecimalFormat;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_fufei_success, toolbarTitle = R.string.fufei_success)
public class FufeiSuccessActivity extends BaseAppActivity {

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.money)
    TextView money;
    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar colour is switched before super.onCreate, so it runs ahead of the base
        // class setup.
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishActivity() {

    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setVisibility(View.GONE);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        // The region line is filled only when a store is cached; otherwise the location text keeps
        // its layout value. Province, city and town ids are turned into names, and each name gets
        // its own suffix.
        Shop strore = ContextUtils.getIntace().getStrore();
        if (strore != null) {
            location.setText(ProvinceCityCountyUtil.getRegionNameById(strore.getProvince(), mContext) + "省 " +
            ProvinceCityCountyUtil.getRegionNameById(strore.getCity(), mContext) + "市 " +
            ProvinceCityCountyUtil.getRegionNameById(strore.getTown(), mContext) + "区");
        }
        // A missing extra defaults to 1. Only 1, 3, 6 and 12 set a label. Any other count leaves
        // the month text unchanged, but that count is still used for the amount.
        int months = getIntent().getIntExtra("month", 1);
        switch (months) {
            case 1:
                month.setText("一个月");
                break;
            case 3:
                month.setText("一季度");
                break;
            case 6:
                month.setText("半年");
                break;
            case 12:
                month.setText("一年");
                break;
        }
        // The amount is months times 100 with two decimals. For example, 3 gives "300.00" and 12
        // gives "1200.00".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String p=decimalFormat.format(months * 100);
        money.setText(p);
    }

    @OnClick(R.id.complete)
    @Instrumented
    public void onClick(View view) {
        // GrowingIO click tracking
        VdsAgent.onClick(this, view);
        // Only the complete button is routed here, so a click always finishes the activity.
        switch (view.getId()) {
            case R.id.complete:
                finish();
                break;
        }
    }
}
