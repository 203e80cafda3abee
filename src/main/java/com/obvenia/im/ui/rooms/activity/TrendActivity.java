/*
 * Shows the result history of one game in a paged list, and for game types "26" and "29" also a
 * line chart of hand types. initView reads the gameType intent extra and creates at most one of
 * seven row adapters for it. It also builds the header, starts a countdown to the current period's
 * close and asks the presenter for page 1. The presenter answers through the TrendView callbacks,
 * which append pages, put placeholder or real results at the top, restart the countdown or open a
 * reconnect dialog. Reaching the list end requests the next page and swipe-to-refresh reloads page
 * 1, both gated by the loadingMore and noMoreData flags.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BaobaoNiuTrendBean;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.NoWaterNiuTrendBean;
import com.obvenia.im.ui.rooms.view.LineChartView;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import contract.TrendView;
import app.dialog.SmileAlertDialog;
import app.helper.EventBus;
import app.helper.ImageLoader2;
import app.helper.SpanTextBuilder;
import app.helper.ViewTintUtils;
import im.presenter.trend.TrendPresenter;
import app.helper.DensityUtil2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most callbacks null-check each adapter field in turn, because only the field created in initView
 * for the current game type is set. Every other adapter field stays null for the life of the
 * activity.
 */
public class TrendActivity extends BaseActivity<TrendPresenter> implements TrendView {

