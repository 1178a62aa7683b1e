/*
 * Runs either account registration or password reset on one screen, chosen by an intent flag read
 * in initParameter. Text watchers enable the submit button only while phone, code and password are
 * all filled. The first tap on the send button checks the account once through the presenter
 * (checkUser when registering, getUser when resetting); a successful check then sends a signed SMS
 * code request and starts a 60-second countdown whose Disposable is kept in subscription. Submit
 * signs up or resets the password, then logs in with the same credentials, stores token and user,
 * posts an event and closes this screen and LoginActivity. Server failures return through
 * showErrorMsg, which stops the countdown and maps known messages to toasts.
 */
package com.quarario.apacha.mvp.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.module.bean.UserBean;
import com.quarario.apacha.mvp.presenter.LoginPresenter;
import com.quarario.apacha.mvp.ui.activity.HuaJiOpenActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.MD5;
import com.quarario.apacha.util.RxCountDownUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.activity_reg,
        toolbarTitle = R.string.reg)
public class RegActivity extends BaseAppActivity<LoginPresenter, LoginModule> {

    @BindView(R.id.login_ok)
    Button loginOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.phone_area)
    AppCompatTextView phoneArea;
    @BindView(R.id.reg_hint)
    AppCompatTextView regHint;
    @BindView(R.id.login_account)
    MaterialEditText loginAccount;
    @BindView(R.id.code_edit)
    MaterialEditText codeEdit;
    @BindView(R.id.reg_send)
    AppCompatTextView regSend;
    @BindView(R.id.send_voice)
    AppCompatTextView sendVoice;
    @BindView(R.id.login_password)
    MaterialEditText loginPassword;
    @BindView(R.id.no_see)
    AppCompatImageView noSee;
    /**
     * Passed to AppUtils.getSedSmsCode in getCode along with the generated number.
     */
    private StringBuffer buffer;
    /**
     * Holds the number drawn by AppUtils.getCodeNumber on each getCode call.
     */
    private long native_checkcode;
    /**
     * True means registration and false means password reset; it defaults to true when the intent
     * carries no flag.
     */
    private boolean isRegFlag = true;
    /**
     * Countdown of the send button; it is disposed on back press, on submit and on a failed
     * request.
     */
    private Disposable subscription;
    /**
     * Account name from getUser in reset mode; findPass reads it, and keeping it here lets submit
     * skip a second lookup.
     */
    private String username;
    /**
     * Set only after the account check succeeds; it gates the voice code and lets later send taps
     * skip the check.
     */
    private boolean isCheckUser = false;
    /**
     * Tracks whether the password is currently shown in plain text.
     */
    private boolean isPwdlook = false;

    @Override
    public void initParameter() {
        isRegFlag = getIntent().getBooleanExtra(Constance.I_REG_FORGET_FLAG, true);
        buffer = new StringBuffer();
    }

    @Override
    public void initView() {
        // Starts disabled because all fields are empty; getRegEnabled turns it on later.
        loginOk.setEnabled(false);
        titleLayout.setBackgroundResource(R.mipmap.login_title_bg);
        if (isRegFlag) {
            // Registration mode turns regHint into an underlined link that opens the service
            // agreement page in WebActivity.
            AppUtils.setTextViewLiner(true, Color.WHITE, getString(R.string.reg_server), regHint, 7, view -> {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", getString(R.string.huaji_service_agreement));
                intent.putExtra("url", HttpUtils.HTTP_H5 + "login/agreement");
                startActivity(intent);
            }, false);
            loginOk.setText(R.string.reg);
        } else {
            //修改密码
            mTvTitle.setText(R.string.forget);
            loginAccount.setHint(R.string.reg_phone_hint);
            loginPassword.setHint(R.string.rest_pass_hint);
            regHint.setVisibility(View.GONE);
            loginOk.setText(R.string.complete);
        }
        //语音验证码下划线
        AppUtils.setTextViewLiner(true, Color.WHITE, getString(R.string.voice_code), sendVoice, 7, view -> {
            voiceCode();
        }, true);
        // Every edit to any of the three fields re-runs getRegEnabled, so the button follows the
        // current contents.
        loginAccount.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));
        codeEdit.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));
        loginPassword.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));
    }

    /**
     * 语音验证码
     */
    private void voiceCode() {
        // A voice code can only follow a successful account check, which happens through the SMS
        // send button.
        if (!isCheckUser) {
            Toast.makeText(mContext, R.string.voice_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadDialogUtils.startProgressDialog(mContext, "语音");
        String telephone = getText(loginAccount);
        long timeInMillis = System.currentTimeMillis();
        // The token is the MD5 of phone, timestamp and a fixed suffix joined by "|"; the same
        // timestamp is sent with it.
        String token = MD5.getMD5(telephone + "|" + timeInMillis + "|YOUR_TOKEN_SALT");
        // Voice requests use type 0 and channel "yy", while SMS uses 1 or 2 with "msg".
        mPersenter.auth_code(telephone, 0, "yy", timeInMillis, token, bean -> {
            if (bean.getStatus() == 0) {
                Toasty.success(mContext, getString(R.string.voice_sucess)).show();
            } else {
                ToastAppUtils.info(mContext, getString(R.string.voice_fail));
            }
        });
    }

    //账号、验证码、密码有一为空时按钮不可点击 否则反之
    protected void getRegEnabled() {
        // TextUtils.isEmpty treats both null and "" as empty, so any blank field keeps the button
        // disabled.
        if (TextUtils.isEmpty(loginAccount.getText()) || TextUtils.isEmpty(loginPassword.getText()) || TextUtils.isEmpty(codeEdit.getText())) {
            loginOk.setEnabled(false);
        } else {
            loginOk.setEnabled(true);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen also stops the countdown so its callback no longer touches the
        // button.
        super.onBackPressed();
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    @OnClick({R.id.phone_area, R.id.reg_send, R.id.no_see, R.id.login_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_area:
                break;
            case R.id.reg_send:
                String phone = getText(loginAccount);
                // Accepts an optional "+digits" prefix, then 1, a second digit from 3, 4, 5, 7, 8
                // or 9, and nine more digits: 13812345678 passes, 12812345678 fails at the second
                // digit.
                if (!phone.matches("(\\+\\d+)?1[345789]\\d{9}$")) {
                    loginAccount.requestFocus();
                    Toast.makeText(this, R.string.input_phone_error, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The first tap only runs the check; its success callback sends the code itself,
                // and later taps send directly.
                if (!isCheckUser) {//判断下只获取一次用户名
                    userJudge();
                    break;
                }
                sendCodemsg();
                break;
            case R.id.no_see:
                // Each tap flips the flag, switching both the eye icon and the password masking.
                isPwdlook = !isPwdlook;
                if (isPwdlook) {
                    noSee.setImageResource(R.mipmap.btn_see);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    noSee.setImageResource(R.mipmap.btn_unsee);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.login_ok://注册
                initSumbit();
                break;
        }
    }

    private void initSumbit() {
        // Submitting stops any running countdown before the request goes out.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        regOrFindPwd();
    }

    private void regOrFindPwd() {
        if (isRegFlag) {
            LoadDialogUtils.startProgressDialog(mContext, R.string.reg);
            // The account name is "hj_" plus the phone number, and the phone also goes as the
            // mobile field.
            mPersenter.sign("hj_" + getText(loginAccount), getText(loginPassword), getText(loginAccount), getText(codeEdit), user -> {
                MobclickAgent.onEvent(mContext, "reg", HttpUtils.LABEL);
                ToastAppUtils.success(mContext, getString(R.string.reg_sucess));
                // The fields are read again when the callback runs, so the login uses whatever
                // they hold then.
                login(getText(loginAccount), getText(loginPassword));
            });
        } else {//修改密码
            // The username may already be cached from the code request; otherwise it is looked up
            // first and findPass runs in the callback.
            if (username != null) {
                findPass();
            } else {
                mPersenter.getUser(getText(loginAccount), bean -> {
                    username = bean.getUsername();
                    findPass();
                });
            }
        }
    }

    //修改密码
    private void findPass() {
        LoadDialogUtils.startProgressDialog(mContext, R.string.forget);
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // The request carries username, new password, code, phone, time and a token signed over
        // username and time.
        map.put("username", username);
        map.put("password", getText(loginPassword));
        map.put("code", getText(codeEdit));
        map.put("mobile", getText(loginAccount));
        map.put("time", String.valueOf(time));
        String token = "";
        try {
            // If hashing throws, the request still goes out with an empty token.
            token = MD5.getMD5(username + "|" + time + "|YOUR_TOKEN_SALT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("token", token);
        mPersenter.findPass(map, bean -> {
            MobclickAgent.onEvent(mContext, "forget", HttpUtils.LABEL);
            ToastAppUtils.success(mContext, getString(R.string.pass_sucess));
            login(getText(loginAccount), getText(loginPassword));
        });
    }

    private void login(String loginName, String paswword) {
        // Saves the login name and clears any stored password before logging in.
        SPUtils.putSharedPreferences(mContext, "username", loginName);
        SPUtils.clerUser(mContext, "password");
        mPersenter.login(loginName, paswword, user -> {
            saveUser(user);
            budleMain(user);
        });
    }

    private void saveUser(User user) {
        SPUtils.putSharedPreferences(mContext, "sp_token", user.getToken());
        // The token and the inner user object, serialized as JSON, are kept in shared preferences.
        SPUtils.putSharedPreferences(mContext, "sp_user", JosnUtils.tojson(user.getUser()));
        // Event code 1000 broadcasts the logged-in user to EventBus subscribers.
        EventBus.getDefault().post(new MessageEvent<>(1000, user));
    }

    private void budleMain(User user) {
        // A user with store_id 0 whose per-id first-login flag (FIRST_LOGIN_REG plus the user id)
        // is not yet true is sent to HuaJiOpenActivity.
        if (user.getUser().getStore_id() == 0) {
            if (!((boolean) SPUtils.getSharedPreferences(mContext, Constance.FIRST_LOGIN_REG + user.getUser().getId(), false))) {
                startActivity(new Intent(mContext, HuaJiOpenActivity.class));
            }
        }
        // Closes LoginActivity as well, then this screen through finishActivity, which also
        // disposes the countdown.
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        finishActivity();
    }

    private void userJudge() {
        LoadDialogUtils.startProgressDialog(mContext);
        if (!isRegFlag) {//找回密码
            mPersenter.getUser(getText(loginAccount), bean -> getUserSucess(bean));
        } else {//注册
            mPersenter.checkUser(getText(loginAccount), bean -> checkUserSucess());
        }

    }

    private void getUserSucess(UserBean bean) {
        username = bean.getUsername();
        isCheckUser = true;
        sendCodemsg();
    }

    private void checkUserSucess() {
        isCheckUser = true;
        sendCodemsg();
    }

    //获取短信验证码
    private Map<String, String> getCode() {
        String telephone = getText(loginAccount);
        native_checkcode = AppUtils.getCodeNumber();
        // The message template is chosen by mode: 0 for registration, 1 for reset.
        String msg = isRegFlag ? AppUtils.getMsge(0, native_checkcode) : AppUtils.getMsge(1, native_checkcode);
        return AppUtils.getSedSmsCode(telephone, buffer, native_checkcode, msg);
    }

    //短信验证码
    private void sendCodemsg() {
        String telephone = getText(loginAccount);
        long timeInMillis = System.currentTimeMillis();
        // Signed the same way as the voice request, from phone, time and the fixed suffix.
        String token = MD5.getMD5(telephone + "|" + timeInMillis + "|YOUR_TOKEN_SALT");
        mPersenter.auth_code(telephone, isRegFlag ? 1 : 2, "msg", timeInMillis, token, bean -> {
            if (bean.getStatus() == 0) {
                Toasty.success(mContext, "发送成功").show();
            } else {
                ToastAppUtils.info(mContext, "获取验证码失败");
            }
        });
        // The button is greyed and disabled as soon as the request is issued, whatever its
        // outcome.
        regSend.setTextColor(Color.parseColor("#c5c5c5"));
        regSend.setEnabled(false);
        // Counts down 60 seconds on regSend; only a true flag restores it, and the null check
        // guards against views already cleared by unbinding.
        subscription = RxCountDownUtils.counDown(60, regSend, getString(R.string.countdown), flag -> {
            if (!flag)
                return;
            if (regSend != null) {
                regSend.setEnabled(true);
                regSend.setText(R.string.resent_code);
                regSend.setTextColor(Color.WHITE);
            }
        });
    }

    @Override
    public void showErrorMsg(int errorCode, String message) {
        // Error code 8 closes the screen without any message.
        if (errorCode == 8) {
            finishActivity();
            return;
        }
        // A failed request ends the countdown (the submit may have stopped it) and offers a new code at once.
        if (subscription != null) {
            subscription.dispose();
            regSend.setEnabled(true);
            regSend.setText(R.string.resent_code);
            regSend.setTextColor(Color.WHITE);
        }
        // Known server messages are matched by exact text and replaced with local wording.
        if ("User already exist.".equals(message)) {
            ToastAppUtils.info(mContext, "账号已存在");
            return;
        }
        if ("User does not exist.".equals(message) && !isRegFlag) {
            ToastAppUtils.info(mContext, "手机号码错误");
            return;
        }
        // Other errors show the raw message, as a plain toast when registering and an error toast
        // when resetting.
        if (isRegFlag) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            ToastAppUtils.error(mContext, message);
        }
    }
}
