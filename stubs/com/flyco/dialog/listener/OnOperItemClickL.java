// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. Click callback of
// an item in a list/action-sheet dialog.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
