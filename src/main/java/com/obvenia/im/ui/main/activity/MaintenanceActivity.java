/*
 * Maintenance screen that keeps asking the presenter whether service has resumed. initView starts
 * a Timer that calls presenter.checkStatus every 5 seconds, and onDestroy cancels it. When the
 * presenter answers through goToWelcome, the App.inMaintenance flag is cleared and the app
 * restarts at WelcomeActivity in a fresh task. Back exits the whole app. The refresh button opens
 * an in-app web view at the URL the launching intent carried as "kfUrl".
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;

import app.view.contract.MaintenanceView;
import app.presenter.AccountCheckPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class MaintenanceActivity extends BaseActivity<AccountCheckPresenter> implements MaintenanceView{
    private Timer refreshTimer;
    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);

        // The delay of 0 makes the first check run at once; later checks follow every 5000 ms.
        // Timer runs them on its own background thread, not the UI thread.
        refreshTimer = new Timer();
        // poll the service status every 5 seconds
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.checkStatus();
            }
        },0,5000);
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    @Override
    public void goToWelcome() {
        App.inMaintenance =false;
        // NEW_TASK with CLEAR_TASK drops this screen and every activity beneath it, so Back from
        // the welcome screen cannot return here.
        startActivity(new Intent(this, WelcomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void handleBackPressed() {
        // The base handling runs first, then exitApp shuts the app down, because leaving this
        // screen should not reveal the normal UI.
        super.handleBackPressed();
        App.getInstance().exitApp();
    }

    @Override
    public void showMaintenance(String message, String shopNo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset let onDestroy run safely even if initView never created the
        // timer. Without the cancel, polling would keep running after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @OnClick(R.id.refresh)
    public void onViewClicked() {
        // The launching intent's "kfUrl" extra is forwarded under the key "url". If the launcher
        // gave none, the extra is null.
        startActivity(new Intent(this, InnerWebviewActivity.class).putExtra("url", getIntent().getStringExtra("kfUrl")));
    }
}
