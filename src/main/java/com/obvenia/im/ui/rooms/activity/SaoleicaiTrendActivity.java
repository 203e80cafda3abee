/*
 * Shows a game's trend history as a paged list of five-character draw results, with a countdown to
 * the current term's close. initView reads intent extras, starts a first countdown and asks
 * TrendHistoryPresenter for page 1. The presenter answers through showHistory with page rows and
 * through showCurrent with the latest term, whose close time replaces the countdown via
 * startCountDown. isLoading is shared by the scroll listener, pull-to-refresh and refreshTrend,
 * and scroll and refresh loads are skipped while it is set. A load-more footer is added after a
 * page arrives and removed on refresh.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.HistoryData;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import app.dialog.SmileAlertDialog;

import app.helper.EventBus;

import im.presenter.trend.TrendHistoryPresenter;

import app.helper.DensityUtil2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import ui.TrendHistoryView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaoleicaiTrendActivity extends BaseActivity<TrendHistoryPresenter> implements TrendHistoryView {


    @BindView(R.id.tv_term_id)
    TextView tvTermId;
    @BindView(R.id.tv_time_count_down)
    TextView tvTimeCountDown;
    @BindView(R.id.lv_trend_slc)
    ListView lvTrendSlc;
    @BindView(R.id.sr_slc)
    SwipeRefreshLayout srSlc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String TAG = "SaoleicaiTrendActivity";
    private String gameType;

    private SmileAlertDialog.SmileAlertBuilder dialog;

    private TrendAdapter adapter;
    private CountDownTimer countDownTimer;

    /**
     * True from a paged or refresh load request until showHistory runs; the scroll and refresh
     * listeners skip loading while it is set.
     */
    private boolean isLoading;
    private View loadMoreView;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    /**
     * Row count last reported by onScroll, footer included, compared with the last visible
     * position to detect the bottom of the list.
     */
    private double totalItemCount;
    /**
     * Rows requested per page; a reply shorter than this marks the end of the data.
     */
    private int pageSize = 20;
    private List<TrendItem> items;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saoleicai_trend;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // Falls back to an empty prefix when the gameTypeName extra is absent.
        tvTitle.setText((getIntent().getStringExtra("gameTypeName") == null ? "" : getIntent().getStringExtra("gameTypeName")) + "基本走势");

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.list_circle_load_more, null);
        loadMoreView.setPadding(0, DensityUtil2.dp2px(this, 10.0F), 0, DensityUtil2.dp2px(this, 10.0F));
        loadingProgress = loadMoreView.findViewById(R.id.pb_loading);
        loadingText = loadMoreView.findViewById(R.id.tv_loading);


        tvTermId.setText(getIntent().getStringExtra("issue"));

        items = new ArrayList<>();
        adapter = new TrendAdapter(this, items, R.layout.item_trend_saoleicai);

        lvTrendSlc.setAdapter(adapter);

        // Counts down from the timeLeft extra, or 0 if it is absent, ticking each second until
        // showCurrent replaces it with a timer for the real close time.
        countDownTimer = new CountDownTimer(getIntent().getLongExtra("timeLeft", 0), 1000L) {
            @Override
            public void onTick(long i) {
                // Formats mm:ss with minutes uncapped: 125000 ms gives 125 s, minute 2 and second
                // 5, so "02:05"; 3700 s would give "61:40".
                long second = i / 1000;

                long minute = second / 60;

                second = second - minute * 60;

                String a = second < 10 ? "0" + second : second + "";
                String b = minute < 10 ? "0" + minute : minute + "";

                String tv = b + ":" + a;


                // The null check keeps a late tick from writing to a view field that is no longer
                // set.
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText(tv);
                }
            }

            @Override
            public void onFinish() {
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText("封盘中");
                }
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText("等待" + getString(R.string.term_started) + "开始");
                }
            }
        };
        countDownTimer.start();

        gameType = getIntent().getStringExtra("gameType");
        // Without a game type nothing can be loaded, so the screen closes before any listener is
        // set or request sent; the timer above has already started.
        if (gameType == null) {
            ToastUtil.show("参数错误，请重试");
            finishActivity();
            return;
        }


        // Shows the spinner until the first page reaches showHistory.
        srSlc.setRefreshing(true);

        lvTrendSlc.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                int lastVisibleItem = lvTrendSlc.getLastVisiblePosition();

                // load the next page once scrolling stops on the last row
                if (!isLoading && scrollState == SCROLL_STATE_IDLE
                        && lastVisibleItem == totalItemCount - 1) {
                    // Set before requesting, so repeated idle events at the bottom don't send the
                    // same page twice.
                    isLoading = true;
                    // Page index comes from the rows already shown: 20 rows give 20 / 20 + 1 = 2
                    // and 40 rows give 3, while an empty adapter gives 0.
                    int start = adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() / pageSize + 1;
                    presenter.loadHistory(gameType, start, pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Cached for the bottom check above; this count includes the footer once it is
                // added.
                SaoleicaiTrendActivity.this.totalItemCount = totalItemCount;
            }
        });
        srSlc.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending load wins and this refresh is dropped.
                if (isLoading) return;
                refreshTrend();
            }
        });


        // The first page is requested without setting isLoading.
        if (!isLoading) {
            presenter.loadHistory(gameType, 1, pageSize);
        }
    }

    /**
     * Restarts from page 1: drops the footer so showHistory re-adds it, empties the list, then
     * requests again with isLoading set.
     */
    public void refreshTrend() {
        if (adapter == null) return;
        if (lvTrendSlc.getFooterViewsCount() > 0)
            lvTrendSlc.removeFooterView(loadMoreView);

        isLoading = true;
        if (adapter != null) adapter.clear();
        presenter.loadHistory(gameType, 1, pageSize);
    }


    /**
     * Replaces any running timer with one that ends at the given instant; a past instant gives a
     * non-positive duration, which CountDownTimer finishes at once.
     */
    protected void startCountDown(Date f) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(f.getTime() - System.currentTimeMillis(), 1000L) {
            @Override
            public void onTick(long i) {
                // Same mm:ss formatting as the initial timer.
                long second = i / 1000;

                long minute = second / 60;

                second = second - minute * 60;

                String a = second < 10 ? "0" + second : second + "";
                String b = minute < 10 ? "0" + minute : minute + "";
                String tv = b + ":" + a;


                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText(tv);
                }


            }

            @Override
            public void onFinish() {
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText("封盘中");
                }
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText("等待" + getString(R.string.term_started) + "开始");
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    public void showCurrent(HistoryData data) {
        if (data == null) return;

        // Keeps only the last 8 characters of the term id, e.g. "ABCD12345678" becomes "12345678";
        // shorter ids pass unchanged.
        String termId = data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8, data.getCurrent().getTermId().length()) : data.getCurrent().getTermId();
        tvTermId.setText(termId + "期截止");

        // Defaults to now, so if the close time fails to parse, the countdown below starts at
        // about zero and finishes at once.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            if (data.getCurrent().getCloseTime() != null)
                date = simpleDateFormat.parse(data.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reads the newest history entry, so history must hold at least one entry.
        HistoryData.HistoryBean recentHistory = data.getHistory().get(0);
        final String currentTermId = recentHistory.getTermId().length() > 8 ? recentHistory.getTermId().substring(recentHistory.getTermId().length() - 8, recentHistory.getTermId().length()) : recentHistory.getTermId();

        tvTermId.setText(termId + "期截止");
        // A term without a result yet gets a placeholder row of five '?' at the top, enough for
        // the five cells convert reads.
        if (recentHistory.getResult() == null) {
            if (adapter != null) {
                adapter.insertAt(0, new TrendItem(currentTermId, new char[]{'?', '?', '?', '?', '?'}));
            }

        } else {
            // The top row is replaced only when it is for the same term, matched by suffix because
            // row ids are cut to 8 characters. getItem(0) is read only when the list has a row.
            if (adapter != null && adapter.getCount() > 0 && recentHistory.getTermId().endsWith(adapter.getItem(0).termId)) {
                adapter.removeAt(0);
            }
            // An empty result string adds no row, so a matched top row is just removed.
            if (recentHistory.getResult().length() > 0) {
                if (adapter != null) {
                    adapter.insertAt(0, new TrendItem(currentTermId, recentHistory.getResult().toCharArray()));
                }
            }
        }
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }

        if (data.getCurrent().getCloseTime() != null) {//有截至时间
            startCountDown(date);
        } else {
            // Without a close time the running timer is left as it is and a fixed status text
            // shows.
            tvTimeCountDown.setText("正在开奖");
        }

    }

    @Override
    public void showHistory(final List<HistoryData.HistoryBean> history) {

        srSlc.setRefreshing(false);
        // A short page means no further data: the footer switches to its end text and hides its
        // spinner.
        if (history.size() < pageSize) {
            loadingText.setText("没有更多数据了");
            loadingProgress.setVisibility(View.GONE);
        }
        // Shadows the field; only this page's rows are built here.
        List<TrendItem> items = new ArrayList<>();
        for (int i = 0; i < history.size(); i++) {
            // An entry whose id or result is null throws and is skipped, so the page may hold
            // fewer rows than the reply.
            try {
                String s = history.get(i).getTermId().length() > 8 ?
                        history.get(i).getTermId().substring(history.get(i).getTermId().length() - 8, history.get(i).getTermId().length()) :
                        history.get(i).getTermId();
                items.add(new TrendItem(s,
                        history.get(i).getResult().toCharArray()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared only here, which re-enables scroll and refresh loads.
        isLoading = false;

        // The footer is added once, after a page arrives, and refreshTrend removes it again.
        if (lvTrendSlc.getFooterViewsCount() <= 0)
            lvTrendSlc.addFooterView(loadMoreView);

        adapter.setItems(items);


    }

    @Override
    public void showDisconnectDialog() {
        // Closes any earlier prompt and the loading dialog before showing a new one.
        if (dialog != null) dialog.dismiss();
        LoadingDialog.dismiss();
        dialog = new SmileAlertDialog.SmileAlertBuilder(this, 0)
                .setMessage("由于您长时间未操作或网络不佳，您已经断开与服务器的连接，是否重连？")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // Reconnection is left to subscribers of this event; the loading dialog
                        // stays until they or the next showDisconnectDialog dismiss it.
                        EventBus.getInstance().post("ReconnectToGame");
                        LoadingDialog.show(SaoleicaiTrendActivity.this, "正在重连...");
                    }
                })
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // Declining the reconnect leaves the screen.
                        finishActivity();
                    }
                });

        dialog.show();
    }

    class TrendAdapter extends BaseListAdapter<TrendItem> {

        public TrendAdapter(Context context, List<TrendItem> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int arg1, int arg2, TrendItem item) {
            holder.setText(R.id.tv_trem_id, item.termId);
            holder.setText(R.id.tv_num_1, item.results[0] + "");
            holder.setText(R.id.tv_num_2, item.results[1] + "");
            holder.setText(R.id.tv_num_3, item.results[2] + "");
            holder.setText(R.id.tv_num_4, item.results[3] + "");
            holder.setText(R.id.tv_num_5, item.results[4] + "");
        }
    }

    /**
     * One list row: the term id, cut to at most 8 characters where rows are built, and its result
     * characters.
     */
    class TrendItem {
        String termId;
        char[] results;

        public TrendItem(String termId, char[] results) {
            this.termId = termId;
            this.results = results;
        }
    }
}
