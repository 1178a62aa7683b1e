/*
 * Screen for joining as a contractor: it restyles the shared title bar, shows an HTML-formatted
 * description, and on the join button runs a guarantee-payment flow. That flow reads the cached
 * personal balance. Below 1000 it sends the user to the top-up screen; otherwise it asks for the
 * pay password in a dialog. A dialog result of "-1" opens a verification-code dialog that can lead
 * to the pay-password update screen, and any other result goes to the presenter as a guarantee
 * payment together with the device IP. The help icon opens a separate help screen.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.pay.PayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_join_chengbao,
        toolbarTitle = R.string.join_chengbao
)
public class JoinChengbaoActivity extends BaseAppActivity<BankPresenter, BankModule> {

    /*加入承包商*/
    @BindView(R.id.right_icon)
    ImageView rightIcoon;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.chengbao_title)
    TextView chengbaoTitle;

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
        // The bound views used here are assigned by the generated binding class; mTvTitle and
        // mIvBanck come from the base activity.
        rightIcoon.setVisibility(View.VISIBLE);
        rightIcoon.setImageResource(R.mipmap.nav_help);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        // Html.fromHtml renders markup inside the string resource, so the description can carry
        // styling tags.
        chengbaoTitle.setText(Html.fromHtml(getString(R.string.chengbao_title)));
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.join_chengbao, R.id.right_icon})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.join_chengbao:
                pay();
                break;
            case R.id.right_icon:
                startActivity(new Intent(JoinChengbaoActivity.this, BaoZhengJinHelpActivity.class));
                break;
        }
    }


    //担保交易
    private void pay() {
        // With no cached personal record the balance counts as 0; otherwise the nmoney text is
        // parsed, e.g. "1200.50" gives 1200.5. Text that is not a number makes Float.valueOf throw
        // NumberFormatException.
        float money = ContextUtils.getIntace().getPersonal() == null ? 0 : Float.valueOf(ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
        // The threshold is strict: 999.99 goes to top-up, while exactly 1000 opens the password
        // dialog.
        if (money < 1000) {
            ToastAppUtils.info(mContext, "您的账户余额不足，请充值");
            startActivity(new Intent(mContext, PayActivity.class));
        } else {
            CustomPayEditDialog passDialog = new CustomPayEditDialog(mContext, true);
            // A Dialog instance is shown through VdsAgent.showDialog so the analytics agent
            // records it; the else branch calls show() directly.
            if (passDialog instanceof Dialog) {
                VdsAgent.showDialog((Dialog) passDialog);
            } else {
                passDialog.show();
            }
            passDialog.setResultListener(password -> {
                // The value "-1" is not treated as a password: it starts the verification-code
                // path, which ends on the pay-password update screen.
                if (StringUtils.isEquals(password, "-1")) {
                    final CustomVersionDialog dialog = new CustomVersionDialog(mContext, 2);
                    if (dialog instanceof Dialog) {
                        VdsAgent.showDialog((Dialog) dialog);
                    } else {
                        dialog.show();
                    }
                    // Each result from the code dialog is sent through sendCode. Status 0 shows
                    // the server's message as a success toast; any other status shows it as an
                    // error.
                    dialog.setResultListener(result -> mPersenter.sendCode(result, code -> {
                        if (code.getStatus() == 0) {
                            ToastAppUtils.success(mContext, code.getResult());
                        } else {
                            ToastAppUtils.error(mContext, code.getResult());
                        }
                    }));
                    // After the code is verified, the pay-password update screen opens with
                    // I_PWD_PAY_LOGIN set to 0.
                    dialog.setCodeSucessResultListener(result -> {
                        Intent intent = new Intent(mContext, UpdataPayPassActivity.class);
                        intent.putExtra(Constance.I_PWD_PAY_LOGIN, 0);
                        startActivity(intent);
                    });
                } else {
                    // The progress dialog is shown before sponsionPay starts. The callback given
                    // here only toasts the returned message.
                    LoadDialogUtils.startProgressDialog(mContext);
                    mPersenter.sponsionPay(password, NetWorkUtil.getIPAddress(mContext),
                            resultBean -> ToastAppUtils.success(mContext, resultBean.getMsg()));
                }
            });
        }
    }

    @Override
    protected void finishActivity() {
        // The toolbar back action goes through onBackPressed, so it behaves the same as the system
        // back key.
        onBackPressed();
    }
}
