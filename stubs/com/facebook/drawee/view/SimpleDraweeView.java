// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee): Fresco cannot initialise under
// Robolectric (native image pipeline) and is not in the build. The app fills this view with Glide,
// so a plain ImageView does the job.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike Fresco's view, needs no Fresco initialisation before construction.
 */
public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
