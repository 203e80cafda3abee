/*
 * Splash screen that decides where the app starts. initView resets the socket manager and asks the
 * presenter to load config. It then either requests the storage, camera and audio permissions or
 * goes straight to a delayed token check. The presenter answers with navigateToMain or
 * onTokenChecked; both share the navigated flag, so only the first answer starts a screen, and
 * both finish this activity.
 */
package com.obvenia.im.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.account.activity.SettingsActivity;
import com.obvenia.im.ui.friends.activity.QRScanActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.compat.ColorCompat;
import app.helper.ExternalStorageFiles;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.WelcomePresenter;
import app.rx.SimpleObserver;
import app.socket.WebSocketManager;
import app.storage.UserManager;
import app.view.WelcomeView;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeView {

    /**
     * Set by whichever of navigateToMain or onTokenChecked runs first. Later calls return early,
     * so a repeated answer from the presenter cannot open a second screen.
     */
    private boolean navigated = false;

    /**
     * Requested together, but initView checks only the first one to decide whether to ask.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        WebSocketManager.reset();
        statusBarHelper.setTranslucent(false);
        presenter.loadConfig();
        // Any result other than 0 for the storage permission goes through checkPermissions.
        // Otherwise the token check starts after 100 ms on the Timer's background thread.
        if (ColorCompat.checkSelfPermission(this, permissions[0])
                != 0) {
            checkPermissions();
        } else {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    presenter.checkToken();
                }
            }, 100);
        }
    }


    /**
     * RxPermissions emits true only when all three permissions are granted. A refusal shows a
     * dialog whose button calls checkPermissions again, so the request repeats until it is
     * granted. On success it waits 500 ms, writes the invite code string to the package file if
     * that file is empty, then checks the token.
     */
    @SuppressLint("CheckResult")
    private void checkPermissions() {
        new RxPermissions(this).request(permissions).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!aBoolean) {

                    new AlertDialog.Builder(WelcomeActivity.this)
                            .setTitle("需要权限")
                            .setMessage("您必须同意以下权限的申请才能使用应用")
                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checkPermissions();
                                }
                            }).show();
                } else {
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(ExternalStorageFiles.readPackageFile(WelcomeActivity.this).isEmpty()){
                                ExternalStorageFiles.tryAppendFile(getString(R.string.invitecode),WelcomeActivity.this);
                            }
                            presenter.checkToken();
                        }
                    }, 500);


                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void navigateToMain() {
        App.getInstance().setUpdateEnabled(false);
        LoadingDialog.dismiss();
        if (navigated) {
            return;
        }
        navigated = true;
        if (getIntent().getAction() != null) {
            switch (getIntent().getAction()) {
                case "scan":
                    startActivities(new Intent[]{new Intent(this, MainActivity.class), new Intent(getApplicationContext(), QRScanActivity.class)});
                    break;
                case "mine":
                    startActivities(new Intent[]{new Intent(this, MainActivity.class), new Intent(getApplicationContext(), SettingsActivity.class)});
                    break;
                case "recharge":
                    startActivities(new Intent[]{new Intent(this, MainActivity.class), new Intent(getApplicationContext(), RechargeActivity.class)});
                    break;
                default:
                    startActivity(new Intent(this, MainActivity.class));
                    break;
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Removes the welcome screen from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onTokenChecked(boolean needRelogin) {
        App.getInstance().setUpdateEnabled(false);
        LoadingDialog.dismiss();
        if (navigated) {
            return;
        }
        navigated = true;
        if (needRelogin && UserManager.getInstance().getUser() != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("请重新登录");
                }
            });
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
