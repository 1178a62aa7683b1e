/*
 * Runs a two-step phone change inside one screen. The user first enters the payment password, then
 * a PhoneAuthFragment for the new phone replaces the password form. The confirm button stays
 * disabled while the password field is empty. Tapping it shows a progress dialog and sends the
 * password through the presenter, whose callback switches to the phone step.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.fragment.identity.PhoneAuthFragment;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quadelia.safesoftboard.SafeEdit;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_authphone,
        toolbarTitle = R.string.bindphone)
public class BindPhoneActivity extends BaseAppActivity<BankPresenter, BankModule> {
    @BindView(R.id.pay_pwd)
    SafeEdit payPwd;
    @BindView(R.id.pay_pwd_layout)
    LinearLayout payPwdLayout;
    @BindView(R.id.framlayout)
    FrameLayout framlayout;
    @BindView(R.id.login_ok)
    Button loginOk;

    @Override
    public void initParameter() {
        // Disabled at the start because the password field begins empty.
        loginOk.setEnabled(false);
    }

    @Override
    public void initView() {
        // With the I_STRORE extra set, the old phone has just passed the SMS code check, which
        // stands in for the password step: the new phone step opens at once.
        if (getIntent().getBooleanExtra(Constance.I_STRORE, false)){
            showPhoneAuth();
        }
        // Checks again on each text change, so clearing the field disables the button again.
        payPwd.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> {
            if (TextUtils.isEmpty(payPwd.getText())) {
                loginOk.setEnabled(false);
            } else {
                loginOk.setEnabled(true);
            }
        }));

    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick(R.id.login_ok)
    public void onViewClicked() {
        // Shows the progress dialog before sending the password. The lambda ignores the
        // presenter's result and goes straight to showPhoneAuth.
        LoadDialogUtils.startProgressDialog(mContext);
        mPersenter.payPassowrd(payPwd.getText().toString(), bean -> showPhoneAuth());
    }

    private void showPhoneAuth() {
        mTvTitle.setText("新的认证手机");
        // Hides the password form and its button and shows the fragment container, so only the
        // new-phone step stays visible.
        payPwdLayout.setVisibility(View.GONE);
        framlayout.setVisibility(View.VISIBLE);
        loginOk.setVisibility(View.GONE);
        PhoneAuthFragment  phoneAuthFragment= PhoneAuthFragment.getFragment(false);
        addFragmentToStack(phoneAuthFragment) ;
    }
    private void addFragmentToStack(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Uses replace, so a repeated call still leaves one fragment in the container. There is no
        // addToBackStack, so back leaves the activity instead of returning to the password form.
        ft.replace(R.id.framlayout, fragment);
        ft.commit();
    }
}
