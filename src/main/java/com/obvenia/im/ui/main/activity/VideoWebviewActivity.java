/*
 * Hosts an AgentWeb page inside the ll_web_main container and loads the "url" extra. Every time a
 * page finishes loading, it calls the page's JavaScript setVideo function with the videoUrl and
 * videoImg extras. Pause, resume and destroy are forwarded to AgentWeb's web lifecycle, so
 * agentWeb must already exist, having been built in initView, before those callbacks run.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.just.agentweb.AgentWeb;

public class VideoWebviewActivity extends SimpleActivity {

    @BindView(R.id.ll_web_main)
    LinearLayout mLinearLayout;

    private AgentWeb agentWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public void handleBackPressed() {
        finishActivity();
    }

    @Override
    public void onDestroy() {
        // The web lifecycle is destroyed before super.onDestroy, and the reference is then
        // dropped.
        agentWeb.getWebLifeCycle().onDestroy();
        agentWeb = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both fields are read by PageFinishedClient, which is why initView fills them before the page
     * starts loading.
     */
    String videoUrl = "";
    String videoImg = "";

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);

        Intent intent = getIntent();

        try {
            videoUrl = intent.getStringExtra("videoUrl");
            videoImg = intent.getStringExtra("videoImg");
        } catch (Exception e) {
        }


        // The -1 sizes are MATCH_PARENT for both width and height. go() starts loading at once
        // with the "url" extra.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new PageFinishedClient())
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    // Passes the video url and cover image to the page once it has loaded
    class PageFinishedClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            agentWeb.getJsAccessEntrace().quickCallJs("setVideo", videoUrl, videoImg);
        }
    }
}
