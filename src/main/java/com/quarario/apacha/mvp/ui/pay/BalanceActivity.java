/*
 * Shows the user's balance and leads to the detail history, top-up and withdrawal screens. The
 * balance is read from the cached personal data in onResume, so it refreshes each time the screen
 * returns to the foreground. Withdrawal requires a non-zero ipic4 in that data and then branches
 * on whether any bank card is saved. With no saved card the user is sent to AddBankActivity first;
 * otherwise the user goes to CashActivity.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ToastAppUtils;

@ActivityFragmentInject(contentViewId = R.layout.activity_balance,
        toolbarTitle = R.string.balance)
public class BalanceActivity extends BaseAppActivity {


    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.right_title)
    TextView rightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        rightTitle.setText("明细");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(view -> startActivity(new Intent(BalanceActivity.this, MoenyHistoryActivity.class)));
        // Registered with the activity manager here in initView rather than in onCreate.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without personal data the balance shows 0.00 instead of a formatted amount.
        balance.setText(ContextUtils.getIntace().getPersonal() == null ? "0.00" : AppUtils.getAddComma(ContextUtils.getIntace().getPersonal().getExtend().getNmoney()));
    }

    @Override
    protected void finishActivity() {
        finish();
    }


    @OnClick({R.id.cash, R.id.pay})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.cash:
                // Missing personal data and an ipic4 of 0 both lead to the info toast instead of
                // either screen.
                if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend().getIpic4() != 0) {
                    if (ContextUtils.getIntace().getMyBankLists().size() == 0)
                        startActivity(new Intent(this, AddBankActivity.class));
                    else if (ContextUtils.getIntace().getMyBankLists().size() > 0) {
                        startActivity(new Intent(this, CashActivity.class));
                    }
                } else ToastAppUtils.info(mContext, "请先实名制");
                break;
            case R.id.pay:
                startActivity(new Intent(this, PayActivity.class));
                break;
        }
    }

}
