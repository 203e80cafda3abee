/*
 * Hosts a game room screen: initView builds a drop-down history popup, attaches
 * SaoleiCaiGameFragment with the launching intent's extras and caches up to three recent
 * conversations for the group. The public updateJoinInfo and updateHistory methods each take a
 * server snapshot. Each one parses the current term's close time and restarts the single shared
 * CountDownTimer that writes the mm:ss countdown and timeLeft. It then shows the newest result in
 * the header and refills the popup list with older terms. setMoneyText and setTitleText adjust the
 * header, openTrend passes the shown issue and timeLeft to the trend screen, and openRoom switches
 * to another room's screen by game type. initView must run before the update methods or the row
 * click, since they use the popup and list it creates.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.SaoleicaiJoinInfoBean;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.fragment.SaoleiCaiGameFragment;

import app.misc.LoadingDialog;
import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.storage.UserManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaoleicaiActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Full display height in pixels, read once in initView; the popup's height is derived from it
     * each time it opens.
     */
    private int screenHeight;
    /**
     * Drop-down showing older terms; created in initView, so the update methods and the row click
     * rely on initView having run.
     */
    private PopupWindow popupWindow;

    /**
     * List inside the popup; each update call replaces its adapter with a fresh HistoryAdapter.
     */
    private ListView historyList;

    /**
     * Up to three recent conversations for the current group, filled at the end of initView;
     * openRoom falls back to its first entry.
     */
    private List<RecentMessages> recentMessages;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_jiangchi)
    RelativeLayout rlJiangchi;
    @BindView(R.id.tv_periods)
    TextView tvPeriods;

    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.ll_nums11)
    LinearLayout llNums11;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_now_issue)
    TextView tvNowIssue;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_num_3)
    TextView tvNum3;
    @BindView(R.id.tv_num_4)
    TextView tvNum4;
    @BindView(R.id.tv_num_5)
    TextView tvNum5;
    @BindView(R.id.tv_num_hint)
    TextView tvNumHint;
    @BindView(R.id.ll_now_issue)
    LinearLayout llNowIssue;
    @BindView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    @BindView(R.id.tv_my_money)
    public TextView tvMyMoney;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_now_money)
    LinearLayout llNowMoney;

    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_trend)
    ImageView ivTrend;
    @BindView(R.id.tv_more)
    ImageView ivMore;
    @BindView(R.id.rl_yue)
    RelativeLayout rlYue;
    @BindView(R.id.tv_placeholder)
    TextView tvPlaceholder;
    @BindView(R.id.tv_placeholder_1)
    TextView tvPlaceholder1;
    @BindView(R.id.linearLayoutI)
    LinearLayout linearLayoutI;

    /**
     * Uses the logged-in user's id as a string and the GroupId extra (0 when absent), asks the app
     * model for that conversation's recent messages and keeps at most the first three; for five
     * results it returns indices 0 to 2. subList returns a view backed by the queried list, not a
     * copy.
     */
    private List<RecentMessages> loadRecentMessages() {
        String userId = UserManager.getInstance().getUser().getUserId() + "";
        int groupId = getIntent().getExtras().getInt("GroupId", 0);
        List<RecentMessages> msgs = App.getAppComponent().getModel().queryRecentMessagesByConversation(userId, groupId);
        List<RecentMessages> recentMsgs;
        if (msgs.size() > 3) {
            recentMsgs = msgs.subList(0, 3);
        } else {
            recentMsgs = msgs;
        }
        return recentMsgs;
    }


    public void setTitleText(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * Picks the room screen class from the room's game type, starts it with the room's name,
     * avatar, type and id, then closes this screen. A null room means the first cached recent
     * message; a room with a null id does nothing.
     */
    public void openRoom(RecentMessages room) {
        Class<?> toOpen = null;
        if (room == null) {
            room = recentMessages.get(0);
        }

        // Starts from DragonRoomActivity, which is used when no game-type list below matches.
        if (room.getRoomId() != null) {
            toOpen = DragonRoomActivity.class;
            String gameType = room.getGameType();
            // This check stands apart from the chain below, so a type that is also found in a
            // later list ends up with that later screen instead.
            if (GameTypes.PCEGG.contains(gameType)) {
                toOpen = PCEggRoomActivity.class;
            }
            if (GameTypes.DGDJ.contains(gameType)) {
                toOpen = DGDJRoomActivity.class;
            } else if (GameTypes.SAOLEI.contains(gameType)) {
                toOpen = SaoLeiRoomActivity.class;
            } else if (GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType)) {
                toOpen = NiuNiuRoomActivity.class;
            } else if (GameTypes.FULIFANG.contains(gameType)) {
                toOpen = BoonRoomActivity.class;
            } else if (GameTypes.BAOBAOCAI.contains(gameType)) {
                toOpen = HongbaocaiRoomActivity.class;
            } else if (GameTypes.BAOBAONIU.contains(gameType)) {
                toOpen = BaoBaoNiuRoomActivity.class;
            } else if (GameTypes.SAICHE.contains(gameType)) {
                toOpen = Pk10RoomActivity.class;
            } else if (GameTypes.SAOLEICAI.contains(gameType)) {
                toOpen = SaoleicaiActivity.class;
            } else if (GameTypes.SSC.contains(gameType)) {
                toOpen = CQSSCRoomActivity.class;
            } else if (GameTypes.HUNDREDNIU.contains(gameType)) {
                toOpen = HundredCowRoomActivity.class;
            } else if (GameTypes.YULEFANG.contains(gameType)) {
                toOpen = YULEActivity.class;
            } else if (GameTypes.MH.contains(gameType)) {
                toOpen = MHRoomActivity.class;
            } else if (GameTypes.KS.contains(gameType)) {
                toOpen = KSRoomActivity.class;
            } else if (GameTypes.AZ10FT.contains(gameType)) {
                toOpen = Az10RoomActivity.class;
            }

            // Shows a loading dialog while the room screen starts.
            LoadingDialog.show(this, "加载中...");
            // Room ids are stored as strings; parseInt throws NumberFormatException for a
            // non-numeric id before startActivity runs.
            Intent openRoom = new Intent(this, toOpen)
                    .putExtra("userId", room.getUserName())
                    .putExtra("GroupName", room.getRoomName())
                    .putExtra("chatType", 3)
                    .putExtra("iconUrl", room.getAvatar())
                    .putExtra("gameType", room.getGameType())
                    .putExtra("GroupId", Integer.parseInt(room.getRoomId()));

            startActivity(openRoom);
            // finish removes this screen, so pressing back in the new room does not return here.
            finish();
        }
    }

    /**
     * Opens the trend screen with the launching game type, the issue text now shown, the
     * fragment's room name and timeLeft. timeLeft holds the last tick's remaining milliseconds, or
     * 0 before any tick or after the timer finishes.
     */
    public void openTrend() {
        Intent openTrend = new Intent(this, SaoleicaiTrendActivity.class)
                .putExtra("gameType", getIntent().getStringExtra("gameType"))
                .putExtra("issue", tvNowIssue.getText())
                .putExtra("gameTypeName", gameFragment.getRoom().getRoomName())
                .putExtra("timeLeft", timeLeft);
        startActivity(openTrend);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_test_bomb;
    }

    private SaoleiCaiGameFragment gameFragment;

    /**
     * Asks the fragment to refresh its room before leaving; gameFragment is only set in initView.
     */
    @Override
    public void handleBackPressed() {
        gameFragment.refreshRoom();
        finishActivity();
    }

    /**
     * Null or empty input leaves the balance views as they are; otherwise the tip and amount are
     * shown and the second placeholder is hidden.
     */
    public void setMoneyText(String money) {
        if (money != null && !money.isEmpty()) {
            tvMoneyTip.setVisibility(View.VISIBLE);
            tvMyMoney.setVisibility(View.VISIBLE);
            tvMyMoney.setText(money);
            tvPlaceholder1.setVisibility(View.GONE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to views in this activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Opens the recharge screen when the detail icon is tapped.
     */
    @OnClick(R.id.iv_detail)
    public void onViewClicked() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    /**
     * iv_detail has no case here, so this handler does nothing for it; its recharge action comes
     * from onViewClicked.
     */
    @OnClick({ R.id.iv_back, R.id.iv_trend, R.id.iv_detail }) public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                handleBackPressed();
                break;
            case R.id.iv_trend:
                openTrend();
                break;
        }
    }

    /**
     * Builds the history popup, wires the numbers row to open it, then attaches the game fragment
     * and loads recent messages.
     */
    @Override
    protected void initView() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        screenHeight = outMetrics.heightPixels;
        // The trend icon starts hidden, so its click case in onViewClicked1 only fires once it is
        // made visible.
        ivTrend.setVisibility(View.GONE);
        final View popupView = getLayoutInflater().inflate(R.layout.activity_group_popupwindow_new, null);

        historyList = (ListView) popupView.findViewById(R.id.lv_nums);

        // Tapping anywhere on the popup's own content closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  if (popupWindow != null && popupWindow.isShowing()) {
                      popupWindow.dismiss();
                  }
              }
          });

        // The last argument makes the popup focusable, so it takes focus and back closes it before
        // the key reaches the activity.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a non-null background drawable, which the outside-touch setting needs in
        // order to dismiss on touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Restores the collapsed arrow icon whenever the popup closes, by any route.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivMore.setImageResource(R.drawable.room_kj_xl);
            }
        });

        // Switches to the expanded arrow icon and opens the popup just below the tapped row.
        llNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivMore.setImageResource(R.drawable.room_kj_sq);
                try {
                    int[] anchorLoc = new int[2];
                    // 获取锚点View在屏幕上的左上角坐标位置
                    view.getLocationOnScreen(anchorLoc);
                    // 获取锚点View的高
                    int anchorHeight = view.getMeasuredHeight();
                    // The height fills the space from the row's bottom edge to the screen bottom;
                    // e.g. screenHeight 1920 with row top 300 and row height 120 gives 1920 − 420
                    // = 1500 pixels.
                    popupWindow.setHeight(screenHeight - (anchorLoc[1] + anchorHeight));
                    popupWindow.showAsDropDown(view, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // The fragment receives the same extras this activity was started with, GroupId and
        // gameType among them, as its arguments.
        gameFragment = new SaoleiCaiGameFragment();
        Bundle savedInstanceState = getIntent().getExtras();
        gameFragment.setArguments(savedInstanceState);
        // commit is asynchronous, so the fragment is not yet attached when initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, gameFragment).commit();

        // Loaded after the fragment transaction is queued; openRoom(null) and getRecentMessages
        // see null until this runs.
        recentMessages = loadRecentMessages();

        new StringBuilder().append("onViewClickedwww1: \n").append(recentMessages);
    }

    public List<RecentMessages> getRecentMessages() {
        return recentMessages;
    }

    /**
     * Binds one older term per row of the popup list: the shortened term id plus its five result
     * characters.
     */
    class HistoryAdapter extends BaseListAdapter<HistoryItem> {

        public HistoryAdapter(Context context, List<HistoryItem> data, int rowLayoutId) {
            super(context, data, rowLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int i, HistoryItem history) {
            // Rows whose index i is even get the item_nums background; odd rows keep the layout's
            // own.
            if (i%2 == 0) {
                holder.itemView.findViewById(R.id.ll_num).setBackgroundColor(androidx.core.content.ContextCompat.getColor(SaoleicaiActivity.this, R.color.item_nums));
            }
            holder.setText(R.id.tv_periods, "第 " + history.termId + " 雷点");
            // Reads exactly five characters; a shorter results array throws
            // ArrayIndexOutOfBoundsException here.
            holder.setText(R.id.tv_num_1, history.results[0] + "");
            holder.setText(R.id.tv_num_2, history.results[1] + "");
            holder.setText(R.id.tv_num_3, history.results[2] + "");
            holder.setText(R.id.tv_num_4, history.results[3] + "");
            holder.setText(R.id.tv_num_5, history.results[4] + "");
        }
    }

    /**
     * Remaining milliseconds at the latest countdown tick, 0 once the timer finishes; passed to
     * the trend screen.
     */
    private long timeLeft;
    /**
     * Only one timer runs at a time, because each timer branch cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * One row of popup data: the term id, cut to at most its last 8 characters, and its result
     * characters.
     */
    class HistoryItem {
        public HistoryItem(String termId, char[] results) {
            this.termId = termId;
            this.results = results;
        }

        String termId;
        char[] results;
    }

    /**
     * Hides the placeholder and shows the countdown view, even for null info. It then restarts the
     * countdown and shows the current term, the latest result and the older terms.
     */
    public void updateJoinInfo(SaoleicaiJoinInfoBean info) {

        tvPlaceholder.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.VISIBLE);

        if (info == null) {
            return;
        }

        // Falls back to App.lastUpdated, so an unparsable close time yields a zero difference and
        // the stopped text below.
        Date closeTimeDate = App.lastUpdated;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            closeTimeDate = dateFormat.parse(info.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Remaining time is measured against App.lastUpdated, not the device clock; e.g. close at
        // 12:05:00 with lastUpdated at 12:03:00 gives 120000 ms.
        if (closeTimeDate.getTime() - App.lastUpdated.getTime() <= 0) {
            // The text is written once, and no timer is created in this branch.
            tvCountdown.setText("00:00" + getString(R.string.term_stopped));
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ticks once per second over the remaining milliseconds.
            countDownTimer = new CountDownTimer(closeTimeDate.getTime() - App.lastUpdated.getTime(), 1000) {
                @Override public void onTick(long l) {
                    timeLeft = l;
                    String sec = "", min = "";
                    // Splits l into whole minutes and leftover seconds, each padded to two digits:
                    // l = 125000 gives a = 2 and b = 125 − 120 = 5, shown as 02:05.
                    long a = l / 1000 / 60;
                    long b = l / 1000 - a * 60;
                    if (b < 10) {
                        sec += "0" + b;
                    } else {
                        sec += b + "";
                    }
                    if (a < 10) {
                        min += "0" + a;
                    } else {
                        min += a + "";
                    }

                    String close = "";

                    // The closed flag comes from the info captured when the timer was made, so
                    // once true it appends the stopped text on every tick.
                    if (info.getCurrent().isClosed()) {
                        close = getString(R.string.term_stopped);
                    }
                    if (tvCountdown != null) {
                        tvCountdown.setText(min + ":" + sec + close);
                    }

                }

                // On reaching zero, shows the sealed state and replaces the term text with a
                // message waiting for the next term.
                @Override public void onFinish() {
                    timeLeft = 0;
                    if (tvCountdown != null) {
                        tvCountdown.setText("封盘中");
                    }
                    if (tvNowIssue != null) {
                        tvNowIssue.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            };
            countDownTimer.start();
        }
        tvNowIssue.setVisibility(View.VISIBLE);
        String term = null;
        // Term ids longer than 8 characters keep only their last 8; e.g. "1234567890" becomes
        // "34567890".
        if (info.getCurrent().getTermId().length() > 8) {
            term = info.getCurrent().getTermId().substring(info.getCurrent().getTermId().length() - 8, info.getCurrent().getTermId().length());
        } else {
            term = info.getCurrent().getTermId();
        }
        tvNowIssue.setText(term + "期截止");

        // Everything below needs at least one history entry; index 0 is the most recent term,
        // shown in the header.
        if (info.getHistory().size() != 0) {
            String term1 = null;

            if (info.getHistory().get(0).getTermId().length() > 8) {
                term1 = info.getHistory().get(0).getTermId().substring(info.getHistory().get(0).getTermId().length() - 8, info.getHistory().get(0).getTermId().length());
            } else {
                term1 = info.getHistory().get(0).getTermId();
            }
            tvPeriods.setText("第 " + term1 + " 雷点");

            try {
                char[] results;
                // A missing result is filled with five '?' so the five text views can be written;
                // they are hidden again just below.
                if (info.getHistory().get(0).getResult() == null) {
                    results = new char[]{ '?', '?', '?', '?', '?' };
                } else {
                    results = info.getHistory().get(0).getResult().toCharArray();
                }

                tvNumHint.setVisibility(View.GONE);
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.VISIBLE);
                tvNum4.setVisibility(View.VISIBLE);
                tvNum5.setVisibility(View.VISIBLE);
                // A result shorter than five characters throws here; the exception is logged and
                // the later slots keep their previous text.
                tvNum1.setText(results[0] + "");
                tvNum2.setText(results[1] + "");
                tvNum3.setText(results[2] + "");
                tvNum4.setText(results[3] + "");
                tvNum5.setText(results[4] + "");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // When there is no result yet, the five numbers are hidden and the hint is shown
            // instead.
            if (info.getHistory().get(0).getResult() == null) {
                tvNum1.setVisibility(View.GONE);
                tvNum2.setVisibility(View.GONE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);
                tvNum5.setVisibility(View.GONE);

                tvNumHint.setVisibility(View.VISIBLE);
            }

            List<HistoryItem> historyItems = new ArrayList<>();

            // Older terms start at index 1; an entry whose result is null throws at toCharArray
            // and is skipped, because the catch sits inside the loop.
            for (int i = 1; i < info.getHistory().size(); i++) {
                try {
                    String term2 = null;
                    if (info.getHistory().get(i).getTermId().length() > 8) {
                        term2 = info.getHistory().get(i).getTermId().substring(info.getHistory().get(i).getTermId().length() - 8, info.getHistory().get(i).getTermId().length());
                    } else {
                        term2 = info.getHistory().get(i).getTermId();
                    }
                    historyItems.add(new HistoryItem(term2, info.getHistory().get(i).getResult().toCharArray()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Replaces the popup list's adapter, so the list shows only this call's entries.
            historyList.setAdapter(new HistoryAdapter(this, historyItems, R.layout.item_saoleicai_history));

        }
    }

    /**
     * Follows the same display steps as updateJoinInfo for a HistoryData message, with three
     * differences: null input changes nothing at all, the closed flag is a string, and older terms
     * without a result are still listed.
     */
    public void updateHistory(HistoryData message) {

        if (message == null) {
            return;
        }

        tvPlaceholder.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.VISIBLE);

        tvNowIssue.setVisibility(View.VISIBLE);
        String term = null;
        if (message.getCurrent().getTermId().length() > 8) {
            term = message.getCurrent().getTermId().substring(message.getCurrent().getTermId().length() - 8, message.getCurrent().getTermId().length());
        } else {
            term = message.getCurrent().getTermId();
        }
        tvNowIssue.setText(term + "期截止");

        Calendar.getInstance();

        Date closeTimeDate = App.lastUpdated;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            closeTimeDate = dateFormat.parse(message.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (closeTimeDate.getTime() - App.lastUpdated.getTime() <= 0) {
            tvCountdown.setText("00:00" + getString(R.string.term_stopped));
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(closeTimeDate.getTime() - App.lastUpdated.getTime(), 1000) {
                @Override public void onTick(long l) {
                    timeLeft = l;
                    String sec = "", min = "";
                    long a = l / 1000 / 60;
                    long b = l / 1000 - a * 60;
                    if (b < 10) {
                        sec += "0" + b;
                    } else {
                        sec += b + "";
                    }
                    if (a < 10) {
                        min += "0" + a;
                    } else {
                        min += a + "";
                    }

                    String close = "";
                    // Only the exact string "1" marks the term closed.
                    if (message.getCurrent().getClosed().equals("1")) {
                        close = getString(R.string.term_stopped);
                    }
                    if (tvCountdown != null) {
                        tvCountdown.setText(min + ":" + sec + close);
                    }
                }

                @Override public void onFinish() {
                    timeLeft = 0;
                    if (tvCountdown != null) {
                        tvCountdown.setText("封盘中");
                    }
                    if (tvNowIssue != null) {
                        tvNowIssue.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            };
            countDownTimer.start();
        }

        // As above, index 0 feeds the header and the rest feed the popup.
        if (message.getHistory().size() != 0) {
            String term1 = null;

            if (message.getHistory().get(0).getTermId().length() > 8) {
                term1 = message.getHistory().get(0).getTermId().substring(message.getHistory().get(0).getTermId().length() - 8, message.getHistory().get(0).getTermId().length());
            } else {
                term1 = message.getHistory().get(0).getTermId();
            }
            tvPeriods.setText("第 " + term1 + " 雷点");

            try {
                char[] results;
                if (message.getHistory().get(0).getResult() == null) {
                    results = new char[]{ '?', '?', '?', '?', '?' };
                } else {
                    results = message.getHistory().get(0).getResult().toCharArray();
                }

                tvNumHint.setVisibility(View.GONE);
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.VISIBLE);
                tvNum4.setVisibility(View.VISIBLE);
                tvNum5.setVisibility(View.VISIBLE);
                tvNum1.setText(results[0] + "");
                tvNum2.setText(results[1] + "");
                tvNum3.setText(results[2] + "");
                tvNum4.setText(results[3] + "");
                tvNum5.setText(results[4] + "");

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (message.getHistory().get(0).getResult() == null) {
                tvNum1.setVisibility(View.GONE);
                tvNum2.setVisibility(View.GONE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);
                tvNum5.setVisibility(View.GONE);

                tvNumHint.setVisibility(View.VISIBLE);
            }

            List<HistoryItem> historyItems = new ArrayList<>();

            for (int i = 1; i < message.getHistory().size(); i++) {
                try {
                    String term2 = null;
                    if (message.getHistory().get(i).getTermId().length() > 8) {
                        term2 = message.getHistory().get(i).getTermId().substring(message.getHistory().get(i).getTermId().length() - 8, message.getHistory().get(i).getTermId().length());
                    } else {
                        term2 = message.getHistory().get(i).getTermId();
                    }
                    // A missing result becomes five '?' here, so the term still appears in the
                    // popup list.
                    historyItems.add(new HistoryItem(term2, message.getHistory().get(i).getResult() == null ? new char[]{ '?', '?', '?', '?', '?' }
                            : message.getHistory().get(i).getResult().toCharArray()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            historyList.setAdapter(new HistoryAdapter(this, historyItems, R.layout.item_saoleicai_history));

        }
    }

}
