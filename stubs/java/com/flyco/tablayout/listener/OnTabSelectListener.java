// Replacement for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the library
// is not served). Its only user, MainActivity, is missing: this is the listener CommonTabLayout
// reports tab taps to.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was tapped and is now the current one. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
