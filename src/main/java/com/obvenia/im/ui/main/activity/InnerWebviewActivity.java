/*
 * Opens the "url" extra in an AgentWeb view inside the layout's container and forwards the
 * activity's pause, resume and destroy to the web view's lifecycle. initView builds the web view
 * only when a url is present. Later methods check agentWeb for null, because it stays unset after
 * an early finish and is cleared in onDestroy. Back first walks the page history, and each loaded
 * page's title becomes the bar title.
 */
package com.obvenia.im.ui.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.just.agentweb.AgentWeb;

import app.misc.ToastUtil;

/**
 * A plain web page in AgentWeb, without the token, JavaScript bridge or presenter of
 * WebviewActivity; the maintenance screen opens the customer-service page ("url") with it. Links
 * the web view cannot load (mqq:, weixin: ...) are handed to the system.
 */
public class InnerWebviewActivity extends SimpleActivity {

    @BindView(R.id.ll_web_main)
    LinearLayout mLinearLayout;
    @BindView(R.id.ll_placeholder)
    View llPlaceholder;

    private AgentWeb agentWeb;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void handleBackPressed() {
        // agentWeb.back() returns false when there is no earlier page, and then the screen closes.
        if (agentWeb == null || !agentWeb.back()) {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            // The web view is destroyed before super.onDestroy, and the field is cleared so no
            // later call reaches it.
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
        }
        // The home item finishes the screen but is still passed on to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_detail).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url there is nothing to show, so the screen ends before any web view is made.
        if (url == null || url.isEmpty()) {
            ToastUtil.show("错误的地址");
            finishActivity();
            return;
        }
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the web view load http and https itself. Other
                        // schemes go to the system as a VIEW intent, and returning true stops the
                        // web view from trying them.
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            return false;
                        }
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.show("跳转失败");
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The bar follows the title of each page that finishes loading.
                        titleView.setText(view.getTitle());
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // Applied after go(url) has started the load: script may open windows, the viewport meta
        // tag is honoured, the page starts zoomed out to fit, and DOM storage is on.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
    }
}
