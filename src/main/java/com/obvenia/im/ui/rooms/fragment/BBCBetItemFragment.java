/*
 * Builds a fragment's betting panel from data given by setters: for each title, a bold header, a
 * 1dp divider and a GridLayout of tappable cells from the matching rowItems list. titles and
 * rowItems must both be set before anything is drawn; initView draws them if already present, and
 * refresh redraws later. itemsPerRow and availableWidth drive the cell loop and sizes, and betType
 * picks the column count. Each tap toggles a cell between selected and unselected, swaps its
 * drawables, and reports to the BetListener with the section index and item position.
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

import app.helper.DensityUtil2;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBCBetItemFragment extends SimpleFragment {
    /**
     * Both values are raw pixels, not dp. itemMargin is applied on all four sides of every cell,
     * so each cell's width is reduced by twice this amount.
     */
    private int itemWidth,itemMargin;
    /**
     * Number of item indices read per loop row in buildRow; it must be positive before a rebuild.
     */
    private int itemsPerRow;
    private int availableWidth; // 可用宽度
    private String[] titles;
    /**
     * One list per title, matched by index. Each map must hold "name" and "rate", whose toString
     * values are shown, and may hold a Boolean "showRate".
     */
    private List<List<Map<String, Object>>> rowItems;
    private BetListener listener;
    /**
     * Chooses the grid's column count in buildRow and is passed back unchanged to every listener
     * call.
     */
    private int betType;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;

    public BBCBetItemFragment() {
        itemWidth = 150;
        itemMargin = 10;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }

    /**
     * Draws only when setTitles and setRowItems were called before the view was created; otherwise
     * nothing appears until refresh is called.
     */
    @Override
    protected void initView() {
        if (null!=titles&&null!=rowItems)
            rebuildSections();
    }

    /**
     * i is the section (title) index, and position is the item's index within that section's list.
     * The map carries the tapped cell's views under "itemNameView", "itemRateView" and "itemView".
     */
    public interface BetListener {
        void onBetSelected(int betType, int i, int position, Map<String, View> mapViews);
        void onBetCancelled(int betType, int i, int position, Map<String, View> mapViews);
    }

    public void setListener(BetListener listener) {
        this.listener = listener;
    }

    /**
     * 重建布局
     */
    public void refresh() {
        // Redraws from the current fields and does nothing while titles or rowItems is null. It
        // uses ll_add directly, so the view must already be bound.
        rebuildSections();
    }

    // 设置行项
    public void setRowItems(List<List<Map<String, Object>>> rowItems) {
        this.rowItems = rowItems;
    }

    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    public void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
        if (itemsPerRow > 0) {
            // Example: availableWidth 1000, itemsPerRow 5 and margin 10 give (1000 - 15*10) / 5 =
            // 170. Nothing is computed while itemsPerRow is still 0, which also avoids dividing by
            // zero.
            itemWidth = (availableWidth - (itemsPerRow + 10) * itemMargin) / itemsPerRow ;
        }
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    protected void rebuildSections() {
        if (null==titles||null==rowItems)return;
        // 清空之前的视图
        ll_add.removeAllViews();
        // 重新绘制所有的分区和内容
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            View headerView = buildHeader(title);
            ll_add.addView(headerView);
            // 绘制线
            View view = new View(getContext());
            // -1 is MATCH_PARENT, so the divider spans the full width and is 1dp high.
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(-1, DensityUtil2.dp2px(getContext(), 1));
            view.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
            view.setLayoutParams(layoutParams1);
            ll_add.addView(view);
            // 绘制内容
            View rowView = buildRow(rowItems.get(i), i);
            ll_add.addView(rowView);
        }

    }


    /**
     * 构建标题
     * @param s 标题
     * @return 标题布局
     */
    protected View buildHeader(String s) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Fixed 30dp-high header with its text centered horizontally; -1 again means full width.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil2.dp2px(getContext(), 30)));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-2, -2);
        param.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(), 10));
        tv.setLayoutParams(param);
        tv.setText(s);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 设置为黑体
        tv.setTextColor(getResources().getColor(R.color.black)); // 设置字体颜色
        tv.setBackgroundColor(getResources().getColor(R.color.white)); // 设置背景色
        tv.setPadding(DensityUtil2.dp2px(getContext(), 20), 0, DensityUtil2.dp2px(getContext(), 20), 0);
        tv.setTextSize(17); // 设置文字大小
        linearLayout.addView(tv);
        return linearLayout;
    }


    protected View buildRow(List<Map<String, Object>> itemCells, int i) {
        // This local value, not the field, drives cell sizes: availableWidth minus 20dp, matching
        // the grid's 10dp left and right padding.
        int itemWidth = availableWidth-DensityUtil2.dp2px(getContext(),20);


        // 先绘制
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setBackgroundResource(R.drawable.room_qwe_bg);
        int width = itemWidth/2;
        gridLayout.setColumnCount(2);
        // Example: a local width of 1020px gives a base of 510. Types 0, and 5 after its first
        // section, get 5 columns of 510/2.5 = 204. Types 3 and 4 get 4 columns of 255. All others
        // get 2 columns of 510. Each cell then subtracts 2 * itemMargin.
        if (betType==0 || (betType == 5 && i > 0)){
            // 动态计算列数
            gridLayout.setColumnCount(5);
            width = (int) (width / 2.5);
        }else if (betType==3||betType==4){
            gridLayout.setColumnCount(4);
            width = width/2;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        gridLayout.setPadding(DensityUtil2.dp2px(getContext(),10F),0,DensityUtil2.dp2px(getContext(),10F),DensityUtil2.dp2px(getContext(),10F));
        gridLayout.setLayoutParams(param);
        // 绘制内容
        for (int row = 0; row < Math.ceil(1.0 * itemCells.size() / itemsPerRow); row++) {
            for (int col = 0; col < itemsPerRow; col++) {
                if ((row * itemsPerRow + col) < itemCells.size()) {
                    // Final copies let the click listener compute row * itemsPerRow + col, the
                    // index in itemCells.
                    final int capturedRow = row, capturedCol = col;
                    //绘制一个容器 左右为item间距
                    RelativeLayout itemLayout = new RelativeLayout(getContext());
                    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                            width - itemMargin * 2,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    int p = itemMargin;
                    itemLayoutParams.setMargins(p, p, p, p);
                    //绘制背景色-行背景
                    if (i==0){
                        itemLayout.setBackgroundResource(R.drawable.red_z);
                    }else {
                        if (i%2==0){
                            itemLayout.setBackgroundResource(R.drawable.green_z);
                        }else {
                            itemLayout.setBackgroundResource(R.drawable.blue_z);
                        }
                    }

                    //绘制名字
                    TextView name = new TextView(getContext());
                    RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // This condition reduces to "showRate present and false": only then is the
                    // name centered, since no rate is shown beside it.
                    if (itemCells.get(row * itemsPerRow + col).containsKey("showRate") &&
                            (!itemCells.get(row * itemsPerRow + col).containsKey("showRate") ||
                            !(Boolean)itemCells.get(row * itemsPerRow + col).get("showRate"))) {
                        nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else {
                        nameParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    }
                    nameParams.setMarginStart(DensityUtil2.dp2px(getContext(),6));
                    name.setTextColor(getResources().getColor(R.color.black));
                    // The "和值" text is removed only from the displayed name; the click handler's
                    // switch still uses the full name.
                    name.setText(itemCells.get(row * itemsPerRow + col).get("name").toString().replace("和值",""));

                    //绘制赔率
                    TextView rate = new TextView(getContext());
                    RelativeLayout.LayoutParams rateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The rate is anchored to the end when showRate is absent or true, which is
                    // the same test that decides whether it is added at all.
                    if (!itemCells.get(row * itemsPerRow + col).containsKey("showRate") ||
                            (itemCells.get(row * itemsPerRow + col).containsKey("showRate")
                                    && (Boolean)itemCells.get(row * itemsPerRow + col).get("showRate"))){
                        rateParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rateParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    //右置间距
                    rateParams.setMargins(0,0,DensityUtil2.dp2px(getContext(),6), 0);
                    rate.setTextSize(10);
                    rate.setTextColor(getResources().getColor(R.color.num_rate));
                    rate.setText(itemCells.get(row * itemsPerRow + col).get("rate").toString());

                    itemLayout.addView(name,nameParams);
                    //仅带赔率的开出 显示赔率
                    if (!itemCells.get(row * itemsPerRow + col).containsKey("showRate") ||
                            (itemCells.get(row * itemsPerRow + col).containsKey("showRate")
                                    && (Boolean)itemCells.get(row * itemsPerRow + col).get("showRate"))){
                        itemLayout.addView(rate,rateParams);
                    }

                    ImageView iv = new ImageView(getContext());
                    RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                    // An id is needed for the BELOW rule. Every cell reuses the same id, but each
                    // rule resolves within its own RelativeLayout.
                    name.setId(Integer.MAX_VALUE-1000);
                    ivParams.setMargins(DensityUtil2.dp2px(getContext(),6),DensityUtil2.dp2px(getContext(),3),DensityUtil2.dp2px(getContext(),6),0);
                    ivParams.addRule(RelativeLayout.BELOW, name.getId());
                    ivParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    itemLayout.addView(iv,ivParams);

                    itemLayout.setPadding(
                            DensityUtil2.dp2px(getContext(),0),
                            DensityUtil2.dp2px(getContext(),5),
                            DensityUtil2.dp2px(getContext(),2),
                            DensityUtil2.dp2px(getContext(),10)
                    );
                    gridLayout.addView(itemLayout,itemLayoutParams);

                    final String text = itemCells.get(row*itemsPerRow+col).get("name").toString();
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, View> map = new HashMap<>();
                            map.put("itemNameView", name);
                            map.put("itemRateView", rate);
                            map.put("itemView", v);
                            // Selection state lives in the cell's tag, and a null tag counts as
                            // unselected, so the first tap always selects.
                            if (null!=v.getTag()&& (Boolean)v.getTag()){
                                v.setTag(false);
                                if (i==0){
                                    v.setBackgroundResource(R.drawable.red_z);
                                }else {
                                    if (i%2==0){
                                        v.setBackgroundResource(R.drawable.green_z);
                                    }else {
                                        v.setBackgroundResource(R.drawable.blue_z);
                                    }
                                }
                                // Only the names 红, 绿 and 蓝 get an icon; any other name leaves the
                                // image empty.
                                switch (text) {
                                    case "红":
                                        iv.setImageResource(R.drawable.hong_off);
                                        break;
                                    case "绿":
                                        iv.setImageResource(R.drawable.lv_off);
                                        break;
                                    case "蓝":
                                        iv.setImageResource(R.drawable.lan_off);
                                        break;
                                }
                                // The listener is called on every tap, so setListener must have
                                // been called before the cells are used.
                                listener.onBetCancelled(betType,i, capturedRow * itemsPerRow+capturedCol,map);
                            } else {
                                v.setTag(true);
                                if (i==0){
                                    v.setBackgroundResource(R.drawable.red);
                                }else {
                                    if (i%2==0){
                                        v.setBackgroundResource(R.drawable.green);
                                    }else {
                                        v.setBackgroundResource(R.drawable.blue);
                                    }
                                }
                                switch (text) {
                                    case "红":
                                        iv.setImageResource(R.drawable.hong_on);
                                        break;
                                    case "绿":
                                        iv.setImageResource(R.drawable.lv_on);
                                        break;
                                    case "蓝":
                                        iv.setImageResource(R.drawable.lan_on);
                                        break;
                                }
                                listener.onBetSelected(betType,i, capturedRow * itemsPerRow+capturedCol,map);
                            }
                            // setBackgroundResource can replace the view's padding with the
                            // drawable's own, so the cell's padding is set again after each swap.
                            v.setPadding(
                                    DensityUtil2.dp2px(getContext(),0),
                                    DensityUtil2.dp2px(getContext(),5),
                                    DensityUtil2.dp2px(getContext(),2),
                                    DensityUtil2.dp2px(getContext(),10)
                            );
                        }
                    });
                }
            }
        }
        return gridLayout;
    }


}
