package module;

import android.app.Activity;

import k2.ActivityModule2;

import javax.inject.Provider;

public final class ActivityModuleFactory {

    public static Provider<Activity> provideActivity(ActivityModule2 module) {
        return module::getActivity;
    }

    private ActivityModuleFactory() {
    }
}
