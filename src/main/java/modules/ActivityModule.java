/*
 * Holds the Activity passed at construction and returns that same instance from getActivity.
 */
package modules;

import android.app.Activity;

/**
 * The activity whose component is being built.
 */
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
