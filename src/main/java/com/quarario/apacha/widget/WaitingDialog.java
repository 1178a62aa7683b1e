/*
 * Builds a non-cancelable progress dialog in code: a horizontal row with a spinner and a text
 * label, with no layout resource.
 */
package com.quarario.apacha.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈和“请稍候...”，不能取消
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp is converted by truncation; for example, density 1.5 gives 24px, used for the outer
        // padding and the gap before the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("请稍候...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
    }
}
