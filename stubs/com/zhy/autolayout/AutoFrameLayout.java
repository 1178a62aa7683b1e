// Stand-in for AutoLayout (com.zhy.autolayout): not served by the Maven registry. Only its
// layout params are used (by AutoCardView); no design-size scaling is configured, so they are
// plain frame layout params read from XML.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike AutoLayout's, never rescales children when measuring, and its params read no Auto
 * attributes.
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
