/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown during intercepting or
 * handling a touch is swallowed, and the event is reported as not consumed instead of crashing the
 * page.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：图片缩放时多指触摸可能让 ViewPager 抛出 IllegalArgumentException
 * (pointerIndex out of range)，这里吞掉该异常，不让页面崩溃。
 */
public class HackyViewPage extends ViewPager {

    public HackyViewPage(Context context) {
        super(context);
    }

    public HackyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, so the zoomable image keeps
            // receiving it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as unhandled after the exception. Paging gestures already in
            // progress are not resumed here.
            return false;
        }
    }
}
