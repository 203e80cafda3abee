package k2;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The fragment whose component is being built; it provides the fragment's activity.
 */
public class ActivityModule2 {

    private final Fragment fragment;

    public ActivityModule2(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
