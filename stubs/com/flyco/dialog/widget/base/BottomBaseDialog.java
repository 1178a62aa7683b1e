// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. A BaseDialog
// docked at the bottom of the screen, full width unless widthScale says otherwise, sliding up
// when shown.
package com.flyco.dialog.widget.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    /** The caller's view the real library animates behind the dialog; kept, not animated. */
    protected View mAnimateView;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mWidthScale = 1f;
        mShowAnim = new SlideBottomEnter();
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    @Override
    protected int windowGravity() {
        return Gravity.BOTTOM;
    }

    /** Default show animation: rises from below the screen edge. */
    private static class SlideBottomEnter extends BaseAnimatorSet {
        SlideBottomEnter() {
            duration = 300;
        }

        @Override
        public void setAnimation(View view) {
            float density = view.getContext().getResources().getDisplayMetrics().density;
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 250 * density, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
        }
    }
}
