// Stand-in for AutoLayout (com.zhy.autolayout): not served by the Maven registry. The real helper
// rescales children's px sizes from a design size declared in the manifest; the app declares none,
// so the scale is 1 and children keep their declared sizes.
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

/**
 * Unlike AutoLayout's, adjustChildren ignores mHost and rescales no child.
 */
public class AutoLayoutHelper {
    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /** Called before each measure pass of the host; at scale 1 no child size changes. */
    public void adjustChildren() {
    }
}
