/*
 * Keeps the fragment and asks it for its activity on every call, so the answer follows attachment.
 * Before attach or after detach, getActivity returns null.
 */
package modules;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The fragment whose component is being built; it provides the fragment's activity.
 */
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
