/*
 * Runs the login screen. It fills the account and password fields from shared preferences and
 * enables the login button only while both fields hold text. On submit it asks the presenter to
 * log in. A successful result saves the username, token and user JSON, posts a MessageEvent and
 * closes the screen. For a user with store id 0 whose per-user first-login flag is unset, it first
 * opens HuaJiOpenActivity. Register, forgot-password and show-password taps all go through one
 * onClick switch, and closing always goes through onBackPressed so the slide-down animation runs.
 */
package com.quarario.apacha.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.presenter.LoginPresenter;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.activity_login, toolbarTitle = R.string.login)
public class LoginActivity extends BaseAppActivity<LoginPresenter, LoginModule> {

    @BindView(R.id.login_account)
    MaterialEditText loginAccount;

    @BindView(R.id.imageView)
    ImageView logo;
    @BindView(R.id.login_password)
    MaterialEditText loginPassword;
    @BindView(R.id.login_ok)
    Button loginOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.no_see)
    AppCompatImageView noSee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
    }

    /**
     * These are filled only when a saved username exists; otherwise both stay null.
     */
    private String username, passwod;

    @Override
    public void initView() {
        // With no saved username the button starts disabled. With one, both fields are prefilled
        // and the cursor goes to the end of each text, so a saved "alice" puts the account cursor
        // at 5.
        if (StringUtils.isEmpty((String) SPUtils.getSharedPreferences(mContext, "username", ""))) {
            loginOk.setEnabled(false);
        } else {
            username = (String) SPUtils.getSharedPreferences(mContext, "username", "");
            passwod = (String) SPUtils.getSharedPreferences(mContext, "password", "");
            loginAccount.setText(username);
            loginPassword.setText(passwod);
            loginAccount.setSelection(username.length());
            loginPassword.setSelection(passwod.length());
        }
        // mIvBanck comes from the base class. Here it shows a close icon, and its tap runs
        // finishActivity and so onBackPressed.
        mIvBanck.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.btn_close);
        mIvBanck.setOnClickListener((v) -> {
            finishActivity();
        });
        titleLayout.setBackgroundResource(R.mipmap.login_title_bg);
        // The listeners are added after the prefill, so the setText calls above do not run
        // getRegEnabled. Emptying the account also clears the password, which fires the password
        // listener and recomputes the button again.
        loginAccount.addTextChangedListener(new EditViewAddOnTextListnener((s) -> {
            getRegEnabled();
            if (TextUtils.isEmpty(loginAccount.getText())) {
                loginPassword.setText("");
            }
        }));

        loginPassword.addTextChangedListener(new EditViewAddOnTextListnener((s) -> {
            getRegEnabled();
        }));
    }

    /**
     * Enables login only when both fields are non-empty; TextUtils.isEmpty also counts a null
     * Editable as empty.
     */
    protected void getRegEnabled() {

        if (!TextUtils.isEmpty(loginAccount.getText()) && !TextUtils.isEmpty(loginPassword.getText())) {
            loginOk.setEnabled(true);
        } else {
            loginOk.setEnabled(false);
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    /**
     * Setting the transition after super applies the slide-down exit on every close path,
     * including the system back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Shows a progress dialog, then the presenter calls back with a User. A null user, or a null
     * inner user, is reported as an account that does not exist. On success the username is saved,
     * the "password" key is passed to clerUser, the presenter gets the user for getCookie, and the
     * session is stored before navigation.
     */
    private void login(String username, String password) {
        LoadDialogUtils.startProgressDialog(mContext, R.string.login);
        mPersenter.login(username, password, (user) -> {
            if (user != null && user.getUser() != null) {
                SPUtils.putSharedPreferences(mContext, "username", username);
                SPUtils.clerUser(mContext, "password");
                mPersenter.getCookie(user);
                saveUser(user);
                budleMain(user);
            } else {
                ToastAppUtils.error(mContext, "该用户不存在");
            }
        });
    }

    /**
     * Stores the token and the inner user as JSON, then posts event code 1000 carrying the full
     * User to EventBus subscribers.
     */
    private void saveUser(User user) {
        SPUtils.putSharedPreferences(mContext, "sp_token", user.getToken());
        SPUtils.putSharedPreferences(mContext, "sp_user", JosnUtils.tojson(user.getUser()));
        EventBus.getDefault().post(new MessageEvent(1000, user));
    }

    /**
     * The flag key is FIRST_LOGIN_REG followed by the user id, so each account has its own flag,
     * read with a default of false. Only a user with store id 0 and no flag set gets
     * HuaJiOpenActivity; every path then finishes this screen.
     */
    private void budleMain(User user) {
        if (user.getUser().getStore_id()==0&&
                !(Boolean)SPUtils.getSharedPreferences(mContext,Constance.FIRST_LOGIN_REG+user.getUser().getId(),false)){
            startActivity(new Intent(mContext, HuaJiOpenActivity.class));
        }
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        finish();
    }


    /**
     * Every presenter error shows the same wrong-credentials toast, whatever its code or message.
     */
    @Override
    public void showErrorMsg(int code,String error) {
        ToastAppUtils.error(mContext, "用户名密码错误");
    }

    @OnClick({R.id.reg, R.id.login_ok, R.id.login_forget, R.id.no_see})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the instrumentation agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.reg:
                regActivity(true);
                break;
            case R.id.login_ok:
                // Logs an analytics event named login, then submits the current text of both
                // fields.
                MobclickAgent.onEvent(this, "login");
                login(getText(loginAccount), getText(loginPassword));
                break;

            case R.id.login_forget:

                regActivity(false);

                break;

            case R.id.no_see:
                // isPwdlook starts false, so the first tap shows the password as plain text with
                // the btn_see icon; the next tap masks it again.
                isPwdlook = !isPwdlook;

                if (isPwdlook) {
                    noSee.setImageResource(R.mipmap.btn_see);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    noSee.setImageResource(R.mipmap.btn_unsee);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

                break;
        }
    }
    private boolean isPwdlook=false;

    /**
     * Opens RegActivity in register mode when isreg is true and in forgot-password mode when it is
     * false, passed through the I_REG_FORGET_FLAG extra.
     */
    private void regActivity(boolean isreg) {
        Intent reg = new Intent(mContext, RegActivity.class);
        reg.putExtra(Constance.I_REG_FORGET_FLAG, isreg);
        startActivity(reg);
    }
}
