/*
 * Wraps an ActivityModule's activity in a Provider; each get() returns the module's activity.
 */
package modules;

import android.app.Activity;

import javax.inject.Provider;

public final class ActivityModuleProvider {

    public static Provider<Activity> provideActivity(ActivityModule module) {
        return module::getActivity;
    }

    private ActivityModuleProvider() {
    }
}
