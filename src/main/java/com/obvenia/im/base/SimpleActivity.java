/*
 * Base for screens without a presenter. onCreate sets the layout from getLayoutId, binds the
 * @BindView fields and creates statusBarHelper, then calls onViewReady and initView, so initView
 * may use bound views and statusBarHelper. The back key goes through handleBackPressed and
 * finishActivity, which subclasses may override.
 */
package com.obvenia.im.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.StatusBarHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen without a presenter: it shows its layout, binds its views and then runs initView.
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected StatusBarHelper statusBarHelper;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, since the views are looked up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        statusBarHelper = new StatusBarHelper(this);
        onViewReady();
        initView();
    }

    /** Runs after the views are bound and before initView. */
    void onViewReady() {
    }

    @Override
    protected void onDestroy() {
        // The unbinder is released before the activity itself is torn down, and nulling it means
        // this runs only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** What the back key does; by default it closes the screen. */
    public void handleBackPressed() {
        finishActivity();
    }

    public void finishActivity() {
        finish();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension. An id of 0 means it does not exist,
        // and then the height returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
