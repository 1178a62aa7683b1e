// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. Builds the rounded
// backgrounds and pressed-state selectors the dialogs use.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

    /** Solid colour with the same radius (px) on all four corners. */
    public static Drawable cornerDrawable(int bgColor, float cornerRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * Solid colour with per-corner radii: eight values, x/y pairs for top-left, top-right,
     * bottom-right, bottom-left.
     */
    public static Drawable cornerDrawable(int bgColor, float[] cornerRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * Selector for item itemPosition of itemTotalSize stacked items: a lone item is rounded all
     * round, the first on top, the last at the bottom, the others not at all.
     */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor,
                                                     int itemTotalSize, int itemPosition) {
        float[] radii;
        if (itemTotalSize == 1) {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (itemPosition == 0) {
            radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        } else if (itemPosition == itemTotalSize - 1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else {
            radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        return selector(radii, normalColor, pressColor);
    }

    /** Selector for an item under a title: only the last item rounds its bottom corners. */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor,
                                                     boolean isLastItem) {
        float[] radii = isLastItem
                ? new float[]{0, 0, 0, 0, radius, radius, radius, radius}
                : new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        return selector(radii, normalColor, pressColor);
    }

    private static StateListDrawable selector(float[] radii, int normalColor, int pressColor) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, cornerDrawable(pressColor, radii));
        bg.addState(new int[]{}, cornerDrawable(normalColor, radii));
        return bg;
    }
}
