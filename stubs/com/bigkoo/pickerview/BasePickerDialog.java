// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): not served by the Maven registry.
// Common frame of the pickers: a dialog docked at the bottom with a cancel / submit bar over a row
// of wheels (NumberPickers).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Shown as a Dialog docked at the bottom, whereas the library's 3.x picker adds its view on top of
 * the activity's own content instead of opening a dialog.
 */
abstract class BasePickerDialog extends Dialog {

    /** The settings of the cancel / submit bar, shared by the pickers' builders. */
    @SuppressWarnings("unchecked")
    abstract static class BarBuilder<B extends BarBuilder<B>> {
        int titleBgColor = Color.parseColor("#f5f5f5");
        String submitText = "确定";
        int submitColor = Color.parseColor("#057dff");
        int cancelColor = Color.parseColor("#057dff");
        int textSize = 17;

        public B setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return (B) this;
        }

        public B setSubmitText(String submitText) {
            this.submitText = submitText;
            return (B) this;
        }

        public B setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return (B) this;
        }

        public B setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return (B) this;
        }

        /** Text size (sp) of the submit / cancel buttons. */
        public B setSubCalSize(int textSize) {
            this.textSize = textSize;
            return (B) this;
        }
    }

    BasePickerDialog(Context context, BarBuilder<?> bar) {
        this(context, bar.titleBgColor, bar.submitText, bar.submitColor, bar.cancelColor, bar.textSize);
    }
    protected final TextView mBtnSubmit;
    protected final TextView mBtnCancel;
    private final LinearLayout mWheels;

    BasePickerDialog(Context context, int titleBgColor, String submitText, int submitColor,
                     int cancelColor, int textSizeSp) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(titleBgColor);
        mBtnCancel = new TextView(context);
        // The cancel text is fixed here, whereas the library's builders can set it.
        mBtnCancel.setText("取消");
        mBtnCancel.setTextColor(cancelColor);
        mBtnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mBtnCancel.setPadding(pad, pad, pad, pad);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(mBtnCancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mBtnSubmit = new TextView(context);
        mBtnSubmit.setText(submitText == null ? "确定" : submitText);
        mBtnSubmit.setTextColor(submitColor);
        mBtnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mBtnSubmit.setPadding(pad, pad, pad, pad);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(mBtnSubmit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheels = new LinearLayout(context);
        mWheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /** Reports the current wheel positions to the caller's listener. */
    protected abstract void onSubmit(View submitView);

    /** Adds a wheel; it shares the row width with the other wheels. */
    protected NumberPicker addWheel(boolean cyclic) {
        // Wheels here are platform NumberPickers, whereas the library draws its own WheelView.
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTag(cyclic);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Fills a wheel with items (shown as text, followed by label) and keeps the selection in range.
     * An empty list leaves one blank row.
     */
    protected static void setWheelItems(NumberPicker wheel, List<?> items, String label) {
        int size = items == null ? 0 : items.size();
        String[] values = new String[Math.max(size, 1)];
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf(items.get(i)) + (label == null ? "" : label);
        }
        int selected = Math.min(wheel.getValue(), values.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(selected, 0));
        wheel.setWrapSelectorWheel(Boolean.TRUE.equals(wheel.getTag()));
    }
}
