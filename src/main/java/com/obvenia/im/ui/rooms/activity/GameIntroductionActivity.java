/*
 * Shows a game's introduction as rich text. initView reads gameType and gameName from the intent,
 * sets the title and asks the presenter to load the introduction for gameType; the presenter then
 * calls showRichText, which renders into the content TextView. Every touch also goes through a
 * velocity check that closes the screen on a quick rightward swipe. onDestroy clears the RichText
 * instance.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

import contract.RichTextCallback;
import im.presenter.trend.IntroPresenter;

public class GameIntroductionActivity extends BaseActivity<IntroPresenter> implements RichTextCallback {

    @BindView(R.id.content)
    TextView content;
    private String gameType = "";
    private String gameName = "";
    private RichText richText;


    private VelocityTracker velocityTracker;
    private float currentX;
    private float startX;
    private float currentY;
    private float startY;

    /**
     * Called on ACTION_UP; the tracker exists then because trackVelocity runs before the switch,
     * and the next touch obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Velocity is in pixels per second because of the 1000 ms unit, and it is made absolute, so
     * direction comes only from offsetX.
     */
    private int getVelocityX() {
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getXVelocity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_introduction;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    public void showRichText(String text) {
        richText = RichText.from(text).into(content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, including the final ACTION_UP, is added before the tracker is recycled.
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //手指结束的值
                currentX = ev.getRawX();
                currentY = ev.getRawY();
                int offsetX = (int) (currentX - startX);
                int offsetY = (int) (currentY - startY);

                int velocityX = getVelocityX();
                // Swipe-back needs more than 200 px to the right, more than 200 px/s horizontal
                // speed and under 50 px of vertical drift. For example, a move from (100,500) to
                // (350,520) gives offsetX 250 and offsetY 20, so it closes the screen if the speed
                // is high enough.
                if (offsetX > 200 && velocityX > 200 && Math.abs(offsetY) < 50) {
                    finishActivity();
                    overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit);
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        // The event is always passed on, so the content still receives the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The RichText exists only if showRichText ran.
        if (richText != null)
            richText.clear();
        richText = null;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras make gameType and gameName null; the empty-string defaults hold only
            // when there is no intent.
            gameType = intent.getStringExtra("gameType");
            gameName = intent.getStringExtra("gameName");
        }
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit);
            }
        });
        // The detail button from the shared title bar is hidden on this screen.
        findViewById(R.id.iv_detail).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_title)).setText(gameName);
        // The loaded introduction arrives later through showRichText.
        presenter.loadIntroduction(gameType);

    }
}
