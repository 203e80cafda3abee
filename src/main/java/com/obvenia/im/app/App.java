/*
 * Application subclass that starts the app's shared services in onCreate and keeps process-wide
 * state in static fields and in instance fields reached through getInstance. onCreate loads the
 * server addresses, initialises Realm, builds the AppComponent, tracks activities in ActivityStack
 * through lifecycle callbacks, and registers ConnectionChangeReceiver for connectivity broadcasts.
 * The statics are plain mutable fields with no synchronisation, which other classes set and read
 * directly. getInstance and getAppComponent return null until onCreate has run.
 */
package com.obvenia.im.app;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;

import com.obvenia.im.model.bean.CircleCount;
import com.obvenia.im.model.bean.GameCatalogBean;
import com.obvenia.im.model.bean.GameNotice;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.RegisterConfigBean;
import com.obvenia.im.receiver.ConnectionChangeReceiver;
import com.obvenia.im.ui.main.activity.MainActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.activity.ActivityStack;
import app.component.AppComponent;
import app.component.AppComponentImpl;
import io.realm.Realm;
import modules.AppModule;

/**
 * The Application. It holds the state the screens share while the app runs, builds the app
 * component once, keeps the stack of live activities and listens for connectivity changes.
 */
public class App extends Application {

    /**
     * Set in onCreate; other classes reach the instance fields through getInstance.
     */
    private static App instance;
    private static AppComponent appComponent;
    /**
     * Null until setHomeBean is called; showVersionUpdate in BaseActivity reads the download
     * address from it.
     */
    private static HomeBean homeBean;
    private static HomeBean.UrlSettings urlSettings;

    /** Server time of the last frame received on the socket. */
    public static Date lastUpdated;
    /** Games of the home page by game type. */
    public static Map<String, GameCatalogBean.GamesBean> gamesByCode = new HashMap<>();
    public static CircleCount circleCount;
    /** Body of the money-log catalog reply (a JSONArray of catalog groups), once loaded. */
    public static Object moneyLogCatalogs;
    /** Red-packet ids already shown, newest last. */
    public static LinkedList<Integer> seenRedPacketIds;
    public static RegisterConfigBean registerConfigBean;
    /** The server counts activities not yet opened; cleared when the activities page opens. */
    public static boolean hasNewActivity;
    /** The server's red-packet list is not empty (the dot on "my red packets"). */
    public static boolean hasRedPackets;
    public static boolean hasUnreadNormal;
    public static boolean hasUnreadRed;
    public static boolean maintenanceShown;
    public static boolean inMaintenance;
    public static boolean debugMode;

    /**
     * Values shared between screens through putExtra and getExtra; a key that was never put
     * returns null.
     */
    private final Map<String, String> extras = new HashMap<>();
    /** Money name of the site, shown after amounts. */
    private String siteName = "";
    /** Site name. */
    private String channel = "";
    private String appName;
    private String token;
    private boolean updateEnabled;
    /**
     * Starts true, so isLoggedIn reports a logged-in state until setLoggedIn(false) is called.
     */
    private boolean loggedIn = true;
    /**
     * This and the other int states default to 0 until set.
     */
    private int loginState;
    private int connectionState;
    private int networkStatus;
    private int marqueePosition;
    private List<GameNotice> gameNotices;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The addresses are read first, before Realm and the component are set up, so anything
        // created by those steps sees the resource values rather than the empty defaults.
        AppConfig.load(this);
        // Realm requires init before any Realm instance is opened, so it runs before the component
        // that may create one.
        Realm.init(this);
        // Built once per process; BaseActivity and BaseFragment build their per-screen components
        // on this instance.
        appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushing on creation and removing on destruction keep ActivityStack in step with
                // live activities, which getMainActivity and exitApp rely on.
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
        // Connectivity broadcasts go to ConnectionChangeReceiver for as long as the process lives.
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static HomeBean getHomeBean() {
        return homeBean;
    }

    public static void setHomeBean(HomeBean bean) {
        homeBean = bean;
    }

    public static void setUrlSettings(HomeBean.UrlSettings settings) {
        urlSettings = settings;
    }

    public static RegisterConfigBean getRegisterConfigBean() {
        return registerConfigBean;
    }

    /**
     * Returns "" if the package manager cannot find the app's own package.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The main screen while it is alive, else null. */
    public MainActivity getMainActivity() {
        return ActivityStack.getInstance().find(MainActivity.class);
    }

    /** Closes every screen and ends the process. */
    public void exitApp() {
        // All activities are finished first; killProcess on the app's own pid ends the process, so
        // nothing after it runs.
        ActivityStack.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMoneyUnit() {
        return siteName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** While set, the socket lets through only the login and register-setting requests. */
    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    /** 1 closed by the user, 3 offline. */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public int getMarqueePosition() {
        return marqueePosition;
    }

    public void setMarqueePosition(int marqueePosition) {
        this.marqueePosition = marqueePosition;
    }

    public List<GameNotice> getGameNotices() {
        return gameNotices;
    }

    public void setGameNotices(List<GameNotice> gameNotices) {
        this.gameNotices = gameNotices;
    }
}
