/*
 * Shows a paged history of draw results for the game type passed in the intent, in a ListView
 * backed by the inner TrendAdapter. The presenter is asked for pages of pageSize rows. initView
 * requests page 1, and pull-to-refresh and the title refresh button go through reload, which
 * empties the list and asks for page 1 again. Scrolling to the last row asks for the next page.
 * Every response arrives in onHistoryLoaded, which appends rows, clears the shared loading flag
 * and attaches the load-more footer, while TrendAdapter picks a result layout per row from the
 * gameType and lType extras.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.HistoryData;

import contract.TrendDetailView;

import app.helper.SpanTextBuilder;
import app.helper.StringUtils;
import app.helper.ViewTintUtils;

import app.helper.DensityUtil2;

import im.presenter.trend.HistoryPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
* 开奖详情
* */
public class TrendDetailActivity extends BaseActivity<HistoryPresenter> implements TrendDetailView {
    /**
     * Item count last reported by the list's onScroll. The scroll-idle check compares the last
     * visible position with it to tell that the bottom row is on screen.
     */
    private double totalCount;
    @BindView(R.id.sr_trend)
    SwipeRefreshLayout srTrend;

    @BindView(R.id.lv_trend)
    ListView lvTrend;

    private TrendAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * True while a request is in flight. Reload and scroll paging set it, only onHistoryLoaded
     * clears it, and refresh and paging check it so that they do not overlap.
     */
    private boolean loading;
    /**
     * Load-more footer inflated in initView and holding loadingBar and loadingText. It is detached
     * during reload and attached again after each response.
     */
    private View footerView;
    ProgressBar loadingBar;
    TextView loadingText;
    /**
     * Rows per request. Also the threshold in onHistoryLoaded for showing the end text, and the
     * divisor used to work out the next page number.
     */
    private int pageSize = 20;

    /**
     * Title-bar refresh: it turns on the swipe spinner itself because the tap does not come from
     * the swipe gesture, then reloads. Taps during a load are dropped.
     */
    private void onRefreshClick(View view) {
        if (loading) {
            return;
        }
        srTrend.setRefreshing(true);
        reload();
    }

    /**
     * Pull-to-refresh entry point: ignored while a load is already running, like the title-bar
     * refresh button.
     */
    private void reloadIfIdle() {
        if (loading) {
            return;
        }
        reload();
    }

    public void reload() {
        // Before initView creates the adapter there is nothing to clear and onHistoryLoaded would
        // have no adapter to fill, so the request is skipped.
        if (adapter == null) {
            return;
        }

        // The footer is taken off so that it is not shown under an emptied list; onHistoryLoaded
        // attaches it again once rows arrive.
        if (lvTrend.getFooterViewsCount() > 0) {
            lvTrend.removeFooterView(footerView);
        }
        loading = true;
        if (adapter != null) {
            adapter.clear();
        }
        // Always restarts from page 1 with the current gameType extra.
        presenter.loadHistory(getIntent().getStringExtra("gameType"), 1, pageSize);
    }

