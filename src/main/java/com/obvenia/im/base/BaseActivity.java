/*
 * Base for screens with a presenter. onViewReady asks the subclass to inject and then attaches the
 * presenter; onDestroy detaches it before the superclass teardown. It also offers two reactions to
 * server status: a non-cancellable update dialog that downloads the APK from the HomeBean's
 * address, and a switch to MaintenanceActivity that clears the task.
 */
package com.obvenia.im.base;

import java.io.File;

import app.dialog.DownloadDialog;
import app.helper.DownloadUtils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.VersionBean;
import com.obvenia.im.ui.main.activity.MaintenanceActivity;

import app.component.ActivityComponent;
import app.component.ActivityComponentImpl;
import modules.ActivityModule;

/**
 * A screen with a presenter. injectComponent sets the presenter, which is attached to the screen
 * before initView and detached when the screen is destroyed.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    /**
     * Null until injectComponent runs; it stays null if the subclass injects nothing, which the
     * null checks below allow.
     */
    protected T presenter;

    /** Sets the presenter, usually with createComponent().inject(this). */
    protected abstract void injectComponent();

    /**
     * Each call builds a new ActivityComponent on the shared AppComponent, and
     * getActivityComponent does the same, so repeated calls never share one component.
     */
    protected ActivityComponent createComponent() {
        return ActivityComponentImpl.builder()
                .appComponent(App.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    protected ActivityComponent getActivityComponent() {
        return createComponent();
    }

    @Override
    @SuppressWarnings("unchecked")
    void onViewReady() {
        // Injection must come first so that presenter is set when the attach check runs.
        injectComponent();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy disposes the presenter's calls while the activity is
        // still intact, so no callback reaches a destroyed screen.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Status 305: this version may no longer be used. The dialog cannot be dismissed; its button
     * downloads the app from the home settings' address
     * with a progress dialog, then opens the installer.
     */
    public void showVersionUpdate(VersionBean version, String message) {
        // runOnUiThread lets callers on a background thread show the dialog.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    HomeBean home = App.getHomeBean();
                    // With no HomeBean or an empty download address, the button only closes the
                    // dialog.
                    if (home != null && !TextUtils.isEmpty(home.getUrl_download_android())) {
                        // The download always goes to the same path, update.apk in the app's
                        // external files directory.
                        File apk = new File(getExternalFilesDir(null), "update.apk");
                        DownloadUtils.downloadFileWithProgress(home.getUrl_download_android(), apk.getPath(), this,
                                new DownloadDialog.DownloadBuilder(this));
                    }
                })
                .show());
    }

    /** Status 440: the service is under maintenance; the maintenance screen replaces the app. */
    public void showMaintenance(String message, String kfUrl) {
        // The static flag is set here and nothing in this class clears it, so it stays set after
        // this screen is gone.
        App.inMaintenance = true;
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so MaintenanceActivity
        // becomes the only screen and back cannot return into the app.
        startActivity(new Intent(this, MaintenanceActivity.class)
                .putExtra("message", message)
                .putExtra("kfUrl", kfUrl)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
