/*
 * Runs a web game full screen inside an AgentWeb view and overlays a draggable close button.
 * initView checks the url, starts an animated Loading label and adds session query parameters. It
 * then builds the web view, and onPageFinished stops the animation and hides the overlay. Tapping
 * the close button toggles a popup placed above the button, and tapping the popup ends the
 * activity. The web view's lifecycle follows the activity through onPause, onResume and
 * releaseWebView, and releaseWebView nulls agentWeb so running it twice is harmless.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.just.agentweb.AgentWeb;

import app.helper.DensityUtil2;
import app.storage.UserManager;
import app.misc.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class H5GameActivity extends SimpleActivity {
    private AgentWeb agentWeb;
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    private String url;
    private int screenWidth, screenHeight;
    private BackToLobbyPopup backPopup;
    private Timer timer;

    /**
     * Clears the web cache, ends AgentWeb's lifecycle and destroys the WebView. Setting agentWeb
     * to null makes the later call from onDestroy skip all this after handleBackPressed has
     * already released it.
     */
    private void releaseWebView() {
        if (agentWeb != null) {// clear cache
            agentWeb.clearWebCache();
            // releases all resources
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.getWebCreator().getWebView().destroy();

            agentWeb = null;
        }
    }
    @Override
    public void finish() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
    @Override
    public void handleBackPressed() {
        // AgentWeb's back() returns false when the page has no history to go back to. Only then is
        // the web view released and the activity closed; otherwise back stays inside the game.
        if (!agentWeb.back()) {
            try {
                releaseWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHelper.setStatusBarColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Pausing and resuming the web lifecycle is wrapped in try/catch because agentWeb is null when
     * initView returned early or after releaseWebView.
     */
    @Override
    protected void onPause() {
        try {
            agentWeb.getWebLifeCycle().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            agentWeb.getWebLifeCycle().onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                ImageView closeIcon = (ImageView) view;
                // The popup is built once, on the first tap. Its dismiss listener restores the
                // normal close icon and hides the shadow, whatever the dismissal comes from.
                if (backPopup == null) {
                    backPopup = new BackToLobbyPopup(this);
                    backPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            closeIcon.setImageResource(R.drawable.guanbi_w);
                            llShadow.setVisibility(View.GONE);
                        }
                    });
                    backPopup.setFocusable(true);
                }
                // A second tap while the popup is showing simply dismisses it.
                if (backPopup.isShowing()) {
                    backPopup.dismiss();
                } else {
                    int orWidth = 0;
                    // Compares the button's center with the screen's center. For example, on a
                    // 1080px screen a 120px button at left 900 has its center at 960, which is
                    // past 540. So the left label is shown and the popup is shifted 55dp further
                    // left, toward the middle of the screen.
                    if (view.getLeft() + view.getMeasuredWidth() / 2 > screenWidth / 2) {
                        orWidth = DensityUtil2.dp2px(this, 55.0f);
                        backPopup.showLeftLabel();
                    } else {
                        backPopup.showRightLabel();
                    }
                    final int finalOrWidth = orWidth;

                    // popupHeight is the drawable's height. If the button's top is closer to the
                    // screen edge than that, the popup would not fit above it, so the button is
                    // first moved down.
                    if (view.getTop() < backPopup.getPopupHeight()) {
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivClose.getLayoutParams();
                        // Keeps the horizontal position as a bias: x over the free width, capped
                        // at 1.0. The vertical bias becomes 25dp over the free height. With 75px
                        // for 25dp, a 1920px screen and a 120px button, that is 75 / 1800, about
                        // 0.042.
                        lp.horizontalBias = view.getX() / (screenWidth - view.getMeasuredWidth()) >= 1.0f ? 1.0f : view.getX() / (screenWidth - view.getMeasuredWidth());
                        lp.verticalBias = (float) DensityUtil2.dp2px(this, 25.0f) / (screenHeight - view.getMeasuredHeight());
                        new StringBuilder().append("onTouch: \n").append(" lp.horizontalBias: ").append(lp.horizontalBias).append(" lp.verticalBias: ").append(lp.verticalBias).append("   ").append(DensityUtil2.dp2px(this, 25.0f) / (screenHeight - view.getMeasuredHeight())).append("   ").append(DensityUtil2.dp2px(this, 25.0f));
                        view.setLayoutParams(lp);
                        // The popup waits 100ms so the new layout params take effect before the
                        // popup is anchored to the moved button.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llShadow.setVisibility(View.VISIBLE);
                                // The x offset centers the popup's drawable over the icon, less
                                // the left-label shift. The y offset of minus (button height plus
                                // popup height) turns the drop-down position into one directly
                                // above the button.
                                backPopup.showAsDropDown(view, (closeIcon.getMeasuredWidth() - backPopup.getPopupWidth()) / 2 - finalOrWidth, -(view.getHeight() + backPopup.getPopupHeight()));
                                closeIcon.setImageResource(R.drawable.guanbi_on);
                            }
                        }, 100);
                    } else {
                        llShadow.setVisibility(View.VISIBLE);
                        backPopup.showAsDropDown(view, (closeIcon.getMeasuredWidth() - backPopup.getPopupWidth()) / 2 - finalOrWidth, -(view.getHeight() + backPopup.getPopupHeight()));
                        closeIcon.setImageResource(R.drawable.guanbi_on);
                    }
                }

            }
        }
    }

    /**
     * A borderless popup laid out as label, image, label, where the caller shows only one label so
     * it sits on the side facing the screen center. popupHeight and popupWidth come from the image
     * drawable alone and drive all the offset math. A tap anywhere on it dismisses it and closes
     * the activity.
     */
    class BackToLobbyPopup extends PopupWindow {
        private final TextView leftLabel;
        private final TextView rightLabel;
        private int popupHeight;
        private int popupWidth;

        public BackToLobbyPopup(Context context) {
            super(context);
            ImageView view = new ImageView(H5GameActivity.this);
            Drawable drawable = getResources().getDrawable(R.drawable.guanbi_fht);
            view.setImageDrawable(drawable);
            popupHeight = drawable.getMinimumHeight();
            popupWidth = drawable.getMinimumWidth();
            // With no background and outside touches enabled, a tap outside the popup dismisses
            // it. That runs the dismiss listener and resets the icon and shadow.
            setBackgroundDrawable(null);
            setOutsideTouchable(true);
            LinearLayout linearLayout = new LinearLayout(H5GameActivity.this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            leftLabel = new TextView(H5GameActivity.this);
            leftLabel.setText("返回大厅");
            leftLabel.setTextColor(Color.parseColor("#ffffff"));
            leftLabel.setTextSize(13);
            leftLabel.setPadding(0, 0, DensityUtil2.dp2px(H5GameActivity.this, 5.0f), 0);
            rightLabel = new TextView(H5GameActivity.this);
            rightLabel.setText("返回大厅");
            rightLabel.setTextSize(13);
            rightLabel.setPadding(DensityUtil2.dp2px(H5GameActivity.this, 5.0f), 0, 0, 0);
            rightLabel.setTextColor(Color.parseColor("#ffffff"));
            linearLayout.setVerticalGravity(Gravity.CENTER);
            linearLayout.addView(leftLabel);
            linearLayout.addView(view);
            linearLayout.addView(rightLabel);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    finishActivity();
                }
            });
            setContentView(linearLayout);
        }

        public int getPopupHeight() {
            return popupHeight;
        }

        public int getPopupWidth() {
            return popupWidth;
        }

        /**
         * Used when the button is in the right half, so the label sits to the left of the image.
         */
        public void showLeftLabel() {
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.GONE);
        }

        /**
         * Used when the button is in the left half, so the label sits to the right of the image.
         */
        public void showRightLabel() {
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        new StringBuilder().append("initEventAndData: \n").append(this.url);
        String getUrl = this.url;
        // Without a url there is nothing to load. The activity closes before the timer or agentWeb
        // are created, which is why other methods guard against them being missing.
        if (getUrl == null || getUrl.isEmpty()) {
            ToastUtil.show("错误的地址");
            finishActivity();
            return;
        }
        // Full screen size in pixels bounds the drag and is the base of every bias fraction.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();


        // drag the close button around the screen; a real drag keeps its position as layout bias
        ivClose.setOnTouchListener(new View.OnTouchListener() {
            // downX and downY are the raw touch-down point. offset records where inside the button
            // the finger landed, so a move keeps that point under the finger.
            int downX, downY;
            int top, left;
            int[] offset = {0, 0};

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        offset[0] = (int) event.getX();
                        offset[1] = y - view.getTop();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Moving more than 2px in either direction counts as a drag. Its position
                        // is saved and true consumes the event so no click follows. Smaller moves
                        // return false so the tap reaches the click handler that opens the popup.
                        if (Math.abs(x - downX) > 2 || Math.abs(y - downY) > 2) {
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivClose.getLayoutParams();
                            // A position set with view.layout alone is lost on the next layout
                            // pass, so it is turned into bias. For example, x = 480 with a 120px
                            // button on a 1080px screen gives 480 / 960 = 0.5. Both biases are
                            // capped at 1.0.
                            lp.horizontalBias = view.getX() / (screenWidth - view.getMeasuredWidth()) >= 1.0f ? 1.0f : view.getX() / (screenWidth - view.getMeasuredWidth());
                            lp.verticalBias = view.getY() / (screenHeight - view.getMeasuredHeight()) >= 1.0f ? 1.0f : view.getY() / (screenHeight - view.getMeasuredHeight());
                            new StringBuilder().append("onTouch: \n").append(" lp.horizontalBias: ").append(lp.horizontalBias).append(" lp.verticalBias: ").append(lp.verticalBias);
                            view.setLayoutParams(lp);
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Moves the button so it follows the finger, clamped to the screen. For
                        // example, a left of -10 becomes 0, and a left of 1000 with a 120px button
                        // on a 1080px screen becomes 960.
                        left = x - offset[0];
                        top = y - offset[1];
                        if (left < 0) {
                            left = 0;
                        }
                        if (left + view.getWidth() > screenWidth) {
                            left = screenWidth - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                        }
                        if (top + view.getHeight() > screenHeight) {
                            top = screenHeight - view.getHeight();
                        }

                        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getHeight());
                        break;
                }
                return false;
            }
        });

        // The Handler is created on the UI thread here. The Timer's task runs on a background
        // thread, so every label change is posted through this Handler.
        Handler handler = new Handler();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removes "Loading" and cycles the dots: "." to "..", ".." to "...", "..."
                        // back to ".". Any other leftover, such as the layout's starting text,
                        // resets to ".".
                        String text = tvLoading.getText().toString();
                        text = text.replace("Loading", "");
                        switch (text) {
                            case ".": {
                                text = "..";
                            }
                            break;
                            case "..": {
                                text = "...";
                            }
                            break;
                            case "...": {
                                text = ".";
                            }
                            break;
                            default: {
                                text = ".";
                            }
                        }
                        text = "Loading" + text;
                        tvLoading.setText(text);
                    }
                });
            }
        };
        // Starts at once and ticks every 500ms until onPageFinished or finish cancels the timer. A
        // cancelled Timer cannot be scheduled again.
        timer.schedule(task, 0, 500);

        getUrl = url;
        // Unless the "isTcg" extra is true, the session's token, the user id and the "roomId"
        // extra are added as query parameters. The separator depends on whether a query already
        // exists, so "game?level=2" gets "&token=…" while "game" gets "?token=…".
        if (!getIntent().getBooleanExtra("isTcg", false)) {
            getUrl += getUrl.contains("?") ? "&" : "?";
            getUrl += "token=" + UserManager.getInstance().getToken();
            getUrl += "&userId=" + UserManager.getInstance().getUser().getUserId();
            getUrl += "&roomId=" + getIntent().getStringExtra("roomId");
        }
        new StringBuilder().append("initEventAndData: \n").append(getUrl);
        // The WebView fills flWeb, since -1 for both sizes means MATCH_PARENT.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient())
                .setWebView(new WebView(H5GameActivity.this))
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The first finished page stops the dot animation and hides the loading
                        // overlay. Later pages call cancel again, which has no effect on a
                        // cancelled Timer.
                        timer.cancel();
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling the handler stops the load of any resource with a certificate
                        // error instead of continuing past it.
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getUrl);
        new StringBuilder().append("initEventAndData: \n").append(getUrl);
        // setMixedContentMode exists only from Lollipop on. NEVER_ALLOW blocks insecure http
        // resources on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // JavaScript and DOM storage are enabled, and pages may open windows without a user
        // gesture.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(false);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        // The keyboard starts hidden, and the window resizes when it opens so focused inputs in
        // the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
       agentWeb.getAgentWebSettings().getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setGeolocationEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_game;
    }
}
