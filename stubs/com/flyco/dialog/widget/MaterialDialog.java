// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. A material-style
// message dialog: optional title, content text and one to three text buttons in a row at the
// bottom right. Button i shows btnText i and runs listener i of setOnBtnClickL (given in the same
// order); a button without a listener just closes the dialog.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class MaterialDialog extends BaseDialog<MaterialDialog> {
    private String mTitle = "温馨提示";
    private boolean mIsTitleShow = true;
    private int mTitleTextColor = Color.parseColor("#DE000000");
    private float mTitleTextSize = 22;
    private String mContent;
    private int mContentTextColor = Color.parseColor("#8a000000");
    private float mContentTextSize = 16;
    private int mBtnNum = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] mBtnListeners = new OnBtnClickL[0];

    private TextView mTvTitle;
    private TextView mTvContent;
    private final TextView[] mTvBtns = new TextView[3];

    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(3)));

        mTvTitle = new TextView(mContext);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        root.addView(mTvTitle);

        mTvContent = new TextView(mContext);
        mTvContent.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        mTvContent.setLineSpacing(0, 1.3f);
        root.addView(mTvContent);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp2px(10), 0, dp2px(10), dp2px(10));
        for (int i = 0; i < mTvBtns.length; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTextColor(Color.parseColor("#FF0085FF"));
            btn.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnClicked(index);
                }
            });
            mTvBtns[i] = btn;
            buttons.addView(btn);
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);

        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);

        for (int i = 0; i < mTvBtns.length; i++) {
            mTvBtns[i].setText(mBtnTexts[i]);
            mTvBtns[i].setVisibility(i < mBtnNum ? View.VISIBLE : View.GONE);
        }
    }

    private void onBtnClicked(int index) {
        if (index < mBtnListeners.length && mBtnListeners[index] != null) {
            mBtnListeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    /** Number of buttons, 1 to 3 (2 by default). */
    public MaterialDialog btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]!");
        }
        mBtnNum = btnNum;
        return this;
    }

    /** Button labels, in button order. */
    public MaterialDialog btnText(String... btnTexts) {
        // Extra texts beyond three are dropped here, and an empty call leaves the labels
        // unchanged; FlycoDialog's btnText throws IllegalStateException unless it gets one to
        // three texts.
        for (int i = 0; i < btnTexts.length && i < mBtnTexts.length; i++) {
            mBtnTexts[i] = btnTexts[i];
        }
        return this;
    }

    /** Button listeners, in button order; may be set before or after show(). */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // This takes null or any number of listeners, and a button with no listener dismisses the
        // dialog; FlycoDialog's setOnBtnClickL throws IllegalStateException unless it gets one to
        // three listeners.
        mBtnListeners = onBtnClickLs == null ? new OnBtnClickL[0] : onBtnClickLs;
    }

    public MaterialDialog title(String title) {
        mTitle = title;
        return this;
    }

    public MaterialDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public MaterialDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    public MaterialDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    /** Content text size in sp. */
    public MaterialDialog contentTextSize(float contentTextSize) {
        mContentTextSize = contentTextSize;
        return this;
    }
}
