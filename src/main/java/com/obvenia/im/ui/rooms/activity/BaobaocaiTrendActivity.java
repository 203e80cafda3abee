/*
 * Shows a trend screen for one game. It has a countdown to the current term's close, a list of
 * past terms recording how often each digit 0-9 appears in each drawn number, and a chart of those
 * counts over the newest 30 rows. initView reads the launch extras, starts the countdown and asks
 * the presenter for page 1 and the special count; the presenter answers through showHistory,
 * showResults, showOpenNumbers and showReconnectDialog. The loading and noMore flags are shared by
 * the scroll listener, pull-to-refresh and showHistory, and gate further page requests. New
 * results go in at row 0, and the chart is recomputed from the adapter's top rows.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BaobaocaiOpenNumBean;
import com.obvenia.im.model.bean.HongbaocaiHistoryBean;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.ui.rooms.view.RectangleChartView;

import contract.BaobaocaiTrendView;

import app.dialog.SmileAlertDialog.SmileAlertBuilder;

import app.helper.EventBus;

import roomspresenter.BaobaocaiPresenter;

import app.helper.DensityUtil2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaobaocaiTrendActivity extends BaseActivity<BaobaocaiPresenter> implements BaobaocaiTrendView {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_term_id)
    TextView tvTermId;
    @BindView(R.id.tv_time_count_down)
    TextView tvTimeCountDown;
    @BindView(R.id.ecv_bbc_trend)
    RectangleChartView ecvBbcTrend;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.lv_trend_slc)
    ListView lvTrendSlc;
    @BindView(R.id.sr_slc)
    SwipeRefreshLayout srSlc;
    private List<TrendItem> items;
    private TrendAdapter adapter;

    private CountDownTimer countDownTimer;
    private String gameType;
    private int pageSize = 30; //每次加载30条走势图信息
    private View loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    /**
     * Set while a page request is pending and cleared in showHistory; scroll paging and
     * pull-to-refresh both do nothing while it is true.
     */
    private boolean loading;
    /**
     * Recomputed by showHistory on every page; true when a page came back shorter than pageSize,
     * which blocks further scroll paging.
     */
    private boolean noMore;
    /**
     * Kept so that a second reconnect prompt dismisses the first instead of stacking on top of it.
     */
    private SmileAlertBuilder reconnectDialog;
    /**
     * Item count last reported by onScroll. It includes the footer view once the footer is added,
     * so the bottom check matches when the footer row becomes visible.
     */
    private double totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baobaocai_trend;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("包包彩基本走势");
        // The footer is inflated once and reused; showHistory attaches it and refresh removes it.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.list_circle_load_more, null);
        loadMoreView.setPadding(0, DensityUtil2.dp2px(this, 10.0F), 0, DensityUtil2.dp2px(this, 10.0F));
        loadMoreProgress = loadMoreView.findViewById(R.id.pb_loading);
        loadMoreText = loadMoreView.findViewById(R.id.tv_loading);
        //设置期号
        tvTermId.setText(getIntent().getStringExtra("issue"));
        // 列表设置adapter
        adapter = new TrendAdapter(BaobaocaiTrendActivity.this, items, R.layout.item_bbc_trend);
        lvTrendSlc.setAdapter(adapter);
        //计算剩余时间
        long timeLeft = getIntent().getLongExtra("timeLeft", 0);
        // Example: a timeLeft of 125000 ms gives 125 s, which is minute 2 and seconds 5, shown as
        // 02:05. Minutes are not wrapped into hours, so 3700000 ms shows as 61:40. A missing extra
        // gives 0, and the timer finishes at once.
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long duration) {
                long millis = duration;//倒计时剩余毫秒数
                long seconds = millis / 1000;//毫秒换成秒
                long minute = seconds / 60; // 获得分钟
                seconds = seconds - 60 * minute; //剩下不满一分钟的秒数
                //两位数显示 9->09
                String ss = seconds < 10 ? ("0" + seconds) : (seconds + "");
                String mm = minute < 10 ? ("0" + minute) : (minute + "");
                //设置倒计时时间
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText(mm + ":" + ss);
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
        }.start();
        // gameType is checked only after the timer has started; when the extra is missing the
        // screen closes before any list setup or loading.
        gameType = getIntent().getStringExtra("gameType");
        if (gameType == null) {
            ToastUtil.show("参数错误，请重试");
            finishActivity();
            return;
        }

        // The spinner is shown up front and cleared by showHistory when a page arrives.
        srSlc.setRefreshing(true);
        //滚动到底部时加载下一页
        lvTrendSlc.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int thisTotalCount) {
                totalCount = thisTotalCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                int lastVisibleItemPosition = lvTrendSlc.getLastVisiblePosition();
                // The scroll state is compared with RecyclerView's idle constant. Its value 0
                // equals AbsListView's idle state, so paging starts only once scrolling stops.
                if (!loading && i == RecyclerView.SCROLL_STATE_IDLE) {
                    // The last visible position equals totalCount - 1 only when the final row of
                    // the list, which is the footer once it is present, is on screen.
                    if (lastVisibleItemPosition == (totalCount - 1) && !noMore) {
                        loading = true;
                        int page = 0;
                        if (adapter != null && adapter.getItemCount() != 0) {
                            // Page numbers are 1-based: with 60 items and pageSize 30 this asks
                            // for page 3. After a partial last page no further page is asked
                            // for.
                            page = adapter.getItemCount() / pageSize + 1;
                        }
                        presenter.loadPage(page, pageSize);
                    }
                }
            }
        });
        srSlc.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is pending is ignored, and the spinner stays shown until
                // showHistory clears it.
                if (loading) return;
                refresh();
            }
        });

        // Nothing has set loading yet at this point, so page 1 is requested here.
        if (!loading) {
            presenter.loadPage(1, pageSize);
        }
        // roomId falls back to 0 when the extra is missing; showResults repeats this call for each
        // new result.
        presenter.loadSpecialCount(getIntent().getIntExtra("roomId", 0));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    public void refresh() {
        if (adapter == null) return;
        // The footer is dropped while the list reloads, and showHistory adds it back after the new
        // page arrives.
        if (lvTrendSlc.getFooterViewsCount() > 0) {
            lvTrendSlc.removeFooterView(loadMoreView);
        }
        // Blocks scroll paging and further refreshes until showHistory delivers page 1.
        loading = true;
        if (adapter != null) {
            adapter.clear();
        }
        presenter.loadPage(1, pageSize);
    }

    protected void startCountDown(Date end) {
        // Cancelling the previous timer keeps two timers from writing to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // An end time already in the past gives a negative duration, and CountDownTimer then calls
        // onFinish right away.
        long c = end.getTime() - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(c, 1000) {
            @Override
            public void onTick(long duration) {
                long millis = duration; //距离结束的毫秒数
                long seconds = millis / 1000; //换算成秒数
                long minute = seconds / 60;//换成分钟
                seconds = seconds - 60 * minute;//去除分钟剩余秒数
                //两位数显示 9->09
                String ss = seconds < 10 ? ("0" + seconds) : (seconds + "");
                String mm = minute < 10 ? ("0" + minute) : (minute + "");
                if (tvTimeCountDown != null) {
                    tvTimeCountDown.setText(mm + ":" + ss);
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
        }.start();
    }

    @Override
    public void showResults(HongbaocaiResultsBean results) {
        if (results == null) {
            return;
        }
        presenter.loadSpecialCount(getIntent().getIntExtra("roomId", 0));
        String id;
        id = results.getTermId();
        // Only the last 8 characters of the term id are kept; a 12-character id keeps its
        // characters 5 through 12.
        if (id.length() > 8) {
            id = id.substring(id.length() - 8, id.length());
        }
        tvTermId.setText(id + "期截止");
        //获取结束时间
        Date endTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            if (results.getEndTime() != null) {
                endTime = formatter.parse(results.getEndTime());
            }
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }

        //匹配值
        if (!results.getSignalType().equals("25")) {
            // With no drawn number yet, a pending row with null counts and an empty status goes on
            // top and renders as blank cells.
            if (results.getLuckyNo() == null || results.getLuckyNo().isEmpty()) {
                if (adapter != null) {
                    adapter.insertAt(0, new TrendItem(id, null, ""));
                }
            } else {
                // A pending row for the same term, added earlier with null counts, is replaced by
                // the drawn result. Comparing with endsWith lets the full term id match the stored
                // 8-character suffix. An empty adapter is skipped.
                if (adapter != null && adapter.getCount() > 0 && results.getTermId().endsWith(adapter.getItem(0).termId)) {
                    adapter.removeAt(0);
                }
                //往数据集里面添加值
                if (results.getLuckyNo().length() > 0 && adapter != null) {
                    Map<Integer, Integer> map = new HashMap<>();
                    // Counts how often digit index occurs anywhere in the string by comparing its
                    // length before and after removing that digit. Example: for "3,3,7" and index
                    // 3 the string shrinks from 5 to 3 characters, so 3 maps to 2.
                    for (int index = 0; index < 10; ++index) {
                        int ret;
                        String string = results.getLuckyNo();//开奖号码字符串
                        ret = string.length() - string.replace(index + "", "").length();
                        map.put(index, ret);
                    }
                    adapter.insertAt(0, new TrendItem(id, map, results.getDesc()));
                }

            }
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
            // The chart is recomputed after every insert at row 0, so it always includes the
            // newest row.
            updateTrendChart();
        }
        //开始倒计时
        if (results.getEndTime() != null) {
            startCountDown(endTime);
        } else {
            tvTimeCountDown.setText("正在开奖");
        }
    }

    //更新走势图表
    private void updateTrendChart() {
        if (adapter == null) return;
        Integer[] result = new Integer[10];
        Arrays.fill(result, 0, result.length, 0);
        // Covers at most the 30 newest rows at the top of the list, and pending rows with null
        // counts add 0. Example: with 45 rows, size is 30 and the label reads 近30期出号次数.
        int size = adapter.getCount();
        //近期出号次数
        if (adapter.getCount() < 30) {
            size = adapter.getCount();
        } else {
            size = 30;
        }

        tvTotal.setText("近" + size + "期出号次数");
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < 10; ++j) {
                result[j] += (adapter.getItems().get(i).nums != null ? adapter.getItems().get(i).nums.get(j) : 0);
            }
        }
        //历史总走势图
        ecvBbcTrend.setMaxValueToRed(size);
        ecvBbcTrend.setDataTotal(Arrays.asList(result));
    }

    @Override
    public void showHistory(List<HongbaocaiHistoryBean> histories) {
        srSlc.setRefreshing(false);
        //加载结束
        noMore = histories.size() < pageSize;
        if (histories.size() < pageSize) {
            loadMoreText.setText("没有更多数据了");
            loadMoreProgress.setVisibility(View.GONE);
        }
        List<TrendItem> items = new ArrayList<>();
        for (HongbaocaiHistoryBean item : histories) {
            String id;
            //期号只保留后8位
            if (item.getTermId().length() > 8) {
                // Term ids are cut to their last 8 characters, so history rows match the suffix
                // that showResults compares against.
                id = item.getTermId().substring(item.getTermId().length() - 8, item.getTermId().length());
            } else {
                id = item.getTermId();
            }
            Map<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < 10; ++i) {
                int ret;
                String string = item.getLuckyNo();
                // Same digit counting as in showResults.
                ret = string.length() - string.replace(i + "", "").length();
                map.put(i, ret);
            }
            items.add(new TrendItem(id, map, item.getDescription()));
        }
        // Clearing loading here lets the next scroll to the bottom or the next pull request more
        // rows.
        loading = false;
        if (lvTrendSlc.getFooterViewsCount() <= 0) {
            lvTrendSlc.addFooterView(loadMoreView);
        }
        // Pages are appended after the rows already present, so newer rows that showResults
        // inserts stay on top.
        adapter.addAll(items);
        // The chart is recomputed only while the list holds at most one page, which means after
        // page 1. Later pages sit below the 30 rows the chart reads.
        if (adapter.getCount() <= pageSize) {
            updateTrendChart();
        }
    }

    @Override
    public void showReconnectDialog() {
        // The previous prompt and any loading dialog are dismissed first, so only one reconnect
        // prompt is shown.
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
        }
        LoadingDialog.dismiss();
        reconnectDialog = new SmileAlertBuilder(this, 0);
        reconnectDialog
                .setMessage("由于您长时间未操作或网络不佳，您已经断开与服务器的连接，是否重连？")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogInterface.cancel();
                        // Reconnecting is requested by posting "ReconnectToGame" on the shared
                        // EventBus. If this prompt shows again, the loading dialog shown next is
                        // dismissed first.
                        EventBus.getInstance().post("ReconnectToGame");
                        LoadingDialog.show(BaobaocaiTrendActivity.this, "正在重连...");
                    }
                })
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogInterface.cancel();
                        // Declining the reconnect closes the trend screen.
                        finishActivity();
                    }
                })
                .show();
    }

    /**
     * Binds each TrendItem to a row: the term id, the status text coloured by its content, and ten
     * digit cells.
     */
    class TrendAdapter extends BaseListAdapter<TrendItem> {
        public TrendAdapter(Context context, List<TrendItem> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, TrendItem item) {
            new StringBuilder().append("onBind: \n").append(item);
            holder.setText(R.id.tv_term_id_bbc, item.termId);
            holder.setText(R.id.tv_status, item.status);
            holder.setBackgroundColor(R.id.tv_status, getResources().getColor(R.color.white));
            // Statuses containing 对 are shown in blue and those containing 豹 in red.
            if (item.status != null && item.status.contains("对")) {
                holder.setTextColor(R.id.tv_status, Color.parseColor("#00aeef"));
            } else if (item.status != null && item.status.contains("豹")) {
                holder.setTextColor(R.id.tv_status, Color.parseColor("#fe3333"));
            }
            int id;
            TextView tv;
            for (int index = 0; index < 10; ++index) {
                // Cells are looked up by name, so the row layout needs ids tv_num0 through
                // tv_num9. A missing id leaves tv null, and bindNumberView skips it.
                id = getResources().getIdentifier("tv_num" + index, "id", getBaseContext().getPackageName());
                tv = (TextView) holder.itemView.findViewById(id);
                // Pending rows with null nums pass count 0 for every cell.
                bindNumberView(tv, item.nums != null ? item.nums.get(index) : 0, item.nums != null ? (index + "") : "?");
            }
        }

        /**
         * Styles a cell by count. 0 is blank on white, 1 shows the digit in grey, 2 in blue and 3
         * or more in red. Counts above 1 also show the count as a half-size superscript.
         */
        public void bindNumberView(TextView tv, int num, String position) {
            if (tv == null) {
                return;
            }
            if (num == 0) {
                tv.setText("");
                tv.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (num > 1) {
                tv.setText("");
                if (num == 2) {
                    tv.setTextColor(Color.parseColor("#00aeef"));
                } else {
                    tv.setTextColor(Color.parseColor("#fe3333"));
                }
                //出现次数以上标显示
                Spannable span = new SpannableString(position + num);
                span.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(span);
                tv.setBackgroundColor(getResources().getColor(R.color.item_nums));
            } else {
                tv.setTextColor(Color.parseColor("#5a5a5a"));
                tv.setText(position + "");
                tv.setBackgroundColor(getResources().getColor(R.color.item_nums));
            }
        }
    }

    /**
     * Fills the drawn and undrawn number labels found by the names tv_lk_N and tv_wk_N. Each list
     * index needs such a view in the layout, or findViewById returns null and the setText call
     * throws.
     */
    @Override
    public void showOpenNumbers(BaobaocaiOpenNumBean openNums) {
        int id;
        //已开奖
        for (int index = 0; index < openNums.getOpen().size(); ++index) {
            id = getResources().getIdentifier("tv_lk_" + index, "id", getPackageName());
            ((TextView) findViewById(id)).setText(openNums.getOpen().get(index));
        }
        //未开奖
        for (int index = 0; index < openNums.getNoOpen().size(); ++index) {
            id = getResources().getIdentifier("tv_wk_" + index, "id", getPackageName());
            ((TextView) findViewById(id)).setText(openNums.getNoOpen().get(index));
        }
    }

    /**
     * One list row: the term id cut to 8 characters, a map from each digit 0-9 to its count (null
     * for a pending term), and the status text.
     */
    class TrendItem {
        String termId;
        Map<Integer, Integer> nums;
        String status;

        public TrendItem(String id, Map<Integer, Integer> nums, String status) {
            this.termId = id;
            this.nums = nums;
            this.status = status;
        }

        @Override
        public String toString() {
            return "BBCTrendItem{" +
                    "termId='" + termId + '\'' +
                    ", nums=" + nums +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
