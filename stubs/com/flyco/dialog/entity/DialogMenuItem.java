// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. One menu entry:
// its label and icon resource (0 = no icon).
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
