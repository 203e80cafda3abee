// Replacement for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (the library is
// not served). Its only user, MainActivity, is missing: this is the tab data CommonTabLayout needs.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and its icons (drawable ids) when selected or not. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
