/*
 * An SMS verification dialog. setUiBeforShow shows the masked phone number and keeps confirm
 * enabled only while text is present. It then calls down() at once, which starts a 60-second
 * countdown on the code button and, if a send listener is set, generates a local code and hands
 * the SMS request map to that listener. Confirm checks the input against the last generated code
 * unless serverCode is set, then notifies the success listener with null and dismisses. dismiss
 * disposes the countdown. Both listeners must be set before show, because the first send happens
 * during setUiBeforShow.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.RxCountDownUtils;
import com.quarario.apacha.util.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CustomVersionDialog extends BaseDialog<CustomVersionDialog> {
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confir)
    Button confir;
    @BindView(R.id.phone)
    AppCompatTextView phone;
    @BindView(R.id.code_edit)
    MaterialEditText codeEdit;
    @BindView(R.id.code_btn)
    AppCompatTextView codeBtn;
    private StringBuffer buffer;
    /**
     * Holds the most recently generated code. It is replaced on every send, so only the latest
     * code can match.
     */
    private long native_checkcode;
    private Disposable subscription;
    private IResultListener<Map<String, String>> sendCodeResultListener;
    private IResultListener<String> codeSucessResultListener;
    /** 验证码由服务器发送并校验（如 auth/code/）时不比对本地生成的验证码 */
    private boolean serverCode;

    /**
     * Passed to AppUtils.getMsge to build the SMS text; the default 2 is always overwritten by the
     * constructor.
     */
    int status = 2;


    public CustomVersionDialog(Context context, int status) {
        super(context);
        this.status = status;

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.activity_upgrade, null);
        ButterKnife.bind(this, inflate);
        buffer = new StringBuffer();
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        String mobile;
        if (ContextUtils.getIntace().getPersonal() != null && !StringUtils.isEmpty(ContextUtils.getIntace().getPersonal().getMobile_phone())) {
            mobile = ContextUtils.getIntace().getPersonal().getMobile_phone();
        } else {
            // Falls back to the user account's number; getUser() is dereferenced without a null
            // check.
            mobile = ContextUtils.getIntace().getUser().getMobile_phone();

        }
        if (!StringUtils.isEmpty(mobile)) {

            // Needs at least 7 characters, otherwise substring throws. For example, "12345678901"
            // is shown as "123****8901".
            phone.setText("请输入认证手机" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "收到的短信验证码");
        }
        // Runs on every text change. The enabled state and colour before the first edit come from
        // the layout.
        codeEdit.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> {
            if (TextUtils.isEmpty(codeEdit.getText())) {
                confir.setEnabled(false);
                confir.setTextColor(ContextCompat.getColor(getContext(), R.color.black_999));
            } else {
                confir.setEnabled(true);
                confir.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_198af0));

            }
        }));
        codeBtn.setOnClickListener(v -> down());
        confir.setOnClickListener(v -> {
            // Empty input is checked first, then the local code unless the server verifies it, and
            // only then is success reported.
            if (TextUtils.isEmpty(codeEdit.getText().toString())) {

                VdsAgent.showToast(Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT));
            } else if (!serverCode && !matchesSentCode(codeEdit.getText().toString())) {

                VdsAgent.showToast(Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT));
            } else {

                if (codeSucessResultListener != null) {
                    codeSucessResultListener.onResult(null);
                }
                dismiss();

            }
        });
        cancel.setOnClickListener(v -> dismiss());
        down();

    }

    public String getSendCode() {
        return codeEdit.getText().toString().trim();
    }

    /**
     * Trims the input and compares it as a number, so " 042 " and "42" both match a code of 42.
     * Null, blank or non-numeric input (letters, or values beyond the long range) returns false.
     */
    private boolean matchesSentCode(String input) {
        if (input == null) {
            return false;
        }
        String code = input.trim();
        if (code.isEmpty()) {
            return false;
        }
        try {
            return Long.parseLong(code) == native_checkcode;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * 获取验证码
     */

    private Map<String, String> getCode() {
        // Uses the same personal-then-user phone choice as setUiBeforShow, so the masked number
        // and the SMS target agree.
        String phone = ContextUtils.getIntace().getPersonal() != null && !StringUtils.isEmpty(ContextUtils.getIntace().getPersonal().getMobile_phone())
                ? ContextUtils.getIntace().getPersonal().getMobile_phone() : ContextUtils.getIntace().getUser().getMobile_phone();
        native_checkcode = AppUtils.getCodeNumber();
        String msge = AppUtils.getMsge(status, native_checkcode);
        // The same buffer instance, created in onCreateView, is handed over on every send.
        return AppUtils.getSedSmsCode(phone, buffer, native_checkcode, msge);
    }


    /**
     * Called once from setUiBeforShow and again on each code-button tap. The button stays greyed
     * until the countdown callback reports true.
     */
    private void down() {
        codeBtn.setTextColor(Color.parseColor("#e5e5e5"));

        subscription = RxCountDownUtils.counDown(60, codeBtn, getContext().getString(R.string.countdown), aBoolean -> {

                    // codeBtn may already be null after unbinding, so the callback checks it
                    // before touching the view.
                    if (aBoolean && codeBtn != null) {
                        codeBtn.setEnabled(true);
                        codeBtn.setText(R.string.resent_code);
                        codeBtn.setTextColor(Color.parseColor("#333333"));
                    }
                }
        );
        // getCode, and with it a new native_checkcode, runs only when a send listener is present.
        if (sendCodeResultListener != null) {
            sendCodeResultListener.onResult(getCode());
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing stops the countdown so its callback no longer updates the button after the
        // dialog closes.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();

        }
    }

    public void setResultListener(IResultListener<Map<String, String>> resultListener) {
        this.sendCodeResultListener = resultListener;
    }


    public void setCodeSucessResultListener(IResultListener<String> codeSucessResultListener) {
        this.codeSucessResultListener = codeSucessResultListener;
    }

    /**
     * When true, confirm skips the local comparison and accepts any non-empty input.
     */
    public void setServerCode(boolean serverCode) {
        this.serverCode = serverCode;
    }


}
