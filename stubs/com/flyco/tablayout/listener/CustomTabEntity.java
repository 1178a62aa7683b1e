// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served by the Maven registry. One tab of a
// CommonTabLayout: its title and the icons shown when selected / not selected (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
