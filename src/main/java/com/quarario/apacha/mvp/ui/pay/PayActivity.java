/*
 * Lets the user top up the account balance through Alipay. posDot normalises the amount field on
 * every edit, and the pay button is enabled only while the field is non-empty. A click sends a
 * deal request through the presenter's getOrderNo and starts Alipay with the returned deal id and
 * amount. Alipay's result comes back as an EventBus 1018 event and is handled in AlipayResult,
 * which on success posts 1013 and 1019 and then finishes this screen and BalanceActivity.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.util.AlipayUtils;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.PayResult;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额充值
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_pay,
        toolbarTitle = R.string.pay_banlance
)
public class PayActivity extends BaseAppActivity<BankPresenter, BankModule> {

    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.pay)
    Button pay;
    private String order_no;
    /**
     * Fixed at 24 and sent as member_flag; this screen offers no other payment method.
     */
    private int pay_status = 24;
    private String type = "directPay";//支付方式
    private String strType = "支付宝";//支付方式
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        //初始化颜色
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        // Registered with EventBus here and unregistered in onDestroy; pay starts disabled because
        // the amount field starts empty.
        EventBus.getDefault().register(this);
        pay.setEnabled(false);
        // Each edit first normalises the amount, then sets the button state from the possibly
        // rewritten text. Each setText inside posDot fires this listener again, so the rewritten
        // text is checked once more.
        money.addTextChangedListener(new EditViewAddOnTextListnener(s -> {
            posDot(s);
            getRegEnabled();
        }));

    }

    protected void getRegEnabled() {
        if (TextUtils.isEmpty(money.getText())) {
            pay.setEnabled(false);
        } else
            pay.setEnabled(true);
    }

    // Limits the amount to two decimals and normalizes leading "." and "0"
    void posDot(CharSequence s) {
        // Cuts anything past two decimals. In "12.345" the dot is at index 2 and three digits
        // follow it, so the text becomes subSequence(0, 5) = "12.34" with the cursor at the end.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                money.setText(s);
                money.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor placed after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            money.setText(s);
            money.setSelection(2);
        }
        // A leading zero not followed by "." is cut back to "0": "05" becomes "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                money.setText(s.subSequence(0, 1));
                money.setSelection(1);
                return;
            }
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @OnClick(R.id.pay)
    public void onClick() {
        // Logs the pay click to analytics before the request is built.
        MobclickAgent.onEvent(PayActivity.this, HttpUtils.BTN_PAY_MOENY, HttpUtils.LABEL);
        LoadDialogUtils.startProgressDialog(mContext);
        String time = SystemTime.getCurrentLong(System.currentTimeMillis());
        Map<String, String> map = new HashMap<String, String>();
        map.put("uniqueid", "" + ContextUtils.getIntace().getPersonal().getId());
        map.put("amount", getText(money));//交易金额
        map.put("date", time);//充值日期
        map.put("userid", ContextUtils.getIntace().getPersonal().getUser_name());//账户ID
        map.put("accounttype", type);//微信 支付宝
        map.put("istatus", "0");//判断账户余额字段
        map.put("channel_id", strType);//渠道名称
        map.put("paydate", time);//充值时间
        // The balance before the top-up falls back to "0.00" when extend data is missing.
        // getPersonal() itself is used without a check, so the profile must be loaded before pay
        // is clicked.
        map.put("pass_money", ContextUtils.getIntace().getPersonal().getExtend() == null ? "0.00" : ContextUtils.getIntace().getPersonal().getExtend().getNmoney());//充钱前的金额
        map.put("icip", NetWorkUtil.getIPAddress(mContext));//充值IP地址
        map.put("member_flag", "" + pay_status);//交易类型 18:申请转账，19:收到转账，22:余额支付，23:微信充值，24:支付宝充值
        map.put("ict", "" + SystemTime.transitionSecond());//时间转秒
        map.put("id_member", "" + ContextUtils.getIntace().getPersonal().getId());
        map.put("sn_member", ContextUtils.getIntace().getPersonal().getUser_name());
        // Sends the fixed value "29" as pay_order, where OrderPayActivity sends the order number.
        map.put("pay_order", "29");
        mPersenter.getOrderNo(map, resultBean -> {
            // The deal id and amount come straight from the response bean; getAmount() must parse
            // as a double, or Double.parseDouble throws.
            order_no = new AlipayUtils().payOfAli(PayActivity.this, resultBean.getDealid(), Double.parseDouble(resultBean.getAmount()), "示例商城APP充值（Android）");

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showErrorMsg(int code, String errorMsg) {
        // Every error message is toasted through VdsAgent.showToast.
        Toast mToast = Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT);
        if (!(mToast instanceof Toast)) {
            mToast.show();
        } else {
            VdsAgent.showToast((Toast) mToast);
        }
        // Code 6 also shows a one-button dialog telling the user to contact support if the money
        // was already taken.
        if (code == 6){
            DialogUtils.dialogOne(this,"支付失败,如您已成功付款，请联系客服", material -> {
             material.dismiss();
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orerPayEvent(MessageEvent event) {
        if (event.getMsgStatus() == 1018) {
            if (event.getObj() instanceof String) {
                AlipayResult((String) event.getObj());
            }
        }
    }

    /**
     * On success, stops progress, posts 1013 and then 1019 with the typed amount, and closes this
     * screen and BalanceActivity. Any other status stops progress and only shows a message.
     */
    public void AlipayResult(String s) {
        PayResult payResult = new PayResult(s);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();// 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastAppUtils.success(mContext, getResources().getString(R.string.alipay_success));
            LoadDialogUtils.stopProgressDialog();
            EventBus.getDefault().post(new MessageEvent<>(1013));
            // The amount comes from the text field, not from the Alipay response, and falls back
            // to 0.00 when it cannot be parsed.
            double newMoney = AppUtils.getStringToDouble(getText(money), 0.00);
            EventBus.getDefault().post(new MessageEvent<>(1019, newMoney));
            finish();
            AppManager.getAppManager().finishActivity(BalanceActivity.class);
        } else {
            LoadDialogUtils.stopProgressDialog();
            // 判断resultStatus 为非9000则代表可能支付失败
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastAppUtils.warning(this, getResources().getString(R.string.alipay_waiting));
            } else {
                // 其他值判断为支付失败
                ToastAppUtils.info(this, getResources().getString(R.string.alipay_fail));
            }
        }
    }

}
