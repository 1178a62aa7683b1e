/*
 * Draws a vertical index of 27 labels ("定位" then A–Z) in equal slots within the padded height.
 * Touches are mapped to a slot. The listener is called only when the touched slot changes during a
 * press, while the pressed background and the bold highlight last until the finger lifts or the
 * gesture is cancelled.
 */
package com.quarario.apacha.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quarario.apacha.R;

/**
 * 城市列表右侧的字母索引条：竖排画出“定位”（对应定位城市）和 A–Z，手指按下或滑动到某个字母时
 * 回调 OnLetterChangedListener.onLetterChanged(字母)，按住时背景变暗。
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no slot is highlighted. It is reset on up and cancel, so the next press always
     * reports its first letter.
     */
    private int mChoose = -1;
    private boolean mShowBg = false;
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context) {
        super(context);
        init();
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBg) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.side_letter_bar_pressed));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Every label gets the same slot height; for example, 540px of padded height gives 20px
        // per slot.
        float singleHeight = height / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.colorPrimary : R.color.black_999));
            mPaint.setFakeBoldText(i == mChoose);
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2f;
            // Subtracting the average of ascent and descent puts the text's vertical center on the
            // slot center, because the baseline is passed to drawText.
            canvas.drawText(LETTERS[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no usable height cannot map touches, so it declines the gesture.
        if (height <= 0) {
            return false;
        }
        // Maps y to a slot. For example, with a height of 540 and no padding, y 100 gives
        // 100/540·27 = 5, which is "E". Touches above or below the bar are clamped to the first or
        // last label.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mShowBg = true;
                // Moving within the same slot does not repeat the callback.
                if (index != mChoose) {
                    mChoose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                }
                invalidate();
                // Claiming DOWN is what makes the MOVE and UP events of the gesture arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBg = false;
                mChoose = -1;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a real lift counts as a click, so a cancelled gesture never fires click
                    // listeners.
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
