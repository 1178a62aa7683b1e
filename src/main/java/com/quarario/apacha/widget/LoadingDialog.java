/*
 * Shows a spinner with one line of text, using the layout's default text until a non-empty title
 * arrives. Both setTitle overloads write into that text view.
 */
package com.quarario.apacha.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarario.apacha.R;

/**
 * 加载对话框：转圈进度 + 一行标题。未设置标题时显示“加载中...”。
 * 点外面不关闭，返回键可以取消。
 */
public class LoadingDialog extends Dialog {
    private TextView mTitle;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_loading);
        mTitle = (TextView) findViewById(R.id.loading_text);
        // An outside tap cannot close it, but the back key can, which fires any cancel listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        // 空标题时保留默认的“加载中...”
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The resource is resolved as a CharSequence, so styled text is kept, and it then goes
        // through the same empty check.
        setTitle(getContext().getText(titleId));
    }
}
