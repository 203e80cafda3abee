/*
 * Base for fragments without a presenter. onAttach keeps the context, onCreateView inflates
 * getLayoutId into contentView and binds the views, and onViewCreated then calls onViewReady and
 * initView. Views are unbound in onDestroyView, so a fragment whose view is rebuilt binds afresh
 * each time.
 */
package com.obvenia.im.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment without a presenter: it inflates its layout and runs initView once the view exists.
 */
public abstract class SimpleFragment extends Fragment {

    protected View contentView;

    protected Context context;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so subclasses have a context from attach onward, not only while the view exists.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because container only supplies layout parameters; the fragment
        // framework adds the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Fields with @BindView are bound here, as SimpleActivity does for activities.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on, so bindings are dropped here and
        // rebuilt in the next onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        initView();
    }

    /** Runs before initView. */
    void onViewReady() {
    }
}
