/*
 * Builds a betting panel entirely in code. For each entry in betNames it adds a bold title, a 1 dp
 * divider and a GridLayout of tappable cells made from the matching list in betGroups. The caller
 * supplies names, groups, column count, bet type, container width and a BetListener through the
 * setters. initView builds only when both names and groups are set, and refresh rebuilds later.
 * Each cell keeps its selected state in its view tag, swaps its background on every tap, and
 * reports the selection or cancellation to the listener.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;

import app.helper.DensityUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HundredNiuBetItemFragment extends SimpleFragment {
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * This is the panel width in pixels that createRowsLayout splits among the cells, after taking
     * off 20 dp of grid side padding.
     */
    private int containerWidth;

    private BetListener betListener;
    private boolean fourColumns;
    private String[] betNames;
    /**
     * This runs parallel to betNames: section i uses betNames[i] and betGroups.get(i). It
     * therefore needs at least betNames.length lists.
     */
    private List<List<Map<String, Object>>> betGroups;
    /**
     * This chooses the grid's column layout in createRowsLayout and is handed back as the first
     * argument of each listener call.
     */
    private int betType;
    private int itemWidth = 150;
    private int itemMargin = 10;


    /**
     * This only controls how createRowsLayout walks a group's items: item j of chunk i sits at
     * index i * columnCount + j. The grid's visible columns are set separately.
     */
    private int columnCount;

    /**
     * This looks up a drawable named "tz_" plus the phrase, so phrase "x" resolves "tz_x".
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int getBetIconResId(String betPhrase) {
        return getResources().getIdentifier("tz_" + betPhrase, "drawable", getContext().getPackageName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }

    @Override
    protected void initView() {
        // If data is not set yet, nothing is drawn; refresh builds it once the setters have been
        // called.
        if (betNames != null && betGroups != null) buildContent();
    }

    public void refresh() {
        buildContent();
    }

    /**
     * The local itemWidth below is used for the cells, not the field. Worked example: a 1080 px
     * width at density 3 gives count 1080 - 60 = 1020. In two columns that is 510 per cell. Minus
     * two 10 px margins (raw pixels, not dp) leaves 490 px of cell width.
     */
    protected View createRowsLayout(final List<Map<String, Object>> subGroup, final int rowNumber) {
        new StringBuilder().append("drawItems: 绘制第").append(rowNumber).append("行");
        //计算Item-自适应 item 的宽度
        int count = containerWidth - DensityUtil2.dp2px(getContext(), 20);
        //设置item 的数量

        GridLayout rowGrid = new GridLayout(getContext());
        rowGrid.setBackgroundResource(R.drawable.room_qwe_bg);
        int itemWidth;

        // betType 0, betType 1, and betType 2 on any group after the first give 2 columns. betType
        // 3 with fourColumns gives 4. Everything else gives 3, including the first group of
        // betType 2. For example, betType 2 at rowNumber 0 without fourColumns gets count / 3.
        if ((betType == 0) || ((betType == 2 && rowNumber != 0) ||
                (betType == 2 && fourColumns))) {
            itemWidth = count / 2;
            rowGrid.setColumnCount(2);
        } else if (betType == 1) {
            itemWidth = count / 2;
            rowGrid.setColumnCount(2);
        } else if (betType == 3 && fourColumns) {
            itemWidth = count / 4;
            rowGrid.setColumnCount(4);
        } else {
            itemWidth = count / 3;
            rowGrid.setColumnCount(3);
        }

        LinearLayout.LayoutParams rowGridParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowGrid.setPadding(DensityUtil2.dp2px(getContext(), 10), 0,
                DensityUtil2.dp2px(getContext(), 10), DensityUtil2.dp2px(getContext(), 10));
        rowGrid.setLayoutParams(rowGridParam);


        //---------------------------------------分行----------------------------------------
        for (int i = 0; i < Math.ceil(subGroup.size() * 1.0 / columnCount); i++) {


            // The outer loop runs ceil(size / columnCount) times, and the inner loop stops at
            // columnCount or at the end of the list. With 7 items and columnCount 3, it visits
            // indices 0-2, 3-5 and 6.
            for (int j = 0; j < columnCount && j + i * columnCount < subGroup.size(); j++) {
                RelativeLayout itemView = new RelativeLayout(getContext());
                LinearLayout.LayoutParams itemViewParam = new LinearLayout.LayoutParams(itemWidth - (itemMargin * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                itemViewParam.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                final int finalI = i;
                final int finalJ = j;
                // The first group gets red, odd-numbered groups blue and other even-numbered
                // groups green. The click handler below repeats this rule for the selected and
                // deselected drawables.
                if (rowNumber == 0) {
                    itemView.setBackgroundResource(R.drawable.red_z);
                } else if (rowNumber % 2 == 0) {
                    itemView.setBackgroundResource(R.drawable.green_z);
                } else {
                    itemView.setBackgroundResource(R.drawable.blue_z);
                }
                //下注项目名
                final TextView itemTextView = new TextView(getContext());
                RelativeLayout.LayoutParams itemTextViewParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The name is centred only when "showRate" is present and false. Otherwise it is
                // start-aligned, leaving the end for the rate.
                if (subGroup.get((columnCount * i) + j).containsKey("showRate")) {//是否显示赔率 如果没有显示赔率 则当前文字项目居中
                    if (subGroup.get((columnCount * i) + j).containsKey("showRate") && (Boolean) subGroup.get((columnCount * i) + j).get("showRate")) {
                        itemTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_START);
                    } else {
                        itemTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                } else {
                    itemTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_START);
                }
                itemTextViewParam.setMarginStart(DensityUtil2.dp2px(getContext(), 6));
                itemTextView.setTextColor(getResources().getColor(R.color.black));
                itemTextView.setText(subGroup.get((columnCount * i) + j).get("name").toString());


                //赔率信息
                final TextView itemRate = new TextView(getContext());
                RelativeLayout.LayoutParams itemRateParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The rate is placed at the end, and added to the cell at the check further down,
                // only when "showRate" is missing or true.
                if (!subGroup.get((columnCount * i) + j).containsKey("showRate") ||
                        (subGroup.get((columnCount * i) + j).containsKey("showRate") &&
                                (Boolean) subGroup.get((columnCount * i) + j).get("showRate"))) {
                    itemRateParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                    itemRateParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                }
                itemRateParam.setMargins(0, 0, DensityUtil2.dp2px(getContext(), 6), 0);
                itemRate.setTextSize(10);
                itemRate.setTextColor(getResources().getColor(R.color.num_rate));
                // "rate" is read with toString even when it stays hidden, so every map needs
                // non-null "name", "rate" and "betType" values.
                itemRate.setText(subGroup.get((columnCount * i) + j).get("rate").toString());


                itemView.addView(itemTextView, itemTextViewParam);
                if (!subGroup.get((columnCount * i) + j).containsKey("showRate") || (subGroup.get((columnCount * i) + j).containsKey("showRate") &&
                        (Boolean) subGroup.get((columnCount * i) + j).get("showRate"))) {
                    itemView.addView(itemRate, itemRateParam);

                }

                final ImageView bg = new ImageView(getContext());
                RelativeLayout.LayoutParams rl_bg = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_bg.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                // The fixed id lets the icon's BELOW rule refer to the name view. The rule
                // resolves inside each cell's own RelativeLayout.
                itemTextView.setId(Integer.MAX_VALUE-1000);
                rl_bg.setMargins(DensityUtil2.dp2px(getContext(),6),DensityUtil2.dp2px(getContext(),3),DensityUtil2.dp2px(getContext(),6),0);
                rl_bg.addRule(RelativeLayout.BELOW,itemTextView.getId());
                rl_bg.addRule(RelativeLayout.ALIGN_PARENT_START,-1);
                bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The padding is applied after the background is set because setting a background
                // drawable can replace the view's padding. For the same reason, the click handler
                // applies it again.
                int l = DensityUtil2.dp2px(getContext(), 0);
                int t = DensityUtil2.dp2px(getContext(), 5);
                int r = DensityUtil2.dp2px(getContext(), 2);
                int b = DensityUtil2.dp2px(getContext(), 10);
                itemView.setPadding(l, t, r, b);
                rowGrid.addView(itemView, itemViewParam);

                // The name is captured here so the click handler can choose the on or off icon.
                final String name = subGroup.get((columnCount * finalI) + finalJ).get("name").toString();

                // Here "betType" is the item map's key, not the fragment field. Items of type "04"
                // show the "tz_" + betPhrase icon and hide the name text.
                if (subGroup.get((columnCount * i) + j).get("betType").toString().equals("04")) {//如果是图标样式 则在中间显示一张图
                    bg.setImageResource(this.getBetIconResId(subGroup.get((columnCount * i) + j).get("betPhrase").toString()));
                    itemView.addView(bg, rl_bg);
                    itemTextView.setVisibility(View.GONE);
                }


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View placeBetView) {
                        Map<String, View> views = new HashMap<>();
                        views.put("itemNameView", itemTextView);
                        views.put("itemRateView", itemRate);
                        views.put("itemView", placeBetView);
                        new StringBuilder().append("onClick: position:").append(betType)
                                .append(" 行：").append(betType).append(" 第几个:")
                                .append(finalI * columnCount).append(finalJ);

                        // A null tag counts as unselected, so the first tap always selects.
                        if (placeBetView.getTag() != null && (boolean) placeBetView.getTag()) {
                            placeBetView.setTag(false);
                            if (rowNumber == 0) {
                                placeBetView.setBackgroundResource(R.drawable.red_z);
                            } else if (rowNumber % 2 == 0) {
                                placeBetView.setBackgroundResource(R.drawable.green_z);
                            } else {
                                placeBetView.setBackgroundResource(R.drawable.blue_z);
                            }
                            // Only these three names swap the icon image; any other name keeps the
                            // icon set when the cell was built.
                            switch (name) {
                                case "红":
                                    bg.setImageResource(R.drawable.hong_off);
                                    break;
                                case "绿":
                                    bg.setImageResource(R.drawable.lv_off);
                                    break;
                                case "蓝":
                                    bg.setImageResource(R.drawable.lan_off);
                                    break;
                            }
                            // The index is the item's position within its group. For example,
                            // chunk 1, slot 2 with columnCount 3 gives 5.
                            betListener.onBetCancelled(betType, rowNumber, (finalI * columnCount) + finalJ, views);
                        } else {
                            placeBetView.setTag(true);
                            if (rowNumber == 0) {
                                placeBetView.setBackgroundResource(R.drawable.red);
                            } else if (rowNumber % 2 == 0) {
                                placeBetView.setBackgroundResource(R.drawable.green);
                            } else {
                                placeBetView.setBackgroundResource(R.drawable.blue);
                            }
                            switch (name) {
                                case "红":
                                    bg.setImageResource(R.drawable.hong_on);
                                    break;
                                case "绿":
                                    bg.setImageResource(R.drawable.lv_on);
                                    break;
                                case "蓝":
                                    bg.setImageResource(R.drawable.lan_on);
                                    break;
                            }
                            betListener.onBetSelected(betType, rowNumber, (finalI * columnCount) + finalJ, views);
                        }

                        int l = DensityUtil2.dp2px(getContext(), 0);
                        int t = DensityUtil2.dp2px(getContext(), 5);
                        int r = DensityUtil2.dp2px(getContext(), 2);
                        int b = DensityUtil2.dp2px(getContext(), 10);
                        placeBetView.setPadding(l, t, r, b);
                    }
                });
            }
        }

        return rowGrid;

    }

    /**
     * The title sits in a 30 dp high vertical container, bold at 17 sp on white, with 20 dp side
     * padding and a 10 dp bottom margin.
     */
    protected View createTitleView(String title) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(), 30));
        linearLayout.setLayoutParams(linearLayoutParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        TextView titleTv = new TextView(getContext());
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(), 10));
        titleTv.setLayoutParams(titleParam);
        titleTv.setText(title);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTv.setTextColor(getResources().getColor(R.color.black));
        titleTv.setBackgroundColor(getResources().getColor(R.color.white));
        titleTv.setPadding(DensityUtil2.dp2px(getContext(), 20), 0, DensityUtil2.dp2px(getContext(), 20), 0);
        titleTv.setTextSize(17);
        linearLayout.addView(titleTv);

        return linearLayout;
    }

    protected void buildContent() {

        if (betNames != null && betGroups != null) {
            // Clearing first lets refresh replace the whole panel instead of appending a second
            // copy.
            ll_add.removeAllViews();
            for (int i = 0; i < betNames.length; i++) {
                View title = this.createTitleView(betNames[i]);
                ll_add.addView(title);
                View lineView = new View(getContext());//添加分隔线
                ViewGroup.LayoutParams lineViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(), 1));
                lineView.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
                lineView.setLayoutParams(lineViewParam);
                ll_add.addView(lineView);

                // The section index is passed as rowNumber, so the colour rule and the listener's
                // position argument both count groups.
                View subGroupView = this.createRowsLayout(betGroups.get(i), i);
                ll_add.addView(subGroupView);
            }
        }
    }

    public void setBetListener(BetListener betListener) {
        this.betListener = betListener;
    }

    public void setBetGroups(List<List<Map<String, Object>>> betGroups) {
        this.betGroups = betGroups;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }


    /**
     * Set this before the content is built, because createRowsLayout reads containerWidth when it
     * sizes the cells.
     */
    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        if (this.columnCount > 0) {
            itemWidth = (containerWidth - ((columnCount + 10) * itemMargin)) / columnCount;
            new StringBuilder().append("setNowWidth: 宽高:").append(itemWidth);
        }
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBetNames(String[] betNames) {
        this.betNames = betNames;
    }


    /**
     * Callbacks receive the fragment's betType, the group index and the item index within the
     * group. The views map holds "itemNameView", "itemRateView" and "itemView". The rate view is
     * passed even when it was not added to the cell.
     */
    public interface BetListener {
        void onBetSelected(int i, int position, int index, Map<String, View> views);

        void onBetCancelled(int i, int position, int index, Map<String, View> views);
    }
}
