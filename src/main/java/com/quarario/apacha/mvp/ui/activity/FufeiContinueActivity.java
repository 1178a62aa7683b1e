/*
 * Lets the user renew the paid plan for 1, 3, 6 or 12 months and pay from the account balance. The
 * month field holds the choice: option taps change it and initSelect redraws all four buttons from
 * it, while pay() turns it into a price of 100 per month. Paying compares that price with the
 * stored balance, sends short balances to PayActivity, and otherwise asks for the payment password
 * and submits it through the BankPresenter. A "-1" result from the password dialog switches to a
 * verification-code dialog that leads to UpdataPayPassActivity.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.pay.PayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;

@ActivityFragmentInject(contentViewId = R.layout.activity_fufei_continue, toolbarTitle = R.string.fufei_continue)
public class FufeiContinueActivity extends BaseAppActivity<BankPresenter, BankModule> {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.one_month)
    TextView one_month;
    @BindView(R.id.three_month)
    TextView three_month;
    @BindView(R.id.six_month)
    TextView six_month;
    @BindView(R.id.one_year)
    TextView one_year;
    /**
     * Selected period in months; onClick sets only 1, 3, 6 or 12, and 1 is preselected.
     */
    private int month = 1;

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
        // The region ids are turned into names and suffixed 省, 市 and 区; without a shop only the
        // label is shown.
        if (shop != null) {
            location.setText("所在地：" + ProvinceCityCountyUtil.getRegionNameById(shop.getProvince(), mContext) + "省"
                    + ProvinceCityCountyUtil.getRegionNameById(shop.getCity(), mContext) + "市"
                    + ProvinceCityCountyUtil.getRegionNameById(shop.getTown(), mContext) + "区");
        } else {
            location.setText("所在地：");
        }
        initSelect();
    }

    /**
     * The option equal to month gets the white text resource, white text and blue background; the
     * rest get the plain resource, black text and gray background. The prices passed here are
     * fixed strings matching pay()'s month * 100, for example 3 gives "300", so the two must
     * change together. The formatted resource text is parsed as HTML.
     */
    private void initSelect() {
        one_month.setText(Html.fromHtml(String.format(getString(month == 1 ? R.string.fufei_month_white : R.string.fufei_month), "100", "1个月")));
        three_month.setText(Html.fromHtml(String.format(getString(month == 3 ? R.string.fufei_month_white : R.string.fufei_month), "300", "1季度")));
        six_month.setText(Html.fromHtml(String.format(getString(month == 6 ? R.string.fufei_month_white : R.string.fufei_month), "600", "半年")));
        one_year.setText(Html.fromHtml(String.format(getString(month == 12 ? R.string.fufei_month_white : R.string.fufei_month), "1200", "一年")));
        one_month.setTextColor(getResources().getColor(month == 1 ? R.color.white : R.color.black_text));
        one_month.setBackgroundResource(month == 1 ? R.drawable.bg_blue_corner : R.drawable.bg_gray_corner);
        three_month.setTextColor(getResources().getColor(month == 3 ? R.color.white : R.color.black_text));
        three_month.setBackgroundResource(month == 3 ? R.drawable.bg_blue_corner : R.drawable.bg_gray_corner);
        six_month.setTextColor(getResources().getColor(month == 6 ? R.color.white : R.color.black_text));
        six_month.setBackgroundResource(month == 6 ? R.drawable.bg_blue_corner : R.drawable.bg_gray_corner);
        one_year.setTextColor(getResources().getColor(month == 12 ? R.color.white : R.color.black_text));
        one_year.setBackgroundResource(month == 12 ? R.drawable.bg_blue_corner : R.drawable.bg_gray_corner);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.pay, R.id.one_month, R.id.three_month, R.id.six_month, R.id.one_year})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Option taps only store the period and redraw; nothing is charged until pay is tapped.
        switch (view.getId()) {
            case R.id.pay:
                pay();
                break;
            case R.id.one_month:
                month = 1;
                initSelect();
                break;
            case R.id.three_month:
                month = 3;
                initSelect();
                break;
            case R.id.six_month:
                month = 6;
                initSelect();
                break;
            case R.id.one_year:
                month = 12;
                initSelect();
                break;
        }
    }

    private void pay() {
        // The balance is the stored Nmoney string parsed as float, or 0 with no personal data; a
        // non-numeric string makes Float.valueOf throw NumberFormatException.
        float balance = ContextUtils.getIntace().getPersonal() == null ? 0 : Float.valueOf(ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
        int payMoney = month * 100;
        // Only a strictly greater price is refused: for six months, 600 against a balance of 500.0
        // shows the toast and opens PayActivity, while a balance of exactly 600.0 goes on to the
        // password dialog.
        if (payMoney > balance) {
            ToastAppUtils.info(mContext, "您的账户余额不足，请充值");
            startActivity(new Intent(mContext, PayActivity.class));
        } else {
            CustomPayEditDialog dialog = new CustomPayEditDialog(mContext, true);
            // Dialog instances are shown through VdsAgent.showDialog, others through their own
            // show().
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
            dialog.setResultListener(pwd -> {
                // A "-1" result skips payment and opens the type-2 verification dialog: its result
                // requests a code through the presenter, status 0 is toasted as success and
                // anything else as error, and a confirmed code opens UpdataPayPassActivity with
                // I_PWD_PAY_LOGIN set to 0.
                if (StringUtils.isEquals(pwd, "-1")) {
                    CustomVersionDialog versionDialog = new CustomVersionDialog(mContext, 2);
                    if (!(versionDialog instanceof Dialog)) {
                        versionDialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) versionDialog);
                    }
                    versionDialog.setResultListener(params -> mPersenter.sendCode(params, response -> {
                        if (response.getStatus() == 0)
                            ToastAppUtils.success(mContext, response.getResult());
                        else ToastAppUtils.error(mContext, response.getResult());
                    }));
                    versionDialog.setCodeSucessResultListener(o -> {
                        Intent intent = new Intent(mContext, UpdataPayPassActivity.class);
                        intent.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                        startActivity(intent);
                    });
                } else {
                    // Any other result is taken as the password: plan sends it with the month
                    // count and device IP, and its callback opens FufeiSuccessActivity carrying
                    // month.
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.plan(pwd, month, NetWorkUtil.getIPAddress(mContext), response -> {
                        Intent intent = new Intent(mContext, FufeiSuccessActivity.class);
                        intent.putExtra("month", month);
                        startActivity(intent);
                    });
                }
            });
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }
}
