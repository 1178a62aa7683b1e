/*
 * Screen for paying the shop deposit or fee from the account balance, in one of two modes chosen
 * by a boolean argument. In the shop-application mode it shows three shop types (deposit of 1000,
 * fee of 100 a month, free), and the text of the next button records which step comes next. In the
 * other mode it shows only the deposit area, and next_step either pays the deposit or moves on.
 * Every payment path checks the displayed balance, asks for a pay password and sends the password
 * to BankPresenter. The fragment listens on EventBus from initParameter until onDestroyView, so
 * that top-ups (event 1019) raise the shown balance.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.BaoZhengJinHelpActivity;
import com.quarario.apacha.mvp.ui.activity.UpdataPayPassActivity;
import com.quarario.apacha.mvp.ui.pay.PayActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_baozhengjin)
public class BaoZhengJinFragment extends BaseAppFragment<BankPresenter, BankModule> {


    @BindView(R.id.type_area)
    RelativeLayout typeArea;
    @BindView(R.id.baozhengjin_area)
    LinearLayout baozhengjinArea;
    @BindView(R.id.account_money)
    AppCompatTextView accountMoney;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.baozhengjin_check)
    ImageView baozhengjinCheck;
    @BindView(R.id.fufei_check)
    ImageView fufeiCheck;
    @BindView(R.id.mianfei_check)
    ImageView mianfeiCheck;
    @BindView(R.id.baozhengjin_money)
    TextView baozhengjinMoney;
    @BindView(R.id.fufei_money)
    TextView fufeiMoney;
    @BindView(R.id.next)
    Button next;


    /**
     * True in the shop-application mode. Copied from the arguments in initParameter, it picks
     * which of the two areas is visible.
     */
    private boolean isGoFramgent;
    /**
     * Set only when the signed-in user has a nonzero store id. With it set, next_step pays the
     * deposit directly; without it, next_step moves ApplyShopActivity to step 4.
     */
    private boolean isSpnner;
    /**
     * Shop type choice: 0 deposit, 1 fee, 2 free. It starts at 0, which matches the initial next
     * text "确认缴纳保证金".
     */
    private int type = 0;


    @Override
    public void initParameter() {
        // getArguments() must not be null here, so the fragment has to be built through
        // getFragment.
        EventBus.getDefault().register(this);
        isGoFramgent = getArguments().getBoolean(Constance.I_ACTIVITY_FRAGMENT);
        if (isGoFramgent) {
            typeArea.setVisibility(View.VISIBLE);
            baozhengjinArea.setVisibility(View.GONE);
            // The money string format is filled with an integer part and a suffix and rendered as
            // HTML, e.g. "1000" and ".00".
            baozhengjinMoney.setText(Html.fromHtml(String.format(getString(R.string.money), "1000", ".00")));
            fufeiMoney.setText(Html.fromHtml(String.format(getString(R.string.money), "100", ".00/月")));
            next.setText("确认缴纳保证金");
            ((ApplyShopActivity) getActivity()).setApplyTitle("选择店铺类型");
            ((ApplyShopActivity) getActivity()).setImageProgess(4);
        } else {
            typeArea.setVisibility(View.GONE);
            baozhengjinArea.setVisibility(View.VISIBLE);
            // Skipped when no user profile is loaded, so isSpnner stays false and next_step keeps
            // its default action.
            if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getStore_id()!= 0) {
                isSpnner = true;
                nextStep.setText("确定缴纳");
            }
        }

    }

    @Override
    public void initView() {
        // This text also serves as the balance that later threshold checks parse back into a
        // number. It reads "0.00" when no profile is loaded.
        accountMoney.setText(ContextUtils.getIntace().getPersonal() == null ? "0.00" : ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
    }

    private void initCheck() {
        // Exactly one checkbox image is shown checked. For example, type 1 gives fufeiCheck the
        // checked image and the other two the unchecked one.
        baozhengjinCheck.setImageResource(type == 0 ? R.mipmap.checkbox : R.mipmap.checkbox2);
        fufeiCheck.setImageResource(type == 1 ? R.mipmap.checkbox : R.mipmap.checkbox2);
        mianfeiCheck.setImageResource(type == 2 ? R.mipmap.checkbox : R.mipmap.checkbox2);
    }


    /**
     * One handler for all seven clickable views, dispatched on view id.
     */
    @OnClick({R.id.btn_pay, R.id.next_step, R.id.baozhengjin_help, R.id.baozhengjin, R.id.fufei, R.id.mianfei, R.id.next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_pay:
                startActivity(new Intent(mContext, PayActivity.class));
                break;
            case R.id.next_step:
                // The balance is parsed from the displayed text, with 0 if it does not parse.
                // Below 1000, only a toast is shown.
                if (AppUtils.getStringToDouble(accountMoney.getText().toString(), 0) >= 1000) {
                    if (isSpnner) {
                        // 付款流程 判断用户是否已经设置支付密码
                        CustomPayEditDialog payEditDialog = new CustomPayEditDialog(mContext, true);
                        // Dialogs are shown through GrowingIO's VdsAgent when the object is a
                        // Dialog, otherwise through show() directly.
                        if (!(payEditDialog instanceof Dialog)) {
                            payEditDialog.show();
                        } else {
                            VdsAgent.showDialog((Dialog) payEditDialog);
                        }
                        payEditDialog.setResultListener(result -> {
                            // A result of "-1" leads to a verification-code dialog instead of a
                            // payment. Any other result is sent to the presenter as the pay
                            // password.
                            if (StringUtils.isEquals(result, "-1")) {
                                CustomVersionDialog dialog = new CustomVersionDialog(mContext, 2);
                                if (!(dialog instanceof Dialog)) {
                                    dialog.show();
                                } else {
                                    VdsAgent.showDialog((Dialog) dialog);
                                }
                                dialog.setResultListener(stringStringMap -> {
                                    // Sends the code request. A status of 0 shows the server's
                                    // result text as a success toast, and any other status shows
                                    // it as an error.
                                    mPersenter.sendCode(stringStringMap, sendCode -> {
                                        if (sendCode.getStatus() == 0) {
                                            ToastAppUtils.success(mContext, sendCode.getResult());
                                        } else {
                                            ToastAppUtils.error(mContext, sendCode.getResult());
                                        }
                                    });
                                });
                                // After the code is verified, UpdataPayPassActivity opens with
                                // I_PWD_PAY_LOGIN set to 0.
                                dialog.setCodeSucessResultListener(s -> {
                                    Intent intent = new Intent(mContext, UpdataPayPassActivity.class);
                                    intent.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                                    startActivity(intent);
                                });
                            } else {
                                LoadDialogUtils.startProgressDialog(mContext);
                                // On success, events 1007 and 1004 are posted before the fragment
                                // leaves through onBackPressed, so listeners receive them first.
                                mPersenter.baozhengjin(NetWorkUtil.getIPAddress(mContext), result, msg -> {
                                    ToastAppUtils.success(mContext, msg.getMsg());
                                    EventBus.getDefault().post(new MessageEvent<>(1007));
                                    EventBus.getDefault().post(new MessageEvent<>(1004));
                                    getActivity().onBackPressed();
                                });
                            }
                        });
                    } else {
                        ((ApplyShopActivity) getActivity()).addFragment(4);
                    }
                } else {
                    ToastAppUtils.info(mContext, "您的账户余额不足，请充值");
                }
                break;
            case R.id.baozhengjin_help:
                startActivity(new Intent(getContext(), BaoZhengJinHelpActivity.class));
                break;
            case R.id.baozhengjin:
                // Each type option updates the checkbox images and the next button text, and
                // next() branches on that text.
                type = 0;
                initCheck();
                next.setText("确认缴纳保证金");
                break;
            case R.id.fufei:
                type = 1;
                initCheck();
                next.setText("确认缴纳费用");
                break;
            case R.id.mianfei:
                type = 2;
                initCheck();
                next.setText("确定提交");
                break;
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * The branch is chosen by the trimmed text of the next button, not by type. A successful
     * deposit or fee payment changes the text to "下一步", so the next tap moves on to step 4 instead
     * of paying again. Example: tap fufei, the text becomes "确认缴纳费用", the balance is at least 100,
     * the payment succeeds, the text becomes "下一步", and the next tap calls addFragment(4).
     */
    private void next() {
        if (TextUtils.equals(next.getText().toString().trim(), "确认缴纳保证金")) {
            // The deposit needs a balance of at least 1000. Otherwise a toast is shown and
            // PayActivity opens for a top-up.
            if (AppUtils.getStringToDouble(accountMoney.getText().toString(), 0) >= 1000) {
                // 付款流程 判断用户是否已经设置支付密码
                CustomPayEditDialog payEditDialog = new CustomPayEditDialog(mContext, true);
                if (!(payEditDialog instanceof Dialog)) {
                    payEditDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) payEditDialog);
                }
                payEditDialog.setResultListener(result -> {
                    if (StringUtils.isEquals(result, "-1")) {
                        CustomVersionDialog dialog = new CustomVersionDialog(mContext, 2);
                        if (!(dialog instanceof Dialog)) {
                            dialog.show();
                        } else {
                            VdsAgent.showDialog((Dialog) dialog);
                        }
                        dialog.setResultListener(stringStringMap -> {
                            mPersenter.sendCode(stringStringMap, sendCode -> {
                                if (sendCode.getStatus() == 0) {
                                    ToastAppUtils.success(mContext, sendCode.getResult());
                                } else {
                                    ToastAppUtils.error(mContext, sendCode.getResult());
                                }
                            });
                        });
                        dialog.setCodeSucessResultListener(s -> {
                            Intent intent = new Intent(mContext, UpdataPayPassActivity.class);
                            intent.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                            startActivity(intent);
                        });
                    } else {
                        LoadDialogUtils.startProgressDialog(mContext);
                        // sponsionPay takes the password first and the IP second, the reverse of
                        // the order baozhengjin uses.
                        mPersenter.sponsionPay(result, NetWorkUtil.getIPAddress(mContext), msg -> {
                            ToastAppUtils.success(mContext, msg.getMsg());
                            next.setText("下一步");
                        });
                    }
                });
            } else {
                ToastAppUtils.info(mContext, "您的账户余额不足，请充值");
                startActivity(new Intent(mContext, PayActivity.class));
            }

        } else if (TextUtils.equals(next.getText().toString().trim(), "确认缴纳费用")) {
            // The monthly fee path needs a balance of at least 100.
            if (AppUtils.getStringToDouble(accountMoney.getText().toString(), 0) >= 100) {
                // 付款流程 判断用户是否已经设置支付密码
                CustomPayEditDialog payEditDialog = new CustomPayEditDialog(mContext, true);
                if (!(payEditDialog instanceof Dialog)) {
                    payEditDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) payEditDialog);
                }
                payEditDialog.setResultListener(result -> {
                    if (StringUtils.isEquals(result, "-1")) {
                        CustomVersionDialog dialog = new CustomVersionDialog(mContext, 2);
                        if (!(dialog instanceof Dialog)) {
                            dialog.show();
                        } else {
                            VdsAgent.showDialog((Dialog) dialog);
                        }
                        dialog.setResultListener(stringStringMap -> {
                            mPersenter.sendCode(stringStringMap, sendCode -> {
                                if (sendCode.getStatus() == 0) {
                                    ToastAppUtils.success(mContext, sendCode.getResult());
                                } else {
                                    ToastAppUtils.error(mContext, sendCode.getResult());
                                }
                            });
                        });
                        dialog.setCodeSucessResultListener(s -> {
                            Intent intent = new Intent(mContext, UpdataPayPassActivity.class);
                            intent.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                            startActivity(intent);
                        });
                    } else {
                        LoadDialogUtils.startProgressDialog(mContext);
                        // Sends the password, the constant 1 and the device IP address.
                        mPersenter.plan(result, 1, NetWorkUtil.getIPAddress(mContext), stringBaseResultBean -> {
                            ToastAppUtils.success(mContext, stringBaseResultBean.getMsg());
                            next.setText("下一步");
                        });
                    }
                });
            } else {
                ToastAppUtils.info(mContext, "您的账户余额不足，请充值");
                startActivity(new Intent(mContext, PayActivity.class));
            }
        } else if (TextUtils.equals(next.getText().toString().trim(), "确定提交")) {
            ((ApplyShopActivity) getActivity()).addFragment(4);
        } else if (TextUtils.equals(next.getText().toString().trim(), "下一步")) {
            ((ApplyShopActivity) getActivity()).addFragment(4);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Factory that stores the mode flag in the arguments, where initParameter reads it back.
     */
    public static BaoZhengJinFragment getFragment(boolean isGoFramgent) {
        BaoZhengJinFragment fragment = new BaoZhengJinFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constance.I_ACTIVITY_FRAGMENT, isGoFramgent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread. For event 1019 carrying a Double, that amount is added to the
     * displayed balance. Example: "500.00" plus 600.0 becomes "1100.0", which then passes the 1000
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(MessageEvent event) {
        if (event.getMsgStatus() == 1019) {
            // The null check skips the update when the views are no longer bound, since the
            // fragment stays registered until onDestroyView.
            if (event.getObj() instanceof Double && accountMoney != null) {
                double money = AppUtils.getStringToDouble(accountMoney.getText().toString(), 0);
                money += (double) event.getObj();
                accountMoney.setText(String.valueOf(money));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initParameter, so a rebuilt view hierarchy registers
        // this fragment again.
        EventBus.getDefault().unregister(this);
    }
}
