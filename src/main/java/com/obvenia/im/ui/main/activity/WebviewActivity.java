/*
 * Hosts a web page in an AgentWeb view, with a native title bar that the page can drive through a
 * JavaScript bridge. initView reads the intent extras and builds the final URL in prepareUrl,
 * which adds the access token when asked. loadWeb then creates the web view, applies its settings
 * and registers JsBridge under the name "android". The page calls JsBridge to change the title,
 * add menu buttons, open other screens or take over the back key; these calls share state with the
 * activity through savedTitle, showingRedPacket and webHandled. handleBackPressed checks those
 * flags in order, and the presenter's callbacks push trend data into the page's refreshTrend
 * function.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.account.activity.BindPhoneActivity;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.just.agentweb.AgentWeb;

import app.dialog.SmileAlertDialog;
import app.helper.DateUtils;
import app.helper.EventBus;
import app.misc.ImageSaver;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.GameSignalPresenter;
import app.storage.UserManager;
import app.view.GameSignalView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a GameSignalView it receives onLastOpenedState and handleGameSignal from the injected
 * GameSignalPresenter and forwards both into the page through agentWeb.
 */
public class WebviewActivity extends BaseActivity<GameSignalPresenter> implements GameSignalView {
    private String url;
    /**
     * Null until loadWeb runs and set back to null in onDestroy, which is why the pause and resume
     * hooks test it first.
     */
    private AgentWeb agentWeb;
    private TextView titleView;
    /**
     * Title captured just before callAndroid or showRed replaces it, so that restoreTitleBar can
     * put it back.
     */
    private String savedTitle;
    /**
     * True while the red-packet bar from showRed is on screen; handleBackPressed then closes that
     * bar instead of leaving the page.
     */
    private boolean showingRedPacket;
    /**
     * Set by the page through webHandle and never cleared here. Once true, every back press goes
     * to the page's back function, and onPageFinished stops copying the page title.
     */
    private boolean webHandled = false;
    private RelativeLayout titleLayout;
    @BindView(R.id.ll_web_main)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mLinearLayout and tvText, which loadWeb and the bridge rely on.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        // Tears the web view down first: clears its cache, ends AgentWeb's lifecycle and destroys
        // the WebView. It then drops the reference so that later null checks skip it.
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.getWebCreator().getWebView().destroy();
            agentWeb = null;
        }
        super.onDestroy();
        // Pages whose URL contains "myredpacket" post "redPacketRefresh" on the app EventBus when
        // they close.
        if (url != null && url.contains("myredpacket")) {
            EventBus.getInstance().post("redPacketRefresh");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item finishes the activity, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        // Forwards the pause to the WebView through AgentWeb before the superclass runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        // Title extras are applied in order, so a later one wins. For example, "activity" with a
        // "title" overrides "roomTitle", which overrides the fixed trend title. onPageFinished
        // copies the page title only when none of these three apply.
        if (getIntent().getBooleanExtra("trend", false))
            titleView.setText("咪牌走势");
        if (getIntent().getStringExtra("roomTitle") != null) {
            titleView.setText(getIntent().getStringExtra("roomTitle"));
        }
        statusBarHelper.setTranslucent(false);
        if (getIntent().getBooleanExtra("activity", false))
            titleView.setText(getIntent().getStringExtra("title"));
        titleLayout = findViewById(R.id.rl_title_all);
        findViewById(R.id.iv_detail).setVisibility(View.INVISIBLE);
        // The back arrow runs the same logic as the system back key, so the page or the red-packet
        // bar gets first chance to handle it.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // prepareUrl returns true only after it has sent the user to login, and in that case no
        // page is loaded.
        if (prepareUrl()) {
            return;
        }
        if (getIntent().getBooleanExtra("notShowTitle", false)) {
            titleLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_placeholder).setVisibility(View.VISIBLE);
        }
        // extraData is appended only when the URL already has a query. For example, "a?x=1" with
        // "y=2" becomes "a?x=1&y=2", while a URL without "?" is left as it is.
        if (getIntent().getStringExtra("extraData") != null && url.contains("?")) {
            url = url + "&" + getIntent().getStringExtra("extraData");
        }

        loadWeb();

    }

    /**
     * Reads the "url" extra into the url field. When needToken is set and isPay is not, it appends
     * the current token as query parameters. It returns true after opening LoginActivity with
     * FLAG_ACTIVITY_CLEAR_TASK when there is no user or the access token is empty, and false
     * otherwise. Because url is re-read from the intent on each call, repeated calls do not stack
     * tokens.
     */
    private boolean prepareUrl() {

        url = getIntent().getStringExtra("url");
        // A null or empty url extra shows an error toast and finishes the activity.
        if (url == null || url.isEmpty()) {
            ToastUtil.show("错误的地址");
            finishActivity();
        }
        if (!getIntent().getBooleanExtra("isPay", false) && getIntent().getBooleanExtra("needToken", false)) {
            User user = UserManager.getInstance().getUser();
            if (user == null || user.getAccessToken().isEmpty()) {
                ToastUtil.show("请登录后重试");
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("isAnotherLogin", false));
                return true;
            }
            url += "?accessToken=" + UserManager.getInstance().getToken() + "&source=android&?token=" + UserManager.getInstance().getToken();
        }
        return false;
    }

    /**
     * Reloads the page after a reconnect. When no token is needed (isPay set, or needToken unset)
     * it loads straight away. Otherwise prepareUrl rebuilds the URL with the current token, and
     * the page loads only if that did not redirect to login.
     */
    @Override
    public void onReconnected() {
        if ((getIntent().getBooleanExtra("isPay", false) || !getIntent().getBooleanExtra("needToken", false)) || !prepareUrl()) {
            loadWeb();
        }
    }

    /**
     * Builds a fresh AgentWeb inside mLinearLayout, starts loading url, then applies the settings
     * and exposes JsBridge. Clearing the container first means a reload, such as one from
     * onReconnected, replaces the previous WebView instead of adding a second one.
     */
    private void loadWeb() {
        mLinearLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(new WindowChromeClient())
                .setWebView(new WebView(this))
                .setWebViewClient(new WebViewClient() {
                    // Runs after each page load. The page title becomes the bar title only when
                    // the intent gave no fixed title and the page has not called webHandle. It
                    // also re-hides the bar for notShowTitle, shows the menu icon for showMenuBtn
                    // and closes the loading dialog. When springData is given, it passes that data
                    // to the page's choose function.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (titleView != null && !getIntent().getBooleanExtra("activity", false) && !webHandled && !getIntent().getBooleanExtra("trend", false) && getIntent().getStringExtra("roomTitle") == null)
                            titleView.setText(view.getTitle());
                        if (getIntent().getBooleanExtra("notShowTitle", false)) {
                            titleLayout.setVisibility(View.GONE);
                        }
                        if (getIntent().getBooleanExtra("showMenuBtn", false)) {
                            findViewById(R.id.iv_detail).setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(WebviewActivity.this, ActivityIntroActivity.class));

                                }
                            });
                        }
                        LoadingDialog.dismiss();
                        if(getIntent().getStringExtra("springData") != null){
                            agentWeb.getJsAccessEntrace().quickCallJs("choose",getIntent().getStringExtra("springData"));
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // 证书校验失败时取消加载
                        sslErrorHandler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // The mixed-content setter exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // JavaScript must be on for the bridge and for the quickCallJs calls in this class to
        // reach the page.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(false);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(true);

        // 支持DOM storage api
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);

        // Keeps the keyboard hidden on entry and resizes the window when the keyboard opens, so
        // page inputs stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        agentWeb.getAgentWebSettings().getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setGeolocationEnabled(true);//定位权限
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        // Exposes JsBridge to page script as window.android, which makes each @JavascriptInterface
        // method below callable by that name.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));

    }

    /**
     * Methods the page calls from JavaScript. The WebView invokes them off the main thread, so any
     * change to views is posted with runOnUiThread. Calls that only set fields, post events or
     * start activities run directly.
     */
    public class JsBridge {
        private AgentWeb agentWeb;
        private Context context;

        private Handler handler = new Handler(Looper.getMainLooper());

        public JsBridge(AgentWeb agentWeb, Context context) {
            this.agentWeb = agentWeb;
            this.context = context;
        }

        // webView与js交互代码
        @JavascriptInterface
        public void callAndroid(final String msg) {
            // The exact message "showMenu" reveals the detail icon, which opens
            // ActivityIntroActivity. Any other text first saves the current title for
            // restoreTitleBar and then becomes the title.
            if (msg != null && msg.equals("showMenu")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.iv_detail).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(WebviewActivity.this, ActivityIntroActivity.class));
                            }
                        });
                    }
                });
                return;
            }
            savedTitle = titleView.getText().toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(msg);
                }
            });
        }

        @JavascriptInterface
        public void showRed() {
            // Switches the bar into red-packet mode. It flags showingRedPacket, saves the title
            // and replaces the back arrow with a "关闭" text button that calls restoreTitleBar. The
            // bar is then titled with the app channel followed by "红包".
            showingRedPacket = true;
            savedTitle = titleView.getText().toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_back).setVisibility(View.GONE);
                    TextView back = findViewById(R.id.tv_left);
                    back.setText("关闭");
                    back.setVisibility(View.VISIBLE);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restoreTitleBar();
                        }
                    });
                    titleView.setText(App.getInstance().getChannel() + "红包");
                }
            });
        }

        @JavascriptInterface
        public void WXShare(String url) {
            // Only URLs starting with "mqq" are acted on, and other URLs are ignored. They are
            // opened with ACTION_VIEW, and if the target app cannot be started a toast is shown
            // instead of a crash.
            if (url.startsWith("mqq")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("跳转失败，请检查您您是否已经安装手Q客户端");
                }
            }
        }

        @JavascriptInterface
        public void goToRoom(String specialCode) {
            // Posts "goToRoom-" plus the code, for example "goToRoom-A1", to EventBus subscribers
            // and then closes this page.
            EventBus.getInstance().post("goToRoom-" + specialCode);
            finishActivity();
        }

        @JavascriptInterface
        public void showRule(String ruleType, String rule) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_detail).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WebviewActivity.this, H5ActivityIntroActivity.class)
                                    .putExtra("rule", rule)
                                    .putExtra("ruleType", ruleType)
                                    .putExtra("title", getIntent().getStringExtra("title") == null ?
                                            "活动说明" : getIntent().getStringExtra("title")));
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void onGroupDismissed() {
            // Sets result code 100 with dismissed=true added to the launching intent for the
            // caller to read, then closes.
            setResult(100, getIntent().putExtra("dismissed", true));
            finishActivity();
        }

        @JavascriptInterface
        public void getData() {
            // Posts "tellmelastopened" on the EventBus; nothing is returned to the page directly.
            EventBus.getInstance().post("tellmelastopened");
        }

        @JavascriptInterface
        public void toRecharge() {
            startActivity(new Intent(WebviewActivity.this, RechargeActivity.class));
        }

        @JavascriptInterface
        public void closeWindow() {
            finishActivity();
        }

        @JavascriptInterface
        public void screenShot() {
            ImageSaver.saveScreenshot(WebviewActivity.this);
        }

        @JavascriptInterface
        public void webHandle() {
            webHandled = true;
        }

        @JavascriptInterface
        public void jumpUrl(String url, String domain) {
            // Opens the given URL in H5GameActivity with isTcg set; a null or empty URL does
            // nothing.
            if (url != null && !url.isEmpty())
                startActivity(new Intent(WebviewActivity.this, H5GameActivity.class).putExtra("url", url).putExtra("isTcg", true));
        }

        @JavascriptInterface
        public void changeToSpringActivity() {
            // Replaces the detail icon with a "规则" text button that opens SpringIntroActivity. The
            // rule image comes from the home bean's spring activity, or an empty string when there
            // is none, and the title comes from the intent.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_detail).setVisibility(View.GONE);
                    tvText.setText("规则");
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WebviewActivity.this, SpringIntroActivity.class)
                                    .putExtra("imageUrl", App.getHomeBean().getSpringActivity() != null ? App.getHomeBean().getSpringActivity().getRuleImage() : "")
                            .putExtra("title",getIntent().getStringExtra("title")));
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void showBindPhoneDialog() {
            // Shows a one-button prompt; confirming it closes this page and opens
            // BindPhoneActivity as a first-time bind.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            new SmileAlertDialog.SmileAlertBuilder(WebviewActivity.this, 1).setMessage("请先设置手机号码")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishActivity();
                            startActivity(new Intent(WebviewActivity.this, BindPhoneActivity.class).putExtra("isFirst", true));
                        }
                    }).show();
                }
            });

        }

        @JavascriptInterface
        public void showMenu(String menu, final String jsFun) {
            // A non-empty menu label turns tvText into a button that calls the page function named
            // by jsFun with no arguments, and hides the detail icon. A null or empty label hides
            // the button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menu != null && !menu.isEmpty()) {
                        findViewById(R.id.iv_detail).setVisibility(View.GONE);
                        tvText.setText(menu);
                        tvText.setVisibility(View.VISIBLE);
                        tvText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebviewActivity.this.agentWeb.getJsAccessEntrace().quickCallJs(jsFun);
                            }
                        });
                    } else {
                        tvText.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Leaves red-packet mode: tells the page to run closeRedPacket, swaps the close text back for
     * the arrow and restores the title saved by showRed or callAndroid.
     */
    private void restoreTitleBar() {
        showingRedPacket = false;
        agentWeb.getJsAccessEntrace().quickCallJs("closeRedPacket");
        TextView back = findViewById(R.id.tv_left);
        back.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        titleView.setText(savedTitle);
    }

    @Override
    public void handleBackPressed() {
        if (webHandled) {
            agentWeb.getJsAccessEntrace().quickCallJs("back");
        } else if (showingRedPacket) {
            restoreTitleBar();
        } else if (getIntent().getBooleanExtra("isPay", false) || !agentWeb.back()) {
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.getWebCreator().getWebView().destroy();
            super.handleBackPressed();
        }
    }

    @Override
    public void onLastOpenedState(boolean IsOpen) {
        JSONObject json = new JSONObject();
        try {
            json.put("lastOpened", IsOpen);
            json.put("first", true);
            json.put("termId", getIntent().getStringExtra("issue"));
            json.put("closeTime", DateUtils.formatDateTime(System.currentTimeMillis() + getIntent().getLongExtra("timeLeft", 0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        agentWeb.getJsAccessEntrace().quickCallJs("refreshTrend", json.toString());
    }

    @Override
    public void handleGameSignal(String bean) {
        agentWeb.getJsAccessEntrace().quickCallJs("refreshTrend", bean);
    }


    /**
     * onCreateWindow returns true without attaching a new WebView to resultMsg, so pop-ups the
     * page opens get no window. A window close from the page finishes the whole activity.
     */
    private class WindowChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            finishActivity();
        }
    }

}
