/*
 * Takes a new password twice and submits it in one of three modes from an int intent extra. Mode 0
 * changes the payment password, 1 resets the login password with a verification code, and 2 sets a
 * first payment password. initView() relabels the fields for the mode, keeps submit disabled until
 * both fields hold text, and on submit checks that the entries match before calling
 * SettingPresenter. Successful payment-password calls post a MessageEvent with code 1013 and true
 * on EventBus.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.SettingModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.SettingPresenter;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.MD5;
import com.quarario.apacha.util.ToastAppUtils;
import com.quadelia.safesoftboard.SafeEdit;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.activity_updatapaypass, toolbarTitle = R.string.pay_pwd_up)
public class UpdataPayPassActivity extends BaseAppActivity<SettingPresenter, SettingModule> {
    @BindView(R.id.pwd_txt)
    TextView pwdTxt;
    @BindView(R.id.pwd_edit)
    SafeEdit pwdEdit;
    @BindView(R.id.confir_txt)
    TextView confirTxt;
    @BindView(R.id.confirpass)
    SafeEdit confirpass;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Mode from the launching intent. It defaults to 0 when the extra is missing.
     */
    private int isPay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {
        isPay = getIntent().getIntExtra(Constance.I_PWD_PAY_LOGIN, 0);
    }

    @Override
    public void initView() {
        // Labels change only for modes 1 and 2, and mode 0 keeps the layout's own text. On submit,
        // 0 and 2 take the payment call, while every other value, not only 1, takes the
        // login-reset path.
        switch (isPay) {
            case 1:
                mTvTitle.setText(R.string.findloginpwd);
                pwdTxt.setText("新登录密码");
                confirTxt.setText("确认新登录密码");
                pwdEdit.setHint("请输入新登录密码");
                confirpass.setHint("请确认新登录密码");
                break;
            case 0:
                break;
            case 2:
                mTvTitle.setText("设置支付密码");
                pwdTxt.setText("支付密码");
                confirTxt.setText("确认支付密码");
                pwdEdit.setHint("请输入支付密码");
                confirpass.setHint("请确认支付密码");
                submit.setText("确定");

                break;

        }
        // Starts disabled. Both text watchers call getRegEnabled(), so the button tracks every
        // edit in either field.
        submit.setEnabled(false);
        pwdEdit.addTextChangedListener(new EditViewAddOnTextListnener(charSequence -> {
            getRegEnabled();
        }));
        confirpass.addTextChangedListener(new EditViewAddOnTextListnener(charSequence -> getRegEnabled()));
        submit.setOnClickListener(view -> {
            // Uses exact string equality. A mismatch shows a toast and returns before the progress
            // dialog, so no request is sent.
            if (!getText(pwdEdit).equals(getText(confirpass))) {
                Toast.makeText(this, "两次密码输入不一致,请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            LoadDialogUtils.startProgressDialog(mContext);
            if (isPay == 0 || isPay == 2) {
                // The confirmation field's text is sent, which equals the first field once the
                // check above has passed.
                mPersenter.setPayPassword(getText(confirpass), bean -> {
                    if (isPay == 0) {
                        ToastAppUtils.success(mContext, "修改支付密码成功");
                        // After a payment change, SettingPayActivity is also finished, unless a
                        // ShopManageActivity is open.
                        if (!AppManager.getAppManager().ContainActivity(ShopManageActivity.class)) {
                            AppManager.getAppManager().finishActivity(SettingPayActivity.class);
                        }
                    } else {
                        ToastAppUtils.success(mContext, "设置支付密码成功");
                    }
                    EventBus.getDefault().post(new MessageEvent<Boolean>(1013, true));
                    finish();
                });
            } else {

                // The login reset sends the username, the new password, the mobile number, the
                // code forwarded by SettingPayActivity, the timestamp and a token. The token is
                // the MD5 of username, time and a fixed suffix joined by "|": user "ab" at time 7
                // hashes "ab|7|" followed by the suffix.
                long times = System.currentTimeMillis();
                Map<String, String> map = new HashMap<>();
                String usern = ContextUtils.getIntace().getPersonal().getUser_name();
                map.put("username", ContextUtils.getIntace().getPersonal().getUser_name());
                map.put("password", getText(pwdEdit));
                map.put("mobile", ContextUtils.getIntace().getPersonal().getMobile_phone());
                map.put("code", getIntent().getStringExtra("code"));
                map.put("time", String.valueOf(times));
                String requestAddus = "";
                // If hashing throws, the exception is only logged and the request still goes out
                // with the initial token value.
                try {
                    requestAddus = MD5.getMD5(usern + "|" + times + "|YOUR_SIGN_SALT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("token", requestAddus);
                mPersenter.updataPass(map, bean -> {
                    ToastAppUtils.success(UpdataPayPassActivity.this, "密码修改成功");
                    finish();
                });
            }
        });
    }

    /**
     * Checks only that both fields hold text. Whether they match is checked later, on click.
     */
    protected void getRegEnabled() {
        if (TextUtils.isEmpty(pwdEdit.getText()) || TextUtils.isEmpty(confirpass.getText())) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    public void loadData() {

    }
}
