// Stand-in for FlycoAnimation (com.flyco.animation): not served by the Maven registry. Base of the
// enter/exit animations the dialogs take: each subclass fills an AnimatorSet for a view.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Adds this animation's animators for view to animatorSet. */
    public abstract void setAnimation(View view);

    /** Plays the animation once on view. */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