    /**
     * Thirteen rank names, indexed 0 to 12, which getPokerImageResId appends to a drawable name.
     * It picks the index as the card number divided by four.
     */
    static final String[] POKER_RANKS = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
    @BindView(com.obvenia.im.R.id.tv_text)
    TextView tvText;
    @BindView(com.obvenia.im.R.id.lv_trend)
    ListView lvTrend;
    @BindView(com.obvenia.im.R.id.ll_time)
    LinearLayout llTime;
    @BindView(com.obvenia.im.R.id.ll_pk10)
    LinearLayout ll_pk10;
    @BindView(com.obvenia.im.R.id.ll_egg)
    LinearLayout ll_egg;
    @BindView(com.obvenia.im.R.id.tv_periods_main_trend)
    TextView tvPeriodsMainTrend;
    @BindView(com.obvenia.im.R.id.tv_time_countdown_trend)
    TextView tvTimeCountdownTrend;
    @BindView(com.obvenia.im.R.id.hsv_trend)
    HorizontalScrollView hsvTrend;
    @BindView(com.obvenia.im.R.id.lcv_trend_bbn)
    LineChartView lcvTrendBbn;
    @BindView(com.obvenia.im.R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(com.obvenia.im.R.id.ll_no_water_niu)
    LinearLayout llNoWaterNiu;
    @BindView(com.obvenia.im.R.id.tv_trend_type)
    TextView tvTrendType;
    @BindView(com.obvenia.im.R.id.ll_bbn)
    LinearLayout llBbn;
    @BindView(com.obvenia.im.R.id.sr_trend)
    SwipeRefreshLayout srTrend;
    private String gameType;
    /**
     * Backing lists handed to the adapters. numList is shared by the MH/DGDJ branch and the KS
     * branch, and only one of them runs.
     */
    private List<HistoryData.HistoryBean> pk10List;
    private List<HistoryData.HistoryBean> numList;
    private List<HistoryData.HistoryBean> hundredNiuList;
    private ArrayList<BaobaoNiuTrendBean> baobaoList;
    private ArrayList<NoWaterNiuTrendBean> noWaterNiuList;

    private NoWaterNiuTrendAdapter noWaterNiuAdapter;
    private HundredNiuTrendAdapter hundredNiuAdapter;
    private Pk10TrendAdapter pk10Adapter;
    private PcEggTrendAdapter pcEggAdapter;
    private BaobaoNiuTrendAdapter baobaoAdapter;
    private KsTrendAdapter ksAdapter;
    private MhTrendAdapter mhAdapter;
    private ArrayList<PeriodInfo> periodList;
    /**
     * Countdown used by every game type except DGDJ. startCountdown cancels it and replaces it, so
     * at most one ticks at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Ticks once per second for DGDJ games only, as set up in initView. It is cancelled in
     * onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    Timer scheduler = new Timer();
    /**
     * Seconds counted by the DGDJ timer since the screen opened. It is added to the timeLeft extra
     * to get the value shown.
     */
    private long elapsedSeconds;
    /**
     * True while a page request is outstanding. It blocks both scroll paging and swipe refresh,
     * and each load callback resets it to false.
     */
    private boolean loadingMore;
    /**
     * Set once a page returns fewer than pageSize rows, which stops scroll paging. refreshData
     * clears it when page 1 is requested again.
     */
    private boolean noMoreData;
    private SmileAlertDialog.SmileAlertBuilder reconnectDialog;
    /**
     * Latest totalItemCount reported by the list's scroll callback. Once the footer is attached
     * this count includes it.
     */
    private int totalItems;
    /**
     * Rows per page. It is used both as the request size and as the divisor when working out the
     * next page number.
     */
    private int pageSize = 20;
    private Map<String, Object> extras = new HashMap<>();
    private List<String> pendingList = new ArrayList<>();
    /**
     * "Load more" footer, inflated once in initView. A load callback attaches it after the first
     * page arrives, and refreshData detaches it before reloading.
     */
    private View footerView;
    ProgressBar progressBar;
    TextView footerText;

    /**
     * Maps a card number string to a drawable id named "kj_<suit>_<rank>". It returns 0 when no
     * such drawable exists, as Resources.getIdentifier does.
     */
    private int getPokerImageResId(String number) {
        // The +1 shift makes the suit cycle start at the second branch. Example: "0" gives 1, 1 %
        // 4 = 1 gives "fp", and (1-1)/4 = 0 gives "a", so the name is "kj_fp_a".
        int number1 = Integer.parseInt(number) + 1;
        String prefix = "kj_";
        // A second example: "5" gives 6, and 6 % 4 = 2 selects "mh".
        int i = number1 % 4;
        if (i == 0) {
            prefix = prefix + "ht";
        } else if (i == 1) {
            prefix = prefix + "fp";
        } else if (i == 2) {
            prefix = prefix + "mh";
        } else {
            prefix = prefix + "hx";
        }
        // For "5", (6-1)/4 = 1 selects "2", giving "kj_mh_2". Inputs 0 to 51 land on the thirteen
        // ranks. At 52 or above the index passes the array end and throws.
        prefix = prefix + "_" + POKER_RANKS[(number1 - 1) / 4];
        return getResources().getIdentifier(prefix, "drawable", getPackageName());
    }

    /**
     * Presenter callback when betting closes on a period. It hides any reconnect or loading
     * dialog, shows "<issue>期截止" when an issue is given and restarts the countdown.
     */
    @Override
    public void onPeriodClosed(String issue, Date closeTime) {
        if(reconnectDialog != null) {
            reconnectDialog.dismiss();
        }
        LoadingDialog.dismiss();
        if(issue != null) {
            tvPeriodsMainTrend.setText(issue + "期截止");
        }
        startCountdown(closeTime);
    }


    /**
     * Reloads page 1 from scratch. It does nothing before initView has created an adapter, for
     * example when the game type matched no branch.
     */
    public void refreshData() {
        if (pcEggAdapter == null &&
                pk10Adapter == null &&
                baobaoAdapter == null &&
                noWaterNiuAdapter == null &&
                hundredNiuAdapter == null &&
                mhAdapter == null &&
                ksAdapter == null) {
            return;
        }
        // The footer is removed so the list can shrink without it. The next load callback adds it
        // back.
        if (lvTrend.getFooterViewsCount() > 0) {
            lvTrend.removeFooterView(footerView);
        }
        // Set before clearing so that scroll paging and a second swipe cannot fire until the
        // page-1 reply arrives.
        loadingMore = true;
        noMoreData = false;
        if (null != pcEggAdapter)
            pcEggAdapter.clear();
        if (null != pk10Adapter)
            pk10Adapter.clear();
        if (null != baobaoAdapter)
            baobaoAdapter.clear();
        if (null != noWaterNiuAdapter)
            noWaterNiuAdapter.clear();
        if (null != hundredNiuAdapter)
            hundredNiuAdapter.clear();
        if (null != mhAdapter)
            mhAdapter.clear();
        if (null != ksAdapter)
            ksAdapter.clear();
        // Requests page 1 again; the rows arrive later in onHistoryLoaded, onBaobaoLoaded or
        // onPeriodNoWaterLoaded.
        presenter.loadTrend(gameType, 1, pageSize);
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);

        // Every later branch keys off this extra. A null value makes the activity finish further
        // down.
        gameType = getIntent().getStringExtra("gameType");
        // Inflated without a parent, so it only gains layout when added to the ListView as a
        // footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_circle_load_more, null);
        footerView.setPadding(0, DensityUtil2.dp2px( this, 10), 0, DensityUtil2.dp2px(this, 10));
        progressBar = footerView.findViewById(R.id.pb_loading);
        footerText = footerView.findViewById(R.id.tv_loading);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finishActivity();
            overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit);
        });
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tv_title);
        String type = "";
        // Finds the display name of the game whose type equals the extra. If none matches, the
        // title is just the "基本走势" suffix.
        for (String code : App.gamesByCode.keySet()) {
            if (App.gamesByCode.get(code).getGameType().equals(getIntent().getStringExtra("gameType"))) {
                type = App.gamesByCode.get(code).getGameName();
                break;
            }
        }
        tvPeriodsMainTrend.setText(getIntent().getStringExtra("issue"));
        // DGDJ games use a Timer that shows hours, minutes and seconds. All other game types use a
        // CountDownTimer that shows minutes and seconds.
        if (GameTypes.DGDJ.contains(gameType)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            // A negative timeLeft shows the closed status instead of starting the timer.
            if (getIntent().getLongExtra("timeLeft", 0) < 0) {
                tvTimeCountdownTrend.setText("f封盘中");
            } else {
                // The first run is immediate (delay 0) and it then repeats every 1000 ms on the
                // Timer's own thread.
                scheduler.schedule(new TimerTask() {
                    // Pads each part to two digits. Example: 3725000 ms gives 1 h, (3725000 %
                    // 3600000)/60000 = 2 min and (3725000 % 60000)/1000 = 5 s, shown as
                    // "01:02:05".
                    private void showCountdown(long timeLeft) {
                        long hours = timeLeft / 3600000;
                        long minutes = (timeLeft % 3600000) / 60000;
                        long seconds = (timeLeft % 60000) / 1000;
                        String hourStr;
                        if (hours < 10) {
                            hourStr = "0" + hours;
                        } else {
                            hourStr = hours + "";
                        }
                        String minuteStr;
                        if (minutes < 10) {
                            minuteStr = "0" + minutes;
                        } else {
                            minuteStr = minutes + "";
                        }
                        String secondStr;
                        if (seconds < 10) {
                            secondStr = "0" + seconds;
                        } else {
                            secondStr = seconds + "";
                        }
                        tvTimeCountdownTrend.setText(String.format("%s:%s:%s", hourStr, minuteStr, secondStr));
                    }

                    @Override
                    public void run() {
                        // Because it increments before use, the first value shown is timeLeft +
                        // 1000 and it grows by 1000 each second after that.
                        elapsedSeconds++;
                        final long countdown = getIntent().getLongExtra("timeLeft", 0) + elapsedSeconds * 1000;
                        // The view can only be changed on the main thread, so the text update is
                        // posted there from the Timer thread.
                        runOnUiThread(() -> {
                            showCountdown(countdown);
                        });
                    }

                }, 0, 1000);
            }
        } else {
            // Counts down from the timeLeft extra, which defaults to 0 when absent.
            countDownTimer = new CountDownTimer(getIntent().getLongExtra("timeLeft", 0), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 125500 ms is 125 s, that is 2 min and 5 s, shown as "02:05".
                    // Minutes are not capped at 59, so 3700 s shows "61:40".
                    long seconds = millisUntilFinished / 1000;
                    long minute = seconds / 60;
                    seconds = seconds - 60 * minute;


                    String secondStr;
                    if (seconds < 10) {
                        secondStr = "0" + seconds;
                    } else {
                        secondStr = seconds + "";
                    }
                    String minuteStr;
                    if (minute < 10) {
                        minuteStr = "0" + minute;
                    } else {
                        minuteStr = minute + "";
                    }
                    if (tvTimeCountdownTrend != null) {
                        tvTimeCountdownTrend.setText(minuteStr + ":" + secondStr);
                    }
                }

                @Override
                public void onFinish() {
                    if (tvTimeCountdownTrend != null) {
                        tvTimeCountdownTrend.setText("封盘中");
                        tvTimeCountdownTrend.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            }.start();
        }
        // Set after the countdown setup; type is empty when the game lookup above found nothing.
        tvTitle.setText(type + "基本走势");
        // With no game type no adapter can be chosen, so the screen shows an error toast and
        // closes before any list setup.
        if (gameType == null) {
            ToastUtil.show("参数错误，请重试");
            finishActivity();
            return;
        }
        if (gameType.equals("29")) {
            llNormal.setVerticalGravity(View.GONE);
            llNoWaterNiu.setVisibility(View.VISIBLE);
        }
        // The spinner stays on until the first load callback turns it off.
        srTrend.setRefreshing(true);
        // The branch order matters: a type that belongs to several groups gets the first match.
        // "29" is only reached here after the earlier group checks fail.
        if (GameTypes.PCEGG.contains(gameType)) {
            periodList = new ArrayList<>();
            pcEggAdapter = new PcEggTrendAdapter(this, periodList, R.layout.item_trend);
            lvTrend.setAdapter(pcEggAdapter);
            ll_egg.setVisibility(View.VISIBLE);
            ll_pk10.setVisibility(View.GONE);
        } else if (GameTypes.SAICHE.contains(gameType) || GameTypes.SSC.contains(gameType) || GameTypes.AZ10FT.contains(gameType)) {
            pk10List = new ArrayList<>();
            pk10Adapter = new Pk10TrendAdapter(this, pk10List, R.layout.item_trend_pk10);
            lvTrend.setAdapter(pk10Adapter);
            ll_egg.setVisibility(View.GONE);
            ll_pk10.setVisibility(View.VISIBLE);
        } else if (gameType.equals("26")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTime.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1); // 时间栏靠父布局末端对齐
            llTime.setLayoutParams(layoutParams);
            baobaoList = new ArrayList<>();
            tvText.setVisibility(View.VISIBLE);
            tvPeriodsMainTrend.setTextSize(12);
            tvTimeCountdownTrend.setTextSize(12);
            tvText.setText("切换闲家");
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvText.getLayoutParams();
            layoutParams1.rightMargin = DensityUtil2.dp2px(this, 5);
            tvText.setLayoutParams(layoutParams1);
            tvText.setTextSize(12);
            tvText.setBackground(getResources().getDrawable(R.drawable.bg_btn_trend_switch));
            // Toggles the chart between banker and player. The label reads "切换庄家" only in mode 1,
            // so finding "庄" means the player view is showing and mode 0 is chosen.
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvText.getText().toString().trim().contains("庄")) {
                        setViewMode(0);
                    } else {
                        setViewMode(1);
                    }
                }
            });
            llBbn.setVisibility(View.VISIBLE);
            llTime.setPadding(0, DensityUtil2.dp2px(this, 5), 0, DensityUtil2.dp2px(this, 5));
            tvTrendType.setVisibility(View.VISIBLE);
            baobaoAdapter = new BaobaoNiuTrendAdapter(this, baobaoList, R.layout.item_trend_bbn);
            lvTrend.setAdapter(baobaoAdapter);
        } else if (gameType.equals("29")) {
            llTime.setVisibility(View.GONE);
            llNormal.setVisibility(View.GONE);
            noWaterNiuList = new ArrayList<>();
            tvPeriodsMainTrend.setTextSize(12);
            tvTimeCountdownTrend.setTextSize(12);
            llTime.setPadding(0, DensityUtil2.dp2px(this, 5), 0, DensityUtil2.dp2px(this, 5));
            tvTrendType.setVisibility(View.VISIBLE);
            noWaterNiuAdapter = new NoWaterNiuTrendAdapter(this, noWaterNiuList, R.layout.item_trend_nwn);
            lvTrend.setAdapter(noWaterNiuAdapter);
        } else if (gameType.equals("15")) {
            hundredNiuList = new ArrayList<>();
            hundredNiuAdapter = new HundredNiuTrendAdapter(this, hundredNiuList, R.layout.item_trend_hundred_niu);
            lvTrend.setAdapter(hundredNiuAdapter);
            ll_egg.setVisibility(View.GONE);
            ll_pk10.setVisibility(View.VISIBLE);
        } else if (GameTypes.MH.contains(gameType) || GameTypes.DGDJ.contains(gameType)) {
            numList = new ArrayList<>();
            mhAdapter = new MhTrendAdapter(this, numList, R.layout.item_mh_num);
            lvTrend.setAdapter(mhAdapter);
            ll_egg.setVisibility(View.GONE);
            ll_pk10.setVisibility(View.VISIBLE);
        } else if (GameTypes.KS.contains(gameType)) {
            numList = new ArrayList<>();
            ksAdapter = new KsTrendAdapter(this, numList, R.layout.item_ks_num);
            lvTrend.setAdapter(ksAdapter);
            ll_egg.setVisibility(View.GONE);
            ll_pk10.setVisibility(View.VISIBLE);
        }

        // Paging listener: onScroll only records the item count, and the decision is taken when
        // scrolling comes to rest.
        lvTrend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last visible position is compared with the last index. With the footer
                // attached, this fires when the footer comes into view.
                int lastItem = lvTrend.getLastVisiblePosition();
                // Paging runs only when no request is outstanding, the last page has not yet
                // arrived and the list has stopped.
                if (!loadingMore && !noMoreData && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastItem == (totalItems - 1)) {
                        loadingMore = true;
                        int next = 0;
                        // The next page is rows loaded / pageSize + 1. Example: 40 rows with
                        // pageSize 20 asks for page 3. A count of 45 also gives 3, since the
                        // division drops the remainder. An empty adapter leaves next at 0.
                        if (pcEggAdapter != null && pcEggAdapter.getItemCount() != 0) {
                            next = pcEggAdapter.getItemCount() / pageSize + 1;
                        }
                        if (pk10Adapter != null && pk10Adapter.getCount() != 0) {
                            next = pk10Adapter.getCount() / pageSize + 1;
                        }
                        if (baobaoAdapter != null && baobaoAdapter.getCount() != 0) {
                            next = baobaoAdapter.getCount() / pageSize + 1;
                        }
                        if (noWaterNiuAdapter != null && noWaterNiuAdapter.getCount() != 0) {
                            next = noWaterNiuAdapter.getCount() / pageSize + 1;
                        }
                        if (hundredNiuAdapter != null && hundredNiuAdapter.getCount() != 0) {
                            next = hundredNiuAdapter.getCount() / pageSize + 1;
                        }
                        if (mhAdapter != null && mhAdapter.getCount() != 0) {
                            next = mhAdapter.getCount() / pageSize + 1;
                        }
                        if (ksAdapter != null && ksAdapter.getCount() != 0) {
                            next = ksAdapter.getCount() / pageSize + 1;
                        }
                        // Requests the computed page; the reply is appended by the load callbacks,
                        // which also clear loadingMore.
                        presenter.loadTrend(gameType, next, pageSize);
                    }
                }
            }
        });

        // Swipe refresh is ignored while a load is in flight, so a reload cannot overlap a page
        // request.
        srTrend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 正在加载时忽略这次刷新
                if (loadingMore) {
                    return;
                }
                refreshData();
            }
        });
        // loadingMore is still false on first setup, so page 1 is requested here.
        if (!loadingMore) {
            presenter.loadTrend(gameType, 1, pageSize);
        }
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend;
    }

    /**
     * Appends one page of history rows to whichever list adapter exists. It is used by every game
     * type except "26" and "29".
     */
    @Override
    public void onHistoryLoaded(List<HistoryData.HistoryBean> historyBeans) {
        srTrend.setRefreshing(false);
        // A short page means the server has no more rows. The footer switches to the "no more
        // data" text and its spinner is hidden.
        if(historyBeans.size() < pageSize) {
            noMoreData = true;
            footerText.setText("没有更多数据了");
            progressBar.setVisibility(View.GONE);
        }
        // Each row goes to the adapter matching the game type. The same group tests are used as in
        // initView. Types that match no group fall to the PC-egg path.
        for (HistoryData.HistoryBean api : historyBeans) {
            if (GameTypes.SAICHE.contains(gameType) || GameTypes.SSC.contains(gameType) || GameTypes.AZ10FT.contains(gameType)) {
                pk10Adapter.add(api);
            } else if (gameType.equals("15")) {
                hundredNiuAdapter.add(api);
            } else if (GameTypes.MH.contains(gameType) || GameTypes.DGDJ.contains(gameType)) {
                mhAdapter.add(api);
            } else if (GameTypes.KS.contains(gameType)) {
                ksAdapter.add(api);
            } else {
                // PC-egg results are comma-separated fields: index 0 to 2 become one, two and
                // three, then 3 all, 4 big, 5 single and 6 allColor.
                String ids = api.getResult();
                String[] split = ids.split(",");
                // String.split drops trailing empty parts, so a result made only of commas gives
                // an empty array and the row is skipped.
                if (split.length <= 0) {
                    continue;
                }
                PeriodInfo mb;
                // The term id fills both the id and the name. Fields the result lacks become null,
                // so "3,4,5" gives one=3, two=4, three=5 and the rest null.
                pcEggAdapter.add(
                        mb = new PeriodInfo(api.getTermId(), api.getTermId(), split.length >= 1 ? split[0] : null,
                                split.length >= 2 ? split[1] : null, split.length >= 3 ? split[2] : null,
                                split.length >= 4 ? split[3] : null, split.length >= 5 ? split[4] : null,
                                split.length >= 6 ? split[5] : null, split.length >= 7 ? split[6] : null));
            }
        }
        // Only the adapters filled in this method are refreshed here; the two chart games have
        // their own load callbacks.
        if (pk10Adapter != null) {
            pk10Adapter.notifyDataSetChanged();
        }
        if (pcEggAdapter != null) {
            pcEggAdapter.notifyDataSetChanged();
        }
        if (hundredNiuAdapter != null) {
            hundredNiuAdapter.notifyDataSetChanged();
        }
        if (mhAdapter != null) {
            mhAdapter.notifyDataSetChanged();
        }
        if (ksAdapter != null) {
            ksAdapter.notifyDataSetChanged();
        }
        // Clearing the flag re-enables scroll paging and swipe refresh for the next request.
        loadingMore = false;
        // Adding the footer only when none is present keeps one footer across pages.
        if(lvTrend.getFooterViewsCount() <= 0) {
            lvTrend.addFooterView(footerView);
        }
    }

    @Override
    public void onCurrentChanged(HistoryData.CurrentBean currentBean) {
    }

    /**
     * A single new result for game "29" arrives here. It is put at the top of the list and the
     * chart is redrawn from the updated items.
     */
    @Override
    public void onNoWaterNiuAdded(NoWaterNiuTrendBean niuBean) {
            if(noWaterNiuAdapter != null) {
                noWaterNiuAdapter.insertAt(0, niuBean);
                drawNoWaterChart(noWaterNiuAdapter.getItems());
            }
    }

    /**
     * Builds at most 20 chart points from the first 20 items. The x value is the item's index and
     * the label is the last three characters of its term id, so "A1234567" gives "567".
     */
    protected void drawBaobaoChart(List<BaobaoNiuTrendBean> bbnList) {
        hsvTrend.setVisibility(View.VISIBLE);

        List<LineChartView.DataPoint> dpList = new ArrayList<>();
        for (int i = 0; i < bbnList.size(); i++) {
            if (i >= 20) { // 最多显示20个点
                break;
            }
            BaobaoNiuTrendBean raw = bbnList.get(i);
            // The lucky number holds banker and player hands separated by a comma. viewMode 0
            // plots part 0 and viewMode 1 plots part 1.
            String niu = raw.getLuckyNo().split(",")[0];
            if (viewMode == 1) {
                niu = raw.getLuckyNo().split(",")[1];
            }
            // Each hand name maps to a row from 0 to 14. A name not listed, such as the "?"
            // placeholder from onHistoryUpdated, keeps -1.
            int type = -1;
            switch (niu) {
                case "牛一":
                    type = 0;
                    break;
                case "牛二":
                    type = 1;
                    break;
                case "牛三":
                    type = 2;
                    break;
                case "牛四":
                    type = 3;
                    break;
                case "牛五":
                    type = 4;
                    break;
                case "牛六":
                    type = 5;
                    break;
                case "牛七":
                    type = 6;
                    break;
                case "牛八":
                    type = 7;
                    break;
                case "牛九":
                    type = 8;
                    break;
                case "牛牛":
                    type = 9;
                    break;
                case "金牛":
                    type = 10;
                    break;
                case "对子":
                    type = 11;
                    break;
                case "正顺":
                    type = 12;
                    break;
                case "倒顺":
                    type = 13;
                    break;
                case "豹子":
                    type = 14;
                    break;
            }
            LineChartView.DataPoint point = lcvTrendBbn.new DataPoint(i, bbnList.get(i).getTermId().substring(raw.getTermId().length() - 3), type);
            dpList.add(point);
        }
        // After the chart finishes drawing, the scroll view jumps to its right edge so the highest
        // x positions are visible.
        lcvTrendBbn.setFinishedListener(new LineChartView.OnFinishedListener() {
            @Override
            public void onFinished() {
                hsvTrend.fullScroll(View.FOCUS_RIGHT);
            }
        });
        // The paint size is set and the full point list handed over before invalidate, so the next
        // draw uses the new data.
        lcvTrendBbn.setPaints(14.0F);
        lcvTrendBbn.setDataTotal(dpList);
        lcvTrendBbn.invalidate();
    }

    /**
     * Same charting as drawBaobaoChart for game "29". The whole lucky number is one hand name, so
     * there is no banker/player choice.
     */
    protected void drawNoWaterChart(List<NoWaterNiuTrendBean> bbnList) {
        hsvTrend.setVisibility(View.VISIBLE);

        List<LineChartView.DataPoint> dpList = new ArrayList<>();
        for (int i = 0; i < bbnList.size(); i++) {
            if (i >= 20) { // 最多显示20个点
                break;
            }
            NoWaterNiuTrendBean raw = bbnList.get(i);
            String niu = raw.getLuckyNo();
            int type = -1;
            switch (niu) {
                case "牛一":
                    type = 0;
                    break;
                case "牛二":
                    type = 1;
                    break;
                case "牛三":
                    type = 2;
                    break;
                case "牛四":
                    type = 3;
                    break;
                case "牛五":
                    type = 4;
                    break;
                case "牛六":
                    type = 5;
                    break;
                case "牛七":
                    type = 6;
                    break;
                case "牛八":
                    type = 7;
                    break;
                case "牛九":
                    type = 8;
                    break;
                case "牛牛":
                    type = 9;
                    break;
                case "金牛":
                    type = 10;
                    break;
                case "对子":
                    type = 11;
                    break;
                case "正顺":
                    type = 12;
                    break;
                case "倒顺":
                    type = 13;
                    break;
                case "豹子":
                    type = 14;
                    break;
            }
            LineChartView.DataPoint point = lcvTrendBbn.new DataPoint(i, bbnList.get(i).getTermId().substring(raw.getTermId().length() - 3), type);
            dpList.add(point);
        }
        lcvTrendBbn.setFinishedListener(new LineChartView.OnFinishedListener() {
            @Override
            public void onFinished() {
                hsvTrend.fullScroll(View.FOCUS_RIGHT);
            }
        });
        lcvTrendBbn.setPaints(14.0F);
        lcvTrendBbn.setDataTotal(dpList);
        lcvTrendBbn.invalidate();
    }

    /**
     * Chooses which half of a baobao lucky number is charted: 0 is the banker part and 1 the
     * player part. It is changed only by setViewMode.
     */
    private int viewMode = 0;

    /**
     * Appends one page of "26" results, then redraws the chart from all loaded items. The chart
     * still caps at the first 20.
     */
    @Override
    public void onBaobaoLoaded(List<BaobaoNiuTrendBean> bbnList) {
        srTrend.setRefreshing(false);
        if(bbnList.size() < pageSize) {
            noMoreData = true;
            footerText.setText("没有更多数据了");
            progressBar.setVisibility(View.GONE);
        }
        // Items are added after any placeholder that onHistoryUpdated put at the top, since addAll
        // is an append.
        baobaoAdapter.addAll(bbnList);
        baobaoAdapter.notifyDataSetChanged();
        drawBaobaoChart(baobaoAdapter.getItems());
        loadingMore = false;
        if(lvTrend.getFooterViewsCount() <= 0) {
            lvTrend.addFooterView(footerView);
        }
    }

    /**
     * Restarts the minute/second countdown to closeTime for non-DGDJ games; DGDJ keeps its Timer
     * from initView.
     */
    protected void startCountdown(Date closeTime) {
        if (!GameTypes.DGDJ.contains(gameType)) {
            // The old timer is cancelled first so two timers never write to the same label.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The duration is closeTime minus now. A closeTime already past gives a non-positive
            // duration, and CountDownTimer then calls onFinish at once, showing the waiting text.
            countDownTimer = new CountDownTimer(closeTime.getTime() -
                    System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    long minute = seconds / 60;
                    seconds = seconds - 60 * minute;
                    String secondStr;
                    if (seconds < 10) {
                        secondStr = "0" + seconds;
                    } else {
                        secondStr = seconds + "";
                    }
                    String minuteStr;
                    if (minute < 10) {
                        minuteStr = "0" + minute;
                    } else {
                        minuteStr = minute + "";
                    }
                    if (tvTimeCountdownTrend != null) {
                        tvTimeCountdownTrend.setText(minuteStr + ":" + secondStr);
                    }
                }

                @Override
                public void onFinish() {
                    if (tvTimeCountdownTrend != null) {
                        tvTimeCountdownTrend.setText("封盘中");
                        tvTimeCountdownTrend.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            }.start();
        }
    }

    /**
     * Sets the chart mode and updates both labels to match. The switch button then offers the
     * other side. The baobao chart is redrawn only when that adapter exists.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        if (mode == 0) {
            tvText.setText("切换闲家");
            tvTrendType.setText("庄家走势");
        } else {
            tvText.setText("切换庄家");
            tvTrendType.setText("闲家走势");
        }
        if (baobaoAdapter != null) {
            drawBaobaoChart(baobaoAdapter.getItems());
        }
    }

    /**
     * Pushes the live state of the current period. A row with no result yet is shown as a "?"
     * placeholder at the top. Once the result arrives, the placeholder with the same term id is
     * replaced. The countdown then restarts or shows the drawing text.
     */
    @Override
    public void onHistoryUpdated(HistoryData historyData) {
        if (historyData == null) {
            return;
        }

        // For game "26" the first six characters of the term id are dropped before display, so a
        // twelve-character id shows its last six.
        String termId = historyData.getCurrent().getTermId();
        if (gameType.equals("26")) {
            termId = termId.substring(6);
        }
        Date closeTime = null;
        // Game "29" shows no period header and uses no countdown.
        if (!gameType.equals("29")) {
            tvPeriodsMainTrend.setText(termId + "期截止");
            // closeTime falls back to now when the server sends no close time or it fails to parse
            // as "yyyy-MM-dd HH:mm:ss". A countdown from now finishes straight away.
            closeTime = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                if (historyData.getCurrent().getCloseTime() != null)
                    closeTime = format.parse(historyData.getCurrent().getCloseTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tvPeriodsMainTrend.setVisibility(View.GONE);
        }
        // Only the newest history entry is used; the list must hold at least one entry.
        HistoryData.HistoryBean bean = historyData.getHistory().get(0);
        // A null result means the period is still being drawn. Each existing adapter gets a "?"
        // row for that term id, and a later update replaces it.
        if (bean.getResult() == null) {
            if (pk10Adapter != null) {
                pk10Adapter.insertAt(0, bean);
            }
            if (pcEggAdapter != null) {
                pcEggAdapter.insertAt(0, new PeriodInfo(bean.getTermId(), bean.getTermId(), "?", "?", "?", "?", "?", "?", "?"));
            }
            if (baobaoAdapter != null) {
                // The "?,?" lucky number gives both the banker and player columns a "?" value.
                baobaoAdapter.insertAt(0, new BaobaoNiuTrendBean(bean.getTermId(), "?,?", "?"));
            }
            if (hundredNiuAdapter != null) {
                hundredNiuAdapter.insertAt(0, bean);
            }
        } else {
            // If the top row has the same term id, it is the placeholder and is removed before the
            // real result is inserted. An empty list is skipped.
            if (pcEggAdapter != null && pcEggAdapter.getCount() > 0 && pcEggAdapter.getItem(0).getId().equals(bean.getTermId())) {
                pcEggAdapter.removeAt(0);
            }
            if (pk10Adapter != null && pk10Adapter.getCount() > 0 && pk10Adapter.getItem(0).getTermId().equals(bean.getTermId())) {
                pk10Adapter.removeAt(0);
            }
            if (baobaoAdapter != null && baobaoAdapter.getCount() > 0 && baobaoAdapter.getItem(0).getTermId().equals(bean.getTermId())) {
                baobaoAdapter.removeAt(0);
            }
            if (hundredNiuAdapter != null && hundredNiuAdapter.getCount() > 0 && hundredNiuAdapter.getItem(0).getTermId().equals(bean.getTermId())) {
                hundredNiuAdapter.removeAt(0);
            }
            // The real result is added only when splitting gives at least one part. MH and KS
            // adapters get nothing from this method.
            String ids = bean.getResult();
            String[] split = ids.split(",");
            if (split.length > 0) {
                if (pcEggAdapter != null) {
                    pcEggAdapter.insertAt(0, new PeriodInfo(bean.getTermId(), bean.getTermId(), split[0],
                            split.length >= 2 ? split[1] : null, split.length >= 3 ? split[2] : null, split.length >= 4 ? split[3] : null,
                            split.length >= 5 ? split[4] : null, split.length >= 6 ? split[5] : null,
                            split.length >= 7 ? split[6] : null));
                }
                if (pk10Adapter != null) {
                    pk10Adapter.insertAt(0, bean);
                }
                if (hundredNiuAdapter != null) {
                    hundredNiuAdapter.insertAt(0, bean);
                }
                if (baobaoAdapter != null) {
                    // Each of the first two result parts has the form "x|hand". The text after the
                    // pipe becomes the banker and player hands, and part 2 becomes the
                    // description. Example: "a|P,b|Q,D" gives lucky number "P,Q" and description
                    // "D". Missing parts become "?".
                    baobaoAdapter.insertAt(0, new BaobaoNiuTrendBean(bean.getTermId(),
                            split[0].split("\\|")[1] + "," + (split.length >= 2 ? split[1].split("\\|")[1] : "?"),
                            split.length >= 3 ? split[2] : "?"));
                }
            }
        }
        // These adapters are refreshed only at position 0, where this method inserted or replaced
        // a row; pk10 refreshes the whole list.
        if (pcEggAdapter != null) {
            pcEggAdapter.notifyItemChanged(0);
        }
        if (hundredNiuAdapter != null) {
            hundredNiuAdapter.notifyItemChanged(0);
        }
        if (pk10Adapter != null) {
            pk10Adapter.notifyDataSetChanged();
        }
        if (baobaoAdapter != null) {
            baobaoAdapter.notifyItemChanged(0);
            // The chart is skipped while the top row is still a "?" placeholder, since that hand
            // would plot at -1.
            if (!baobaoAdapter.getItem(0).getLuckyNo().contains("?")) {
                drawBaobaoChart(baobaoAdapter.getItems());
            }
        }
        // With no close time from the server the label shows the drawing text instead of starting
        // a countdown.
        if (!gameType.equals("29")) {
            if (historyData.getCurrent().getCloseTime() != null) {
                startCountdown(closeTime);
            } else {
                tvTimeCountdownTrend.setText("正在开奖");
            }
        }
    }

    /**
     * Shown when the connection is lost. Any earlier reconnect dialog and the loading dialog are
     * closed first, so only one prompt is visible.
     */
    @Override
    public void onReconnectRequired() {
        if(reconnectDialog != null) {
            reconnectDialog.dismiss();
        }
        LoadingDialog.dismiss();
        reconnectDialog = new SmileAlertDialog.SmileAlertBuilder(this, 0);
        reconnectDialog.setMessage("由于您长时间未操作或网络不佳，您已经断开与服务器的连接，是否重连？")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // Confirm asks the app to reconnect through an EventBus string and shows a
                        // loading dialog. onPeriodClosed or onNewPeriod later closes it.
                        EventBus.getInstance().post("ReconnectToGame");
                        LoadingDialog.show(TrendActivity.this, "正在重连...");
                    }
                }).setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // Declining the reconnect closes this screen.
                        finishActivity();
                    }
                }).show();
    }

    /**
     * Like onPeriodClosed, and it also reloads page 1 so the list includes the period that just
     * ended.
     */
    @Override
    public void onNewPeriod(String issue, Date closeTime) {
        if(reconnectDialog != null) {
            reconnectDialog.dismiss();
        }
        LoadingDialog.dismiss();
        if(issue != null) {
            tvPeriodsMainTrend.setText(issue + "期截止");
        }
        startCountdown(closeTime);
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both timers are stopped so that no tick writes to this activity's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (scheduler != null) {
            scheduler.cancel();
        }
    }

    /**
     * Appends one page of "29" results, then redraws the chart from every loaded item, capped at
     * 20 points.
     */
    @Override
    public void onPeriodNoWaterLoaded(List<NoWaterNiuTrendBean> noWaterNiuTrendBeans) {
        srTrend.setRefreshing(false);
        if(noWaterNiuTrendBeans.size() < pageSize) {
            noMoreData = true;
            footerText.setText("没有更多数据了");
            progressBar.setVisibility(View.GONE);
        }
        noWaterNiuAdapter.addAll(noWaterNiuTrendBeans);
        noWaterNiuAdapter.notifyDataSetChanged();
        drawNoWaterChart(noWaterNiuAdapter.getItems());
        loadingMore = false;
        if(lvTrend.getFooterViewsCount() <= 0) {
            lvTrend.addFooterView(footerView);
        }
    }

    /**
     * One PC-egg list row built from a comma-separated result. The constructor takes the fields in
     * result order after the two id arguments.
     */
    class PeriodInfo {
        private String allResult;
        private String name;
        private String one;
        private String two;
        private String three;
        private String all;
        private String big, single, allColor;

        public PeriodInfo(String allResult, String name, String one, String two, String three, String all, String big, String single, String allColor) {
            this.allResult = allResult;
            this.name = name;
            this.one = one;
            this.two = two;
            this.three = three;
            this.all = all;
            this.big = big;
            this.single = single;
            this.allColor = allColor;
        }

        public String getAll() {
            return all;
        }

        public String getAllColor() {
            return allColor;
        }

        public String getBig() {
            return big;
        }

        /**
         * Returns the allResult field. onHistoryUpdated compares it with a term id to find the
         * placeholder row, since the shown code passes the term id into this field.
         */
        public String getId() {
            return allResult;
        }

        public String getName() {
            return name;
        }

        public String getOne() {
            return one;
        }

        public String getSingle() {
            return single;
        }

        public String getThree() {
            return three;
        }

        public String getTwo() {
            return two;
        }

        @Override
        public String toString() {
            return "Periods{" +
                    "id='" + allResult + '\'' +
                    ", name='" + name + '\'' +
                    ", one='" + one + '\'' +
                    ", two='" + two + '\'' +
                    ", three='" + three + '\'' +
                    ", all='" + all + '\'' +
                    ", big='" + big + '\'' +
                    ", single='" + single + '\'' +
                    ", allColor='" + allColor + '\'' +
                    '}';
        }
    }

    /**
     * Draws PC-egg rows: issue, three numbers, their result, and the big/small and odd/even labels
     * with colored backgrounds.
     */
    class PcEggTrendAdapter extends BaseListAdapter<PeriodInfo> {
        /**
         * A second reference to the same backing list. convert reads rows from it by position
         * rather than from the item argument.
         */
        private List<PeriodInfo> items;

        public PcEggTrendAdapter(Context context, List<PeriodInfo> periodsList, int layout) {
            super(context, periodsList, layout);
            this.items = periodsList;
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, PeriodInfo item) {
            holder.setText(R.id.tv_issue, items.get(position).getName());
            holder.setText(R.id.tv_num_1, items.get(position).getOne());
            holder.setText(R.id.tv_num_2, items.get(position).getTwo());
            holder.setText(R.id.tv_num_3, items.get(position).getThree());
            holder.setText(R.id.tv_num_result, items.get(position).getAll());
            holder.setText(R.id.tv_bs, items.get(position).getBig());
            holder.setText(R.id.tv_sd, items.get(position).getSingle());
            // An empty or missing result color gives black text with no circle. Known colors give
            // white text on a red, green or blue circle, and any other value resets to black.
            if (items.get(position).getAllColor() == null || items.get(position).getAllColor().isEmpty()) {
                holder.setTextColor(R.id.tv_num_result, getResources().getColor(R.color.black));
                holder.setBackgroundResource(R.id.tv_num_result, 0);
            } else {
                holder.setTextColor(R.id.tv_num_result, getResources().getColor(R.color.white));
                switch (items.get(position).getAllColor()) {
                    case "红":
                        holder.setBackgroundResource(R.id.tv_num_result, R.drawable.bg_red_circle1);
                        break;
                    case "绿":
                        holder.setBackgroundResource(R.id.tv_num_result, R.drawable.bg_green_circle1);
                        break;
                    case "蓝":
                        holder.setBackgroundResource(R.id.tv_num_result, R.drawable.bg_blue_circle1);
                        break;
                    default:
                        holder.setBackgroundResource(R.id.tv_num_result, 0);
                        holder.setTextColor(R.id.tv_num_result, getResources().getColor(R.color.black));
                        break;
                }
            }
            // Views are recycled, so every branch sets both the text color and the background.
            // That way no row keeps the previous row's styling.
            switch (items.get(position).getBig()) {
                case "大":
                    holder.setTextColor(R.id.tv_bs, getResources().getColor(R.color.pc_egg_red));
                    holder.setBackgroundResource(R.id.tv_bs, R.drawable.hong);
                    break;
                case "小":
                    holder.setTextColor(R.id.tv_bs, getResources().getColor(R.color.pc_egg_blue));
                    holder.setBackgroundResource(R.id.tv_bs, R.drawable.lan);
                    break;
                default:
                    holder.setTextColor(R.id.tv_bs, getResources().getColor(R.color.black));
                    holder.setBackgroundResource(R.id.tv_bs, 0);
                    break;
            }
            switch (items.get(position).getSingle()) {
                case "单":
                    holder.setTextColor(R.id.tv_sd, getResources().getColor(R.color.pc_egg_red));
                    holder.setBackgroundResource(R.id.tv_sd, R.drawable.hong);
                    break;
                case "双":
                    holder.setTextColor(R.id.tv_sd, getResources().getColor(R.color.pc_egg_blue));
                    holder.setBackgroundResource(R.id.tv_sd, R.drawable.lan);
                    break;
                default:
                    holder.setTextColor(R.id.tv_sd, getResources().getColor(R.color.black));
                    holder.setBackgroundResource(R.id.tv_sd, 0);
                    break;
            }
        }
    }

    /**
     * Draws number-result rows for SAICHE, SSC and AZ10FT games. Slot visibility is reset on every
     * bind because row views are recycled.
     */
    class Pk10TrendAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        public Pk10TrendAdapter(Context context, List<HistoryData.HistoryBean> historyBeans, int i) {
            super(context, historyBeans, i);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, HistoryData.HistoryBean item) {
            // AZ10FT rows show one line of text instead of the number slots. Example: "1,2,3,6,X"
            // gives "1 + 2 + 3 = 6 X". A result with fewer than four parts throws before the
            // assignment, and the line is left empty.
            if (GameTypes.AZ10FT.contains(gameType)) {
                holder.setText(R.id.tv_issue, item.getTermId());
                holder.setVisibility(R.id.tv_num, View.VISIBLE);
                holder.setVisibility(R.id.lt_pk10, View.GONE);
                String description = "";
                try {
                    String[] results = item.getResult().split(",");
                    description = results[0] + " + " + results[1] + " + " + results[2] + " = " + results[3];
                    for (int i = 4; i < results.length; i++) {
                        description += " " + results[i];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_num, description);
                return;
            } else {
                // Resets the result layout for the number branches, since the placeholder branch
                // at the end may have hidden it on a recycled row.
                holder.setVisibility(R.id.ll_right_1, View.VISIBLE);
                holder.setVisibility(R.id.ll_right_2, View.VISIBLE);
                holder.setVisibility(R.id.tv_top, View.GONE);
            }
            List<TextView> nums = new ArrayList<>();
            // SSC maps results to slots 1 to 5 and 11 to 17, hiding 6 to 10 and 18. Other types
            // use all 18 slots in order.
            if (GameTypes.SSC.contains(gameType)) {
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_1));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_2));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_3));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_4));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_5));
                holder.itemView.findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.GONE);
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_11));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_12));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_13));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_14));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_15));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_16));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_17));
                holder.itemView.findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.GONE);
            } else {
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_1));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_2));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_3));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_4));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_5));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_6));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_7));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_8));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_9));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_10));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_11));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_12));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_13));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_14));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_15));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_16));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_17));
                nums.add(holder.itemView.findViewById(R.id.tv_pk10_item_num_18));
            }
            // The issue text comes from the bean's length-limited term id rather than the full id
            // used by the AZ10FT branch.
            holder.setText(R.id.tv_issue, item.getLengthLimitedTermId());
            holder.setVisibility(R.id.lt_pk10, View.VISIBLE);
            // A null result makes split throw; the exception is caught and split stays null, which
            // routes the row to the placeholder layout.
            String[] split = null;
            try {
                split = item.getResult().split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Results starting with "?" are placeholders from onHistoryUpdated and also fall
            // through to the placeholder layout.
            if (split != null && !split[0].equals("?")) {
                if (GameTypes.SSC.contains(gameType)) {
                    for (int i = 0; i < split.length; i++) {
                        nums.get(i).setText(split[i]);
                        // Only the first 5 numbers (SSC) or the first 10 (others) are tinted by
                        // value. The later slots keep their text color.
                        if (i < 5) {
                            try {
                                ViewTintUtils.setTintColorRes(getContext(), nums.get(i), colorResForNumber(split[i]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < split.length; i++) {
                        nums.get(i).setText(split[i]);
                        if (i < 10) {
                            try {
                                ViewTintUtils.setTintColorRes(getContext(), nums.get(i), colorResForNumber(split[i]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Returning here keeps the placeholder views hidden for rows that have a real
                // result.
                return;
            }
            // Shown for rows with no result yet: both number rows are hidden and the tv_top view
            // is shown.
            holder.setVisibility(R.id.ll_right_1, View.GONE);
            holder.setVisibility(R.id.ll_right_2, View.GONE);
            holder.setVisibility(R.id.tv_top, View.VISIBLE);
        }

        /**
         * Maps the single digits "0" to "9" to color resources, with "0" using num_10. Any other
         * string, such as "10", gets num_default.
         */
        public int colorResForNumber(String num) {
            switch (num) {
                case "0":
                    return R.color.num_10;
                case "1":
                    return R.color.num_1;
                case "2":
                    return R.color.num_2;
                case "3":
                    return R.color.num_3;
                case "4":
                    return R.color.num_4;
                case "5":
                    return R.color.num_5;
                case "6":
                    return R.color.num_6;
                case "7":
                    return R.color.num_7;
                case "8":
                    return R.color.num_8;
                case "9":
                    return R.color.num_9;
                default:
                    return R.color.num_default;
            }
        }
    }

    /**
     * Draws game "15" rows as five poker cards for the winning side plus a colored winner line.
     */
    class HundredNiuTrendAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        public HundredNiuTrendAdapter(Context context, List<HistoryData.HistoryBean> noWaterNiuTrendBeans, int i) {
            super(context, noWaterNiuTrendBeans, i);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, HistoryData.HistoryBean item) {
            String termId = item.getTermId();
            // Term ids longer than eight characters keep only their last eight, then "期" is
            // appended.
            holder.setText(R.id.tv_issue, (termId.length() > 8 ? termId.substring(termId.length() - 8) : termId) + "期");
            // A row still being drawn hides all five card images and shows a waiting message.
            if (item.getResult() == null) {
                for (int i = 0; i < 5; i++) {
                    // The five card views are found by name, "iv_poker_1" to "iv_poker_5", through
                    // getIdentifier.
                    int number = getContext().getResources().getIdentifier("iv_poker_" + (i + 1), "id", getContext().getPackageName());
                    holder.setVisibility(number, View.GONE);
                }
                holder.setText(R.id.tv_result_intro, "正在开奖，请稍候");
                return;
            }
            // The result needs at least 13 comma-separated fields. Field 12 names the winning
            // side, fields 0 to 4 and 5 to 9 are the two hands, and 10 and 11 are the texts for
            // those sides.
            String[] numbers = item.getResult().split(",");
            for (int i = 0; i < 5; i++) {
                int filpImagRes = getContext().getResources().getIdentifier("iv_poker_" + (i + 1), "id", getContext().getPackageName());
                holder.setVisibility(filpImagRes, View.VISIBLE);
                // When field 12 is "红", cards come from fields 0 to 4; otherwise from 5 to 9.
                // Example: i = 2 reads field 2 or field 7.
                holder.setImageResource(filpImagRes, getPokerImageResId(numbers[numbers[12].equals("红") ? i : i + 5]));
            }
            // The side name plus "方" is colored red for "红" and blue otherwise. The rest of the
            // line is "胜," and field 10 or 11, matching the side.
            holder.setText(R.id.tv_result_intro,
                    SpanTextBuilder.getBuilder(numbers[12] + "方").setForegroundColor(Color.parseColor(numbers[12].equals("红") ? "#EA413D" : "#3EA3FF"))
                            .append("胜," + (numbers[12].equals("红") ? numbers[10] : numbers[11]))
                            .create());
        }
    }

    /**
     * Shared by MH and DGDJ rows; the game type picks the layout inside convert.
     */
    class MhTrendAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        public MhTrendAdapter(Context context, List<HistoryData.HistoryBean> numBeans, int i) {
            super(context, numBeans, i);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, HistoryData.HistoryBean item) {
            holder.setText(R.id.tv_periods, (item.getTermId().length() > 8 ? item.getTermId().substring(item.getTermId().length() - 8) : item.getTermId()) + "期");
            // MH rows show a highlighted tag made by MHRoomActivity.toTrigram from the first
            // result character, followed by the full result.
            if (GameTypes.MH.contains(gameType)) {
                holder.setTextColor(R.id.tv_detail, Color.parseColor("#ac4500"));
                holder.setBackgroundResource(R.id.tv_detail, R.drawable.mh_selected);
                holder.setText(R.id.tv_detail, item.getResult() != null ? MHRoomActivity.toTrigram(item.getResult().subSequence(0, 1).toString()) : "");
                holder.setText(R.id.tv_detail_next, item.getResult() != null ? ("    " + item.getResult()) : "");
            } else {
                holder.setVisibility(R.id.tv_detail, View.GONE);
                // DGDJ rows hide the tag and show the result with commas turned into spaces; a
                // null result gives empty text.
                holder.setText(R.id.tv_detail_next, item.getResult() != null ? ("    " + item.getResult().replaceAll(",", " ")) : "");
            }
        }
    }

    /**
     * Draws KS rows as three images named from the first three result values, followed by a text
     * summary.
     */
    class KsTrendAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        public KsTrendAdapter(Context context, List<HistoryData.HistoryBean> numBeans, int i) {
            super(context, numBeans, i);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, HistoryData.HistoryBean item) {
            // The weights are reapplied on every bind, giving the period column one share and the
            // numbers two.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.findView(R.id.tv_periods).getLayoutParams();
            params.weight = 1;
            holder.findView(R.id.tv_periods).setLayoutParams(params);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.findView(R.id.ll_nums11).getLayoutParams();
            params1.weight = 2;
            holder.findView(R.id.ll_nums11).setLayoutParams(params1);
            holder.setText(R.id.tv_periods, (item.getTermId().length() > 8 ? item.getTermId().substring(item.getTermId().length() - 8) : item.getTermId()) + "期");
            // The images block is shown only when a result exists; otherwise the row shows the
            // drawing text.
            holder.setVisibility(R.id.cl_ks_item, item.getResult() != null ? View.VISIBLE : View.GONE);
            if (item.getResult() != null) {
                try {
                    String[] split = item.getResult().split(",");
                    // The image reference is passed as a string such as "R.drawable.img_3" for
                    // result value "3".
                    ImageLoader2.with(getContext()).load((ImageView) holder.findView(R.id.iv_1), "R.drawable.img_" + split[0]);
                    ImageLoader2.with(getContext()).load((ImageView) holder.findView(R.id.iv_2), "R.drawable.img_" + split[1]);
                    ImageLoader2.with(getContext()).load((ImageView) holder.findView(R.id.iv_3), "R.drawable.img_" + split[2]);
                    // The summary is field 3 followed by fields 4 and 5 when they exist. Fewer
                    // than four fields throws and is caught and printed, which leaves the text
                    // unset for this bind.
                    holder.setText(R.id.tv_detail_next, (item.getResult() != null ? ("    " + split[3] + " " + (split.length > 4 ? split[4] : "") + " " + (split.length > 5 ? split[5] : "")) : ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.setText(R.id.tv_detail_next, "正在开奖...");
            }
        }
    }

    /**
     * Draws game "26" rows: the short term id, the banker and player hands from the two parts of
     * the lucky number, and a winner text whose first character is colored.
     */
    class BaobaoNiuTrendAdapter extends BaseListAdapter<BaobaoNiuTrendBean> {

        public BaobaoNiuTrendAdapter(Context context, List<BaobaoNiuTrendBean> bbnList, int layout) {
            super(context, bbnList, layout);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, BaobaoNiuTrendBean item) {
            try {
                // Term ids longer than eight characters keep only their last eight.
                holder.setText(R.id.tv_periods_trend_bbn, item.getTermId().length() > 8 ? item.getTermId().substring(item.getTermId().length() - 8, item.getTermId().length()) : item.getTermId());
                holder.setText(R.id.tv_zhuang_bbn, item.getLuckyNo().split(",")[0]);
                holder.setText(R.id.tv_xian_bbn, item.getLuckyNo().split(",")[1]);
                String winnerDesc = item.getDesc();
                SpannableStringBuilder legendText = new SpannableStringBuilder(winnerDesc);
                // The first character is colored red for "庄", blue for "闲" and green for "和". Any
                // other text is shown uncolored.
                if (winnerDesc != null && !winnerDesc.isEmpty() && winnerDesc.startsWith("庄")) {
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_red));
                    legendText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (winnerDesc != null && !winnerDesc.isEmpty() && winnerDesc.startsWith("闲")) {
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_blue));
                    legendText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (winnerDesc != null && !winnerDesc.isEmpty() && winnerDesc.startsWith("和")) {
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_green));
                    legendText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.tv_win_bbn, legendText);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Draws game "29" rows: short term id, amount, lucky number and rate. Any exception during
     * binding is swallowed.
     */
    class NoWaterNiuTrendAdapter extends BaseListAdapter<NoWaterNiuTrendBean> {

        public NoWaterNiuTrendAdapter(Context context, List<NoWaterNiuTrendBean> niuList, int layout) {
            super(context, niuList, layout);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, NoWaterNiuTrendBean item) {
            try {
                holder.setText(R.id.tv_red_id, item.getTermId().length() > 8 ? item.getTermId().substring(item.getTermId().length() - 8, item.getTermId().length()) : item.getTermId());
                holder.setText(R.id.tv_amount, item.getAmount() + "");
                holder.setText(R.id.tv_num, item.getLuckyNo());
                // A rate string ending in ".0" loses it, so "2.0" shows "2倍" while "1.5" shows
                // "1.5倍".
                holder.setText(R.id.tv_rate, ((item.getRate() + "").endsWith(".0") ? (item.getRate() + "").replace(".0", "") : item.getRate() + "") + "倍");
            } catch (Exception e) {

            }
        }
    }

}
