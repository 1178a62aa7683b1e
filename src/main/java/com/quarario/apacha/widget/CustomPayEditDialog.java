/*
 * A payment-password dialog. The constructor decides once whether the current personal profile
 * lacks a pay password. If it does, setUiBeforShow hides the input row and shows the phone entry,
 * which opens UpdataPayPassActivity. Confirm passes the SafeEdit text to the listener. The code
 * button either reports "-1" to the listener or opens SettingPayActivity, depending on isFlag.
 * setResultListener must be called before the user taps, since every button reads the field at
 * click time.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.ui.activity.SettingPayActivity;
import com.quarario.apacha.mvp.ui.activity.UpdataPayPassActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.StringUtils;
import com.quadelia.safesoftboard.SafeEdit;

public class CustomPayEditDialog extends BaseDialog<CustomPayEditDialog> {
    @BindView(R.id.input_layout)
    LinearLayout inputlayout;
    @BindView(R.id.phone)
    AppCompatTextView phone;
    @BindView(R.id.code_edit)
    SafeEdit codeEdit;
    @BindView(R.id.code_btn)
    AppCompatTextView codeBtn;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confir)
    Button confir;
    private boolean isFlag;
    private IResultListener<String> resultListener;
    private boolean isShowPay;//未设置支付密码

    public CustomPayEditDialog(Context context, boolean isFlag) {
        super(context);
        this.isFlag = isFlag;
        // A missing personal profile counts as having no pay password. When the profile exists,
        // getExtend() is dereferenced without a check, so it must not be null.
        if (ContextUtils.getIntace().getPersonal() != null && !(StringUtils.isEmpty(
          ContextUtils.getIntace().getPersonal().getExtend().getSpaypassword()))) {
            isShowPay = false;
        } else {
            isShowPay = true;
        }
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_pay, null);
        ButterKnife.bind(this, inflate);
        codeEdit.setDecorView(codeEdit);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        //未设置支付密码时隐藏输入框，显示设置入口
        if (isShowPay) {
            inputlayout.setVisibility(View.GONE);
            phone.setVisibility(View.VISIBLE);
        }
        // With isFlag the caller receives the sentinel "-1" in place of a password. Both branches
        // then close the dialog.
        codeBtn.setOnClickListener(v -> {
            if (isFlag) {
                if (resultListener != null) {
                    resultListener.onResult("-1");
                }
            } else {

                Intent intent = new Intent(mContext, SettingPayActivity.class);
                intent.putExtra(Constance.I_PWD_PAY_LOGIN, true);
                mContext.startActivity(intent);

            }
            dismiss();
        });
        cancel.setOnClickListener(v -> dismiss());
        // No emptiness check here, so an empty password is passed on as "".
        confir.setOnClickListener(v -> {

            if (resultListener != null) {
                resultListener.onResult(codeEdit.getText().toString());
            }
            dismiss();
        });
        phone.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UpdataPayPassActivity.class);

            // The same extra key carries the int 2 here but the boolean true in the code-button
            // handler.
            intent.putExtra(Constance.I_PWD_PAY_LOGIN, 2);
            mContext.startActivity(intent);


            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * If it is left unset, confirm and the code button with isFlag only dismiss the dialog.
     */
    public void setResultListener(IResultListener<String> resultListener) {
        this.resultListener = resultListener;
    }
}
