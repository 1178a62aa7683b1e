/*
 * A rounded white dialog with one text field and cancel/confirm buttons that hands the entered
 * text to an IResultListener. The constructor stores the mode, hint and listener. onCreateView
 * inflates the layout and binds the views. setUiBeforShow then sets up the field and wires the
 * buttons, so it must run after binding. show raises the soft keyboard on the field. A status of 0
 * turns the field into decimal input guarded by a DecimalInputFilter and lets empty text through.
 * Any other status ignores confirm while the field is empty.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.util.DecimalInputFilter;
import com.quarario.apacha.util.StringUtils;

public class CustomEditDialog extends BaseDialog<CustomEditDialog> {
    @BindView(R.id.input_layout)
    LinearLayout inputlayout;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confir)
    Button confir;
    /**
     * Read only in setUiBeforShow, so changing it after the dialog is built has no effect until
     * the UI is set up again.
     */
    private int status;
    private InputMethodManager imm;
    private IResultListener<String> resultListener;
    private String hint = "";

    /**
     * @param context
     *@param status   0 时为小数金额输入，允许空值提交；其他值时不能为空
     * @param hint
     * @param resultListener
     */
    public CustomEditDialog(Context context, int status, String hint, IResultListener<String> resultListener) {
        super(context);
        this.status = status;
        this.hint = hint;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.resultListener = resultListener;


    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_editview, null);
        ButterKnife.bind(this, inflate);
        // White background with corners of 5 dp converted to pixels; it replaces whatever
        // background the layout set.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {


        if (status == 0) {
            codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            codeEdit.setFilters(new InputFilter[]{
                    new DecimalInputFilter(4, 2)
            });
        }
        codeEdit.setHint(hint);
        cancel.setOnClickListener(v -> dismiss());
        confir.setOnClickListener(v -> {

            // For a non-zero status with empty text the click does nothing and the dialog stays
            // open. Otherwise the raw, untrimmed text goes to the listener, possibly empty when
            // status is 0, and the dialog closes.
            if (status != 0 && StringUtils.isEmpty(codeEdit.getText().toString())) {

            } else {
                if (resultListener != null) {
                    resultListener.onResult(codeEdit.getText().toString());

                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void show() {
        super.show();
        // codeEdit is only set once ButterKnife has bound the inflated view, so the guard skips
        // the keyboard request while it is still null.
        if (codeEdit != null && imm != null) {
            imm.showSoftInput(codeEdit, InputMethodManager.SHOW_IMPLICIT);
            //请求焦点，弹出输入框
            codeEdit.setFocusable(true);
            codeEdit.setFocusableInTouchMode(true);
            codeEdit.requestFocus();

        }
    }


}
