/*
 * Fragment counterpart of BaseActivity. onViewReady stores the content view as rootView, lets
 * initView2 set the presenter and then attaches it. onDestroyView detaches it, so the presenter's
 * calls end with the fragment's view rather than with the fragment.
 */
package com.obvenia.im.base;

import android.view.View;

import com.obvenia.im.app.App;

import app.component.FragmentComponent;
import app.component.FragmentComponentImpl;
import modules.FragmentModule;

/**
 * A fragment with a presenter. initView2 sets the presenter, which is attached before initView and
 * detached when the view is destroyed.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    protected T presenter;

    protected View rootView;

    /** Sets the presenter, usually with createComponent().inject(this). */
    protected void initView2() {
    }

    /**
     * Each call builds a new FragmentComponent on the shared AppComponent.
     */
    protected FragmentComponent createComponent() {
        return FragmentComponentImpl.builder()
                .appComponent(App.getAppComponent())
                .activityModule(new FragmentModule(this))
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    void onViewReady() {
        // rootView is set before initView2 so that injection code can already use it.
        rootView = contentView;
        initView2();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detaching before super.onDestroyView disposes pending calls while the view still
            // exists.
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
