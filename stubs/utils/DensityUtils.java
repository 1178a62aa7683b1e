// Stand-in for the DensityUtils helper the code imports from a top-level "utils" package; no
// published artifact with that package was found. Converts with the system display density.
package utils;

import android.content.res.Resources;

public class DensityUtils {
    /** Pixels to dp, rounded: 540 px at density 3 gives 180. */
    public static int px2dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
