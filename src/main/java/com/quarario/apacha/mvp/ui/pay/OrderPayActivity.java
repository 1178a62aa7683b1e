/*
 * Shows an Order passed in the intent and pays it either from the account balance, after the user
 * enters a payment password, or through Alipay. Two radio groups pick the method by setting
 * pay_status, and the settle button branches on that value to choose a path. The balance path
 * calls the presenter's order_pay directly. The Alipay path first asks getOrderNo for a deal
 * record, then launches Alipay, whose result later arrives as an EventBus 1018 event and is
 * handled in AlipayResult. Success on either path posts a 1017 event and closes the screen.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.MaterialDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.activity.UpdataPayPassActivity;
import com.quarario.apacha.util.AlipayUtils;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.PayResult;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付订单Activity
 */

@ActivityFragmentInject(
        contentViewId = R.layout.activity_order_pay,
        toolbarTitle = R.string.orderpay
)
public class OrderPayActivity extends BaseAppActivity<BankPresenter, BankModule> implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.huaji_txt)
    TextView huaji_txt;

    @BindView(R.id.rec_name)
    TextView recName;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.huaji)
    AppCompatRadioButton huaji;
    @BindView(R.id.weixin)
    AppCompatRadioButton weixin;
    @BindView(R.id.zhifubao)
    AppCompatRadioButton zhifubao;
    @BindView(R.id.settlement)
    Button settlement;
    @BindView(R.id.radiogroup_huaji)
    RadioGroup radiogroupHuaji;
    @BindView(R.id.radiogroup_zhifu)
    RadioGroup radiogroupZhifu;
    /**
     * Order being paid, read from the "order" intent extra in initParameter; initView,
     * showPassword and order_table all read its number and prices.
     */
    Order order;
    @BindView(R.id.keybord_layout)
    LinearLayout rootView;
    /**
     * Key/value view of the getOrderNo response; order_table reads "dealid" and "amount" from it
     * to start Alipay.
     */
    private Map<String, String> orderMap;
    @BindView(R.id.sv_main)
    ScrollView sv_main;
    /**
     * Payment method code, sent as member_flag in order_table: 22 pays from balance, and 24 is set
     * when the Alipay group is checked; the settle handler branches on 22, 23 and 24.
     */
    private int pay_status = 22;
    /**
     * accounttype value for the deal request; only order_table reads it, and only the 23 and 24
     * branches reach order_table.
     */
    private String type = "weixin";//支付方式
    private String strType = "微信";//支付方式
    /**
     * Set while one group clears the other, so the callback fired by clearCheck() is ignored
     * instead of overwriting the choice just made.
     */
    private Boolean changeGroup=false;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with the app-wide activity manager, which can later finish
        // activities by class.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        // Registered here and unregistered in onDestroy, so orerPayEvent receives the Alipay
        // result only while this screen exists.
        EventBus.getDefault().register(this);
        order = (Order) getIntent().getSerializableExtra("order");
    }

    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        radiogroupHuaji.setOnCheckedChangeListener(this);
        radiogroupZhifu.setOnCheckedChangeListener(this);
        orderNo.setText(String.valueOf(order.getOrder_no()));
        recName.setText(order.getRecv_name());
        shopName.setText(order.getTo_florist_name());
        // When the deadline contains a "T", only the text before the first "T" is shown, followed
        // by "  全天": "abcTdef" becomes "abc  全天". Values without a "T" are shown unchanged.
        time.setText(order.getDeadline().contains("T") ? order.getDeadline().split("T")[0] + "  全天" : order.getDeadline());
        // The balance label falls back to (0.00) when the personal profile or its extend data has
        // not loaded yet.
        if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null) {
            huaji_txt.setText("示例余额：  (" + ContextUtils.getIntace().getPersonal().getExtend().getNmoney() + ")");
        } else {
            huaji_txt.setText("示例余额: (0.00)");
        }
        // Fills the xiadan format string with the payment price and then the add-on price, in that
        // order, and renders the result as HTML.
        payPrice.setText(Html.fromHtml(String.format(getString(R.string.xiadan), order.getPayment_price(), order.getAddon_price())));
        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check guarantees that order_table can read getPersonal().getExtend()
                // without hitting a null profile; until the profile loads, the user only gets a
                // toast.
                if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null) {
                    // 22 asks for the payment password and pays from balance; 23 and 24 show
                    // progress and go through order_table to Alipay.
                    if (pay_status == 22) {
                        showPassword();
                    } else if (pay_status == 23) {
                        LoadDialogUtils.startProgressDialog(mContext);
                        order_table();
                    } else if (pay_status == 24) {
                        LoadDialogUtils.startProgressDialog(mContext);
                        order_table();
                    }
                } else {
                    ToastAppUtils.warning(mContext, "请稍后再尝试订单支付");
                }

            }
        });

    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    /**
     * Opens the payment-password dialog. Its result is either "-1", which starts the
     * forgotten-password flow, or the entered password, which is sent to order_pay with the order
     * number, device IP, a fixed 1 and the user id.
     */
    private void showPassword() {
        CustomPayEditDialog dialog = new CustomPayEditDialog(mContext, true);
        dialog.show();
        dialog.setResultListener(new IResultListener<String>() {
            @Override
            public void onResult(String text) {
                // "-1" means the user forgot the payment password
                if (StringUtils.isEquals(text, "-1")) {
                    CustomVersionDialog customVersionDialog = new CustomVersionDialog(mContext, 2);
                    customVersionDialog.show();
                    // Send-code requests go to the presenter; status 0 shows the returned text as
                    // a success toast, and any other status shows it as an error.
                    customVersionDialog.setResultListener(params -> {
                        mPersenter.sendCode(params, sendCode -> {
                            if (sendCode.getStatus() == 0) {
                                ToastAppUtils.success(mContext, sendCode.getResult());
                            } else {
                                ToastAppUtils.error(mContext, sendCode.getResult());
                            }
                        });
                    });
                    // Once the verification code is accepted, opens the pay-password reset screen
                    // with I_PWD_PAY_LOGIN set to 0.
                    customVersionDialog.setCodeSucessResultListener(o -> {
                        Intent resetpasspay = new Intent(mContext, UpdataPayPassActivity.class);
                        resetpasspay.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                        startActivity(resetpasspay);
                    });
                } else {
                    // Progress is shown before the request. On success, the 1017 event tells
                    // subscribers the order was paid and this screen closes.
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.order_pay(String.valueOf(order.getOrder_no()),
                            text, NetWorkUtil.getIPAddress(mContext), 1, ContextUtils.getIntace().getUser().getId(), new IResultListener<ResultBean>() {
                                @Override
                                public void onResult(ResultBean bean) {
                                    ToastAppUtils.success(mContext, "订单支付成功");
                                    EventBus.getDefault().post(new MessageEvent<>(1017));
                                    finish();
                                }
                            });
                }
            }
        });
    }


    @Override
    public void showErrorMsg(int code, String msg) {
        // Codes 6 and 7 get a one-button dialog telling the user to contact support if the money
        // was already taken; other codes only toast the message.
        if (code == 7 || code == 6) {
            DialogUtils.dialogOne(this, "支付失败,如您已成功付款，请联系客服", MaterialDialog::dismiss);
        } else
            ToastAppUtils.error(mContext, msg);
    }


    /**
     * Runs on the main thread; only 1018 events whose payload is a String are treated as the
     * Alipay result text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orerPayEvent(MessageEvent event) {
        if (event.getMsgStatus() == 1018) {
            if (event.getObj() instanceof String) {
                AlipayResult((String) event.getObj());
            }
        }
    }

    /**
     * Parses the raw Alipay result with PayResult and branches on its status. Only success closes
     * the screen; the other outcomes stop the progress dialog and leave the user here to try
     * again.
     */
    public void AlipayResult(String s) {
        PayResult payResult = new PayResult(s);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastAppUtils.success(this, getResources().getString(R.string.alipay_success));
            EventBus.getDefault().post(new MessageEvent<>(1017));
            finish();

        } else {
            LoadDialogUtils.stopProgressDialog();
            // 判断resultStatus 为非9000则代表可能支付失败
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastAppUtils.info(this, getResources().getString(R.string.alipay_waiting));
            } else {
                // 其他值判断为支付失败
                ToastAppUtils.error(this, getResources().getString(R.string.alipay_fail));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores the -1 id that clearCheck() reports and any call made while changeGroup is set,
        // so clearing one group from the other does not recurse.
        if (group!=null&&checkedId>-1&&!changeGroup) {
            if (group == radiogroupHuaji) {
                changeGroup=true;
                pay_status = 22;
                radiogroupZhifu.clearCheck();
                changeGroup=false;
            } else if (group == radiogroupZhifu) {
                    // Any check in the Alipay group selects Alipay: code 24, accounttype
                    // "directPay" and channel "支付宝".
                    pay_status = 24;
                    type = "directPay";
                    strType="支付宝";
                changeGroup=true;
                radiogroupHuaji.clearCheck();
                changeGroup=false;
            }
        }
    }

    /**
     * Builds a deal request from the current profile and the order, then starts Alipay with the
     * deal id and amount the server returns. Callers must first check that getPersonal() and
     * getExtend() are non-null, as the settle handler does.
     */
    private void order_table() {
        // One timestamp is reused for both date and paydate, so the two fields always match.
        String time = SystemTime.getCurrentLong(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("uniqueid", "" + ContextUtils.getIntace().getPersonal().getId());
        map.put("amount", order.getPayment_price());//交易金额
        map.put("date", time);//充值日期
        map.put("userid", ContextUtils.getIntace().getPersonal().getUser_name());//账户ID
        map.put("accounttype", type);//微信 支付宝
        map.put("istatus", "0");//判断账户余额字段
        map.put("channel_id", strType);//渠道名称
        map.put("paydate", time);//充值时间
        map.put("pass_money", ContextUtils.getIntace().getPersonal().getExtend().getNmoney());//充钱前的金额
        map.put("icip", NetWorkUtil.getIPAddress(mContext));//充值IP地址
        map.put("member_flag", "" + pay_status);//交易类型 18:申请转账，19:收到转账，22:余额支付，23:微信充值24:支付宝充值
        map.put("ict", "" + SystemTime.transitionSecond());//时间转秒
        map.put("id_member", "" + ContextUtils.getIntace().getPersonal().getId());
        map.put("sn_member", ContextUtils.getIntace().getPersonal().getUser_name());
        // pay_order ties the deal to this order's number; PayActivity sends the fixed value "29"
        // here instead.
        map.put("pay_order", order.getOrder_no() + "");
        mPersenter.getOrderNo(map, resultBean -> {

                // The response is turned into a map through its string form; its "amount" entry
                // must parse as a double, or Double.parseDouble throws.
                orderMap = JosnUtils.KeyMaps(String.valueOf(resultBean));
                // Progress is shown again here and stays up until AlipayResult stops it or the
                // screen finishes.
                LoadDialogUtils.startProgressDialog(mContext);
                /*参数说明：1、第一个 Activity 
                	    	 2、交易数据id 	
                	    	 3、充值金额
                	    	 4、商品标题
                */
                new AlipayUtils().payOfAli(OrderPayActivity.this, orderMap.get("dealid"), Double.parseDouble(orderMap.get("amount")), "示例商城APP充值（Android订单支付）");

        });
    }

}