    @Override
    public void onHistoryLoaded(List<HistoryData.HistoryBean> historyBeans) {
        // Ends the swipe spinner for every response, whether it came from the first load, a
        // refresh or scroll paging.
        srTrend.setRefreshing(false);
        // A short page is taken as the last one. For example, 13 rows with pageSize 20 switch the
        // footer to its end text and hide its spinner.
        if (historyBeans.size() < pageSize) {
            loadingText.setText("没有更多数据了");
            loadingBar.setVisibility(View.GONE);
        }
        // Rows are appended, so a fresh list depends on reload having cleared the adapter first.
        adapter.addAll(historyBeans);
        loading = false;

        // The footer is added only when absent, so repeated responses never stack several footers.
        if (lvTrend.getFooterViewsCount() <= 0) {
            lvTrend.addFooterView(footerView);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back closes the screen. The play button opens RoomsActivity for the same game, forwarding
     * the name, and the quickIcon extra under the gameIcon key.
     */
    @OnClick({R.id.iv_back, R.id.btn_to_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_to_game:
                String type = getIntent().getStringExtra("gameType");
                // isTwoRows is true when the game type belongs to any of the six listed GameTypes
                // groups, and false otherwise.
                Intent intent = new Intent(this, RoomsActivity.class)
                        .putExtra("gameType", getIntent().getStringExtra("gameType"))
                        .putExtra("gameName", getIntent().getStringExtra("gameName"))
                        .putExtra("gameIcon", getIntent().getStringExtra("quickIcon"))
                        .putExtra("isTwoRows",
                                GameTypes.PCEGG.contains(type)
                                        || GameTypes.SAICHE.contains(type)
                                        || GameTypes.BAOBAOCAI.contains(type)
                                        || GameTypes.BAOBAONIU.contains(type)
                                        || GameTypes.NOWATERNIU.contains(type)
                                        || GameTypes.SSC.contains(type));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText(getIntent().getStringExtra("gameName"));

        // The right-hand text view of the title layout becomes the refresh button.
        TextView rightText= (TextView) findViewById(R.id.tv_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("刷新");
        rightText.setOnClickListener(this::onRefreshClick);


        // The footer is inflated with no parent so it can be added to the list later. Padding of
        // 10 dp above and below is converted to pixels for the screen density.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_circle_load_more, null);
        footerView.setPadding(0, DensityUtil2.dp2px(this, 10.0F), 0, DensityUtil2.dp2px(this, 10.0F));
        loadingBar = footerView.findViewById(R.id.pb_loading);
        loadingText = footerView.findViewById(R.id.tv_loading);

        // The spinner is shown up front for the initial page request below, and onHistoryLoaded
        // turns it off.
        srTrend.setRefreshing(true);

        lvTrend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastVisibleItemPosition = lvTrend.getLastVisiblePosition();
                // Paging is allowed only when no load is running and every page so far came back
                // full. With 40 rows, 40 % 20 == 0 so the list may page; with 53 rows it may not.
                if (!loading && (adapter == null || adapter.getCount() % pageSize == 0)) {
                    // Fires once scrolling stops with the last position, index totalCount - 1, in
                    // view.
                    if (scrollState == SCROLL_STATE_IDLE && lastVisibleItemPosition == totalCount - 1) {
                        loading = true;
                        int currentPage = 0;
                        // Next page number from the rows already held: 40 rows give 40 / 20 + 1 =
                        // 3. With no rows, currentPage stays 0.
                        if (adapter != null && adapter.getItemCount() != 0) {
                            currentPage = adapter.getItemCount() / pageSize + 1;
                        }
                        presenter.loadHistory(getIntent().getStringExtra("gameType"), currentPage, pageSize);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Cached here because onScrollStateChanged receives no item count.
                totalCount = totalItemCount;
            }
        });

        srTrend.setOnRefreshListener(this::reloadIfIdle);
        // The adapter must exist before the first request, because onHistoryLoaded appends to it
        // and reload returns early while it is null.
        adapter = new TrendAdapter(this, null, R.layout.item_trend_detail);
        lvTrend.setAdapter(adapter);
        // Requests page 1 directly; unlike reload, this path does not raise loading.
        if (!loading) {
            presenter.loadHistory(getIntent().getStringExtra("gameType"), 1, pageSize);
        }
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    /**
     * Binds each history row as an issue label plus one result section chosen by bindResult. Every
     * binder sets the visibility of the other sections, so one row layout serves every game.
     */
    class TrendAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        public TrendAdapter(Context context, List<HistoryData.HistoryBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int itemType, HistoryData.HistoryBean item) {
            // Builds "第 <term> 期" with only the term number in the primary colour.
            holder.setText(R.id.tv_issue, SpanTextBuilder
                    .getBuilder("第 ")
                    .append(item.getTermId())
                    .setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 期")
                    .create());
            // A result that fails to parse or bind only logs, leaving the row partly filled
            // instead of crashing the list. A null lType also ends up here, because switching on a
            // null string throws.
            try {
                bindResult(item, getIntent().getStringExtra("gameType"), getIntent().getStringExtra("lType"), holder.findView(R.id.ll_content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps a drawn number string to a colour resource: "1" to "9" get num_1 to num_9 and "0"
         * shares num_10. "10" gets num_10 except for SSC types, where it falls to num_default like
         * any unknown string.
         */
        int getNumberColor(String item, String gameType) {
            switch (item) {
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
                case "10":
                    if (!GameTypes.SSC.contains(gameType)) {
                        return R.color.num_10;
                    }
                    return R.color.num_default;
                case "0":
                    return R.color.num_10;
                default:
                    return R.color.num_default;
            }
        }

        void bindResult(HistoryData.HistoryBean item, String gameType, String lType, View ll) {
            // Game type "06" always uses bindSlcResult, whatever lType says.
            if ("06".equals(gameType)) {
                bindSlcResult(ll, item);
                return;
            }
            // Otherwise lType picks the binder: "02" goes to bindPcEggResult, "01" to
            // bindPk10Result and "04" to bindPk10ShortResult, and any other value binds nothing.
            // An empty or null result reaches both grid binders as an empty array.
            switch (lType) {
                case "02":
                    bindPcEggResult(item, ll);
                    break;
                case "01":
                    bindPk10Result(
                            StringUtils.isNotEmpty(item.getResult()) ? item.getResult().split(",") : new String[]{},
                            ll, gameType);
                    break;
                case "04":
                    bindPk10ShortResult(
                            StringUtils.isNotEmpty(item.getResult()) ? item.getResult().split(",") : new String[]{},
                            ll, gameType);
                    break;
            }
        }

        /**
         * Shows only the ll_slc section and writes one character of the result per view, with no
         * comma splitting: "12345" puts 1 to 5 in order.
         */
        void bindSlcResult(View convertView, HistoryData.HistoryBean item) {
            TextView t_1 = convertView.findViewById(R.id.tv_num_1);
            TextView t_2 = convertView.findViewById(R.id.tv_num_2);
            TextView t_3 = convertView.findViewById(R.id.tv_num_3);
            TextView t_4 = convertView.findViewById(R.id.tv_num_4);
            TextView t_5 = convertView.findViewById(R.id.tv_num_5);
            TextView t_6 = convertView.findViewById(R.id.tv_num_hint);
            convertView.findViewById(R.id.not_saoleicai).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_slc).setVisibility(View.VISIBLE);
            try {
                char[] nums;
                if (item.getResult() == null) {
                    // Placeholder characters keep the indexing below from failing; the null case
                    // is overridden afterwards by showing the hint instead.
                    nums = new char[]{'?', '?', '?', '?', '?'};
                } else {
                    nums = item.getResult().toCharArray();
                }
                t_6.setVisibility(View.GONE);
                t_1.setVisibility(View.VISIBLE);
                t_2.setVisibility(View.VISIBLE);
                t_3.setVisibility(View.VISIBLE);
                t_4.setVisibility(View.VISIBLE);
                t_5.setVisibility(View.VISIBLE);
                t_1.setText(nums[0] + "");
                t_2.setText(nums[1] + "");
                t_3.setText(nums[2] + "");
                t_4.setText(nums[3] + "");
                t_5.setText(nums[4] + "");
            } catch (Exception e) {
                e.printStackTrace();

            }
            // With no result, the digit views are hidden and only the hint view remains.
            if (item.getResult() == null) {
                t_1.setVisibility(View.GONE);
                t_2.setVisibility(View.GONE);
                t_3.setVisibility(View.GONE);
                t_4.setVisibility(View.GONE);
                t_5.setVisibility(View.GONE);
                t_6.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Full grid: slots 1 to 18 are filled in order from the comma-split result.
         */
        void bindPk10Result(String result[], View convertView, String gameType) {
            convertView.findViewById(R.id.not_saoleicai).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_slc).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
            List<TextView> textViewList = new ArrayList<>();
            convertView.findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.VISIBLE);
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_1));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_2));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_3));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_4));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_5));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_6));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_7));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_8));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_9));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_10));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_11));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_12));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_13));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_14));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_15));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_16));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_17));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_18));
            convertView.findViewById(R.id.tv_detail).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);
            // An empty result hides the grid and shows the waiting text in tv_detail_3 instead.
            if (result.length == 0) {
                convertView.findViewById(R.id.ll_history_18).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_detail_3).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_detail_3)).setText("正在开奖请稍候...");
            }
            // Index i writes slot i+1, and only the first ten entries get a tint from
            // getNumberColor, so slots 11 to 18 show plain text. More than 18 entries make
            // list.get throw, which convert catches.
            for (int i = 0; i < result.length; i++) {
                textViewList.get(i).setText(result[i]);
                if (i < 10) {
                    try {

                        // A failed tint is logged and the text stays.
                        ViewTintUtils.setTintColorRes(getContext(), textViewList.get(i), getNumberColor(result[i], gameType));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Fills the ll_pc_egg section from a comma-separated result whose last field is shown
         * separately after "定:". Every number view starts hidden and is shown only when a value is
         * written to it.
         */
        void bindPcEggResult(HistoryData.HistoryBean item, View convertView) {
            convertView.findViewById(R.id.not_saoleicai).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_slc).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_pc_egg).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_history_18).setVisibility(View.GONE);
            TextView dsds_1 = convertView.findViewById(R.id.tv_num_pcegg_1);
            TextView dsds_2 = convertView.findViewById(R.id.tv_num_pcegg_2);
            TextView dsds_3 = convertView.findViewById(R.id.tv_num_pcegg_3);
            TextView t_4 = convertView.findViewById(R.id.tv_num_pcegg_4);
            TextView t_5 = convertView.findViewById(R.id.tv_num_pcegg_5);
            TextView t_6 = convertView.findViewById(R.id.tv_num_pcegg_6);
            TextView t_7 = convertView.findViewById(R.id.tv_num_pcegg_7);
            TextView dxds_1 = convertView.findViewById(R.id.tv_dwq_1);
            TextView dxds_2 = convertView.findViewById(R.id.tv_dwq_2);
            TextView dxds_3 = convertView.findViewById(R.id.tv_dwq_3);
            TextView dxds_4 = convertView.findViewById(R.id.tv_dwq_4);
            dsds_1.setVisibility(View.GONE);
            dsds_2.setVisibility(View.GONE);
            dsds_3.setVisibility(View.GONE);
            t_4.setVisibility(View.GONE);
            t_5.setVisibility(View.GONE);
            t_6.setVisibility(View.GONE);
            t_7.setVisibility(View.GONE);
            if (item.getResult() != null) {

                convertView.findViewById(R.id.tv_num_pcegg_opening).setVisibility(View.GONE);
                // Example: "1,2,3,6,A,B,红,C,9" gives dingNum "9" and an 8-field newT, and the loop
                // bound 8 - 2 = 6 lets i reach indices 0 to 3.
                String[] t = item.getResult().split(",");
                String dingNum = t[t.length - 1];
                String[] newT = Arrays.copyOfRange(t, 0, t.length - 1);
                for (int i = 0; i < newT.length - 2; i++) {
                    // Fields 0 to 2 go to the three red circles. Field 3 goes to t_4 and then the
                    // loop breaks, so later indices are never visited.
                    if (i != 3) {
                        if (i == 2) {
                            dsds_3.setVisibility(View.VISIBLE);
                            dsds_3.setTextColor(getResources().getColor(R.color.white));
                            dsds_3.setText(newT[i] + "");
                            dsds_3.setBackgroundResource(R.drawable.bg_red_circle1);
                        } else if (i == 0) {
                            dsds_1.setVisibility(View.VISIBLE);
                            dsds_1.setTextColor(getResources().getColor(R.color.white));
                            dsds_1.setText(newT[i] + "");
                            dsds_1.setBackgroundResource(R.drawable.bg_red_circle1);
                        } else if (i == 1) {
                            dsds_2.setVisibility(View.VISIBLE);
                            dsds_2.setTextColor(getResources().getColor(R.color.white));
                            dsds_2.setText(newT[i] + "");
                            dsds_2.setBackgroundResource(R.drawable.bg_red_circle1);
                        }
                    } else {
                        t_4.setVisibility(View.VISIBLE);
                        t_4.setText(newT[i]);
                        // Field 6, when present, picks t_4's circle: 红, 蓝 and 绿 give red, blue and
                        // green. Any other word, or fewer than seven fields, gives gray.
                        if (newT.length >= 7) {
                            t_4.setTextColor(getResources().getColor(R.color.white));
                            String color = newT[6];
                            switch (color) {
                                case "红":
                                    t_4.setBackgroundResource(R.drawable.bg_red_circle1);
                                    break;
                                case "蓝":
                                    t_4.setBackgroundResource(R.drawable.bg_blue_circle1);
                                    break;
                                case "绿":
                                    t_4.setBackgroundResource(R.drawable.bg_green_circle1);
                                    break;
                                default:
                                    t_4.setBackgroundResource(R.drawable.bg_gray_circle_2);
                                    break;
                            }
                        } else {
                            t_4.setTextColor(getResources().getColor(R.color.white));
                            t_4.setBackgroundResource(R.drawable.bg_gray_circle_2);
                        }
                        break;
                    }
                }
                t_5.setBackgroundResource(R.drawable.lan);
                t_6.setBackgroundResource(R.drawable.lan);
                t_5.setTextColor(getResources().getColor(R.color.pc_egg_blue));
                t_6.setTextColor(getResources().getColor(R.color.pc_egg_blue));
                t_5.setVisibility(View.VISIBLE);
                t_6.setVisibility(View.VISIBLE);
                // Fields 4 and 5 are read unconditionally, so fewer than six fields before the
                // last one throws here, and convert catches it.
                t_5.setText(newT[4]);
                t_6.setText(newT[5]);
                // Field 7 is shown only when there are eight or more fields, and only its first
                // character appears.
                if (newT.length >= 8) {
                    t_7.setVisibility(View.VISIBLE);
                    t_7.setBackgroundResource(R.drawable.lan);
                    t_7.setTextColor(getResources().getColor(R.color.pc_egg_blue));
                    t_7.setText(newT[7].substring(0, 1));
                }
                // Fields 0 to 2 must parse as integers; DragonRoomActivity.getSizeParity turns
                // each one into the text for its dwq view.
                dxds_1.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(newT[0])));
                dxds_2.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(newT[1])));
                dxds_3.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(newT[2])));
                dxds_4.setText("定:" + dingNum);
            } else {
                // No result yet, so only the opening indicator is shown.
                convertView.findViewById(R.id.tv_num_pcegg_opening).setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reduced grid: slots 6 to 10 and 18 are hidden, leaving twelve. Result indices 0 to 4
         * fill slots 1 to 5, and indices 5 to 11 fill slots 11 to 17.
         */
        void bindPk10ShortResult(String result[], View convertView, String gameType) {
            convertView.findViewById(R.id.not_saoleicai).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ll_slc).setVisibility(View.GONE);
            List<TextView> textViewList = new ArrayList<>();
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_1));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_2));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_3));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_4));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_5));
            convertView.findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.GONE);
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_11));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_12));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_13));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_14));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_15));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_16));
            textViewList.add((TextView) convertView.findViewById(R.id.tv_pk10_item_num_17));
            convertView.findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
            if (result.length == 0) {
                convertView.findViewById(R.id.ll_history_18).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_detail_3).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_detail_3)).setText("正在开奖请稍候...");
            }
            // Tinting stops at index 9, so slots 1 to 5 and 11 to 15 are coloured while slots 16
            // and 17 show plain text. A 13th entry makes list.get throw, and convert catches it.
            for (int i = 0; i < result.length; i++) {
                textViewList.get(i).setText(result[i]);
                if (i < 10) {
                    try {

                        ViewTintUtils.setTintColorRes(getContext(), textViewList.get(i), getNumberColor(result[i], gameType));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
