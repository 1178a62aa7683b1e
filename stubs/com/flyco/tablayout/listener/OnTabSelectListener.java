// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served by the Maven registry. Tab click
// callback: onTabSelect for a newly chosen tab, onTabReselect for a tap on the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
