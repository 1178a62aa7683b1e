/*
 * An EditText that opens a SoftKeyBoard when a finger lifts and drops it once that board is
 * dismissed. onTouchEvent builds the board lazily, sets this field as its target and dismiss
 * listener, hands over any stored decor view, then shows it. onDismiss recycles the board and
 * clears the reference.
 */
package com.quadelia.safesoftboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * SafeEdit.class
 * <p/>
 * 使用安全软键盘的输入框
 *
 */

public class SafeEdit extends EditText implements PopupWindow.OnDismissListener {

    public SafeEdit(Context context) {
        super(context);
        initSafeEdit(context);
    }

    public SafeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSafeEdit(context);
    }

    public SafeEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSafeEdit(context);
    }


    public void initSafeEdit(Context context) {

    }

    private SoftKeyBoard softKeyBoard;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift with no board already open builds one, so taps while it is showing do
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (softKeyBoard == null) {
                softKeyBoard = new SoftKeyBoard(getContext());
                softKeyBoard.setEdit(this);
                softKeyBoard.setOnDismissListener(this);
                if (decorView != null) {
                    softKeyBoard.setDecorView(decorView);
                }
                SoftKeyBoard keyBoard = softKeyBoard;
                if (!((Object) keyBoard instanceof Dialog)) {
                    keyBoard.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) keyBoard);
                }
            }
        }
        // super.onTouchEvent is never called, so the EditText's own touch handling does not run.
        return true;
    }

    /**
     * Read only when a board is built, so a later setDecorView does not reach an open board.
     */
    private View decorView;

    /**
     * @param view decorView
     */
    public void setDecorView(View view) {
        this.decorView = view;
    }

    /**
     * Clearing the reference lets the next finger lift build a fresh board.
     */
    @Override
    public void onDismiss() {
        //回收软键盘
        softKeyBoard.recycle();
        //将键盘对象从内存中清掉
        softKeyBoard = null;
    }

}
