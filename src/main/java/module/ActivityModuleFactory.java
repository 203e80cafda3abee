/*
 * Provides a FragmentModule's Activity through a Provider that calls getActivity again on every
 * get().
 */
package module;

import android.app.Activity;

import modules.FragmentModule;

import javax.inject.Provider;

public final class ActivityModuleFactory {

    public static Provider<Activity> provideActivity(FragmentModule module) {
        return module::getActivity;
    }

    private ActivityModuleFactory() {
    }
}
