/*
 * Builds a bet-selection panel at runtime: each section of item maps becomes a GridLayout of
 * tappable cells inside ll_add, with one section per itemNames entry. Callers set rows, columns,
 * width, display type, names and the listener through setters. The grid is then built in initView
 * if names and rows are present, or again on refresh. Each cell shows a name, optionally a rate,
 * and for three color names an icon. It toggles its own selected state on tap and reports the
 * change to BetListener. Exceptions thrown while building are caught and printed.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.helper.DensityUtil2;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DGDJBetItemFragment extends SimpleFragment {

    private int itemWidth = 150;
    /**
     * Pixel margin on every side of each cell; it is subtracted twice from the cell width.
     */
    private int itemMargin = 10;
    /**
     * Items per logical line when walking a section's list. It determines the index reported to
     * the listener, and it must be positive before a build because createRowView divides by it.
     */
    private int columns;
    private String[] itemNames;
    private int width;
    /**
     * Chooses the column count in createRowView and is passed to the listener as its position
     * argument.
     */
    private int displayType;
    /**
     * One list per section; each map needs "name" and "rate" and may hold a Boolean "showRate".
     */
    private List<List<Map<String, Object>>> rows;
    private boolean isSpecial;

    private BetListener betListener;

    /**
     * Callbacks receive the display type, the section index, the item's position in that section's
     * list, and the name, rate and cell views under "itemNameView", "itemRateView" and "itemView".
     */
    public interface BetListener {
        void onBetSelected(int position, int row, int index, Map<String, View> map);
        void onBetDeselected(int position, int row, int index, Map<String, View> map);
    }

    @BindView(R.id.ll_add)
    LinearLayout ll_add;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }

    @Override
    protected void initView(){
        // Builds only when names and rows are already set; otherwise ll_add stays empty until
        // refresh.
        if (itemNames != null && rows != null ) {
            try {
                rebuildItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No null check here: missing data, or a call before the view exists, throws inside
     * rebuildItems and is only printed.
     */
    public void refresh() {
        try {
            rebuildItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一行视图
     */
    protected View createRowView(List<Map<String, Object>> rows, int row) {
        new StringBuilder().append("drawItems: 绘制第").append(row).append("行");
        // The 20dp matches the grid's 10dp left and right padding. For example, a width of 1080
        // with 20dp = 60px gives 1020, and four columns give cells of 255px.
        int contentWidth = this.width - DensityUtil2.dp2px(this.getContext(), 20.0F);
        GridLayout grid = new GridLayout(this.getContext());
        grid.setBackgroundResource(R.drawable.room_qwe_bg);
        int cellWidth;
        // 按显示类型决定每行的列数
        if (this.displayType != 0 && (this.displayType != 2 || row == 0) && (this.displayType != 2 || !this.isSpecial)) {
            if (this.displayType == 1) {
                cellWidth = contentWidth / 4;
                grid.setColumnCount(4);
            } else if (this.displayType == 3 && this.isSpecial) {
                cellWidth = contentWidth / 4;
                grid.setColumnCount(4);
            } else {
                cellWidth = contentWidth / 3;
                grid.setColumnCount(3);
            }
        } else {
            cellWidth = contentWidth / 4;
            grid.setColumnCount(4);
        }

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(-1, -2);
        grid.setPadding(DensityUtil2.dp2px(this.getContext(), 10.0F), 0, DensityUtil2.dp2px(this.getContext(), 10.0F), DensityUtil2.dp2px(this.getContext(), 10.0F));
        grid.setLayoutParams(gridParams);
        int line = 0;

        // Walks the section in chunks of columns: 10 items with columns 4 give ceil(2.5) = 3
        // lines, and the break ends the last line after items 8 and 9. The GridLayout still wraps
        // children by its own column count, not by columns.
        while (line < Math.ceil(rows.size() * 1.0 / this.columns)) {
            int j = 0;

            while (j < this.columns) {
                final int index = j;
                if (this.columns * line + j >= rows.size()) {
                    break;
                }

                RelativeLayout rl = new RelativeLayout(this.getContext());
                // Each cell is the column width less itemMargin on both sides, e.g. 255 - 2 * 10 =
                // 235px.
                LinearLayout.LayoutParams params_rl = new LinearLayout.LayoutParams(cellWidth - this.itemMargin * 2, -2);
                params_rl.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.itemMargin);
                // Section 0 is red, even sections green and odd ones blue; the _z drawables mark
                // unselected cells, and the click handler swaps in the plain ones.
                if (row == 0) {
                    rl.setBackgroundResource(R.drawable.red_z);
                } else {
                    rl.setBackgroundResource(row % 2 == 0 ? R.drawable.green_z : R.drawable.blue_z);
                }

                final TextView v1 = new TextView(this.getContext());
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
                // The name is centered (CENTER_IN_PARENT) only when showRate is present and false;
                // otherwise it sits at the start (ALIGN_PARENT_START), leaving the end free for
                // the rate.
                if (rows.get(this.columns * line + j).containsKey("showRate") && (!rows.get(this.columns * line + j).containsKey("showRate") || !(Boolean) rows.get(this.columns * line + j).get("showRate"))) {
                    params1.addRule(13);
                } else {
                    params1.addRule(20);
                }

                params1.setMarginStart(DensityUtil2.dp2px(this.getContext(), 6.0F));
                v1.setTextColor(this.getResources().getColor(R.color.black));
                v1.setText(rows.get(this.columns * line + j).get("name").toString());
                final TextView v2 = new TextView(this.getContext());
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
                if (!rows.get(this.columns * line + j).containsKey("showRate") || rows.get(this.columns * line + j).containsKey("showRate") && (Boolean) rows.get(this.columns * line + j).get("showRate")) {
                    params2.addRule(21);
                }

                params2.setMargins(0, DensityUtil2.dp2px(this.getContext(), 4.0F), DensityUtil2.dp2px(this.getContext(), 6.0F), 0);
                v2.setTextSize(10.0F);
                v2.setTextColor(this.getResources().getColor(R.color.num_rate));
                // "rate" must be present even when it is hidden, because its text is set before
                // the showRate check.
                v2.setText(rows.get(this.columns * line + j).get("rate").toString());
                rl.addView(v1, params1);
                // The rate view, placed at the end (ALIGN_PARENT_END), is added only when showRate
                // is absent or true; a showRate that is not a Boolean throws on the cast.
                if (!rows.get(this.columns * line + j).containsKey("showRate") || rows.get(this.columns * line + j).containsKey("showRate") && (Boolean) rows.get(this.columns * line + j).get("showRate")) {
                    rl.addView(v2, params2);
                }

                final ImageView moren = new ImageView(this.getContext());
                RelativeLayout.LayoutParams params_moren = new RelativeLayout.LayoutParams(-2, -2);
                params_moren.addRule(14, -1);
                // The fixed id lets the icon's BELOW rule point at the name. Every cell reuses it,
                // and that works because each rule resolves within its own RelativeLayout.
                v1.setId(2147482647);
                params_moren.setMargins(DensityUtil2.dp2px(this.getContext(), 6.0F), DensityUtil2.dp2px(this.getContext(), 3.0F), DensityUtil2.dp2px(this.getContext(), 6.0F), 0);
                params_moren.addRule(3, v1.getId());
                moren.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                String name = rows.get(this.columns * line + j).get("name").toString();
                // Only the three color names listed get a text color and an off icon; other names
                // show text alone, and the click switches leave them unchanged.
                switch (name) {
                    case "红":
                        v1.setTextColor(this.getContext().getResources().getColor(R.color.pc_egg_red));
                        moren.setImageResource(R.drawable.hong_off);
                        rl.addView(moren, params_moren);
                        break;
                    case "绿":
                        v1.setTextColor(this.getContext().getResources().getColor(R.color.pc_egg_green));
                        moren.setImageResource(R.drawable.lv_off);
                        rl.addView(moren, params_moren);
                        break;
                    case "蓝":
                        v1.setTextColor(this.getContext().getResources().getColor(R.color.pc_egg_blue));
                        moren.setImageResource(R.drawable.lan_off);
                        rl.addView(moren, params_moren);
                        break;
                    default:
                        break;
                }

                rl.setPadding(DensityUtil2.dp2px(this.getContext(), 0.0F), DensityUtil2.dp2px(this.getContext(), 5.0F), DensityUtil2.dp2px(this.getContext(), 2.0F), DensityUtil2.dp2px(this.getContext(), 10.0F));
                grid.addView(rl, params_rl);
                final String text = rows.get(this.columns * line + j).get("name").toString();
                final int row1 = line;
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, View> abReMap = new HashMap<>();
                        abReMap.put("itemNameView", v1);
                        abReMap.put("itemRateView", v2);
                        abReMap.put("itemView", v);
                        new StringBuilder().append("onClick: position:").append(displayType).append(" 行：").append(displayType).append(" 第几个:").append(row1 * columns).append(index);
                        // tag记录当前项是否已选中，点击时切换
                        if (v.getTag() != null && (Boolean) v.getTag()) {
                            v.setTag(false);
                            if (row == 0) {
                                v.setBackgroundResource(R.drawable.red_z);
                            } else {
                                v.setBackgroundResource(row % 2 == 0 ? R.drawable.green_z : R.drawable.blue_z);
                            }

                            switch (text) {
                                case "红":
                                    moren.setImageResource(R.drawable.hong_off);
                                    break;
                                case "绿":
                                    moren.setImageResource(R.drawable.lv_off);
                                    break;
                                case "蓝":
                                    moren.setImageResource(R.drawable.lan_off);
                                    break;
                                default:
                                    break;
                            }

                            // setBetListener must have been called before any tap, since the
                            // listener is used without a null check.
                            betListener.onBetDeselected(displayType, row, row1 * columns + index, abReMap);
                        } else {
                            v.setTag(true);
                            if (row == 0) {
                                v.setBackgroundResource(R.drawable.red);
                            } else {
                                v.setBackgroundResource(row % 2 == 0 ? R.drawable.green : R.drawable.blue);
                            }

                            switch (text) {
                                case "红":
                                    moren.setImageResource(R.drawable.hong_on);
                                    break;
                                case "绿":
                                    moren.setImageResource(R.drawable.lv_on);
                                    break;
                                case "蓝":
                                    moren.setImageResource(R.drawable.lan_on);
                                    break;
                                default:
                                    break;
                            }

                            betListener.onBetSelected(displayType, row, row1 * columns + index, abReMap);
                        }

                        // Padding is reapplied because setting a background resource can replace
                        // the view's padding with the drawable's own.
                        v.setPadding(DensityUtil2.dp2px(DGDJBetItemFragment.this.getContext(), 0.0F), DensityUtil2.dp2px(DGDJBetItemFragment.this.getContext(), 5.0F), DensityUtil2.dp2px(DGDJBetItemFragment.this.getContext(), 2.0F), DensityUtil2.dp2px(DGDJBetItemFragment.this.getContext(), 10.0F));
                    }
                });
                ++j;
            }

            ++line;
        }

        return grid;
    }

    /**
     * 重新构建全部内容
     */
    protected void rebuildItems() {
        // Needs the fragment view to exist. Forcing a wrap-content height lets the root resize to
        // fit the new grids.
        ViewGroup.LayoutParams param = this.getView().getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getView().setLayoutParams(param);
        // Old sections are removed first, so an exception later in the loop leaves only the
        // sections built so far.
        this.ll_add.removeAllViews();

        // itemNames supplies only the section count; rows must have at least as many entries, or
        // rows.get throws.
        for(int i = 0; i < this.itemNames.length; ++i) {
            View row = this.createRowView(this.rows.get(i), i);
            this.ll_add.addView(row);
        }

    }

    public void setBetListener(BetListener betListener) {
        this.betListener = betListener;
    }

    /**
     * 设置行数据
     */
    public void setRows(List<List<Map<String, Object>>> rows) {
        // The list is stored by reference. No setter rebuilds the panel, so changes show only
        // after initView or refresh.
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setWidth(int width) {
        this.width = width;
        if (this.columns > 0) {
            this.itemWidth = (width - (this.columns + 10) * this.itemMargin) / this.columns;
            new StringBuilder().append("setNowWidth: 宽高:").append(this.itemWidth);
        }
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setItemNames(String[] itemNames) {
        this.itemNames = itemNames;
    }


}
