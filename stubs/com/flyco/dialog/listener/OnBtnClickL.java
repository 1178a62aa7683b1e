// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. Click callback of
// one MaterialDialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
