/*
 * Re-measures the window's visible area on every global layout pass and sizes the content frame's
 * first child to match. assistActivity must run after the content view is set, because the
 * constructor needs child 0 of android.R.id.content. The listener is never removed.
 */
package com.quarario.apacha.jsscope.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏 / 全屏时 adjustResize 不起作用（Android 问题 5497）：监听页面可见区域，
 * 软键盘弹出时把页面根视图的高度缩到可见区域，收起时恢复铺满
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    /**
     * Last visible height seen. It starts at 0, so the first layout pass always sets a height.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        // For example, with a root of 1920 px and 1100 px visible, 820 > 480, so the child is
        // pinned to 1100. With 1850 visible, 70 <= 480, so it returns to MATCH_PARENT.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            //软键盘占去了四分之一以上的高度：视为弹出
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
    }
}
