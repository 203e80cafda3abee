/*
 * Builds a bet-selection panel. For each title, renderItems appends to ll_add a bold heading, a
 * 1dp divider and a two-column grid of tappable cells built from the matching group of item maps.
 * Callers supply titles, item groups, width, items per row and a listener through the setters.
 * initView renders if that data is already present, and refresh rebuilds after later changes. Each
 * cell keeps its selected state in its view tag and swaps its background by group index. It
 * reports each select or deselect to BetListener with the page position, group, flat item index
 * and the cell's views.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.graphics.Color;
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
import app.helper.SpanTextBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MH游戏的下注item
 */
public class MHBetItemFragment extends SimpleFragment {
    /**
     * Container that renderItems empties and refills on every render; ButterKnife binds it from
     * the layout returned by getLayoutId.
     */
    @BindView(R.id.ll_add)
    LinearLayout ll_add;



    /**
     * Default cell width in pixels; setNowWidth recomputes it only when itemsPerRow is already
     * positive.
     */
    private int itemWidth = 150;
    /**
     * Raw pixel margin, not converted from dp, applied on all four sides of each grid cell.
     */
    private int itemMargin=10;
    /**
     * Page index passed unchanged as the first argument of every listener callback.
     */
    private int position;
    /**
     * Container width in pixels; createRowView derives cell widths from it, so it must be set
     * before rendering.
     */
    private int width;
    private int itemsPerRow;
    /**
     * One list per title, matched by index; each map must hold non-null "name", "rate" and
     * "betType" values and may hold a Boolean "showRate".
     */
    private List<List<Map<String,Object>>> itemGroups;

    /**
     * Must be set before any cell is tapped, because the click handler calls it directly.
     */
    private BetListener betListener;
    private String[] titles;

    /**
     * Needs ll_add to be bound, so call it only after the fragment's view exists.
     */
    public void refresh() {
        renderItems();
    }

    /**
     * Receives the page position, the group index, the item's flat index within its group, and a
     * map with keys itemNameView, itemRateView and itemView.
     */
    public interface BetListener {
        public void onBetSelected(int position,int line,int index,Map<String, View> itemMap);

        public void onBetDeselected(int position,int line,int index, Map<String, View> itemMap);
    }

    /**
     * 创建标题视图
     *
     * @param title 标题
     * @return 视图
     */
    protected View createTitleView(String title) {
        // Full-width 30dp-high holder around a bold 17sp label with a white background, 20dp side
        // padding and a 10dp bottom margin.
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(),30)));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        TextView txt = new TextView(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(),10));
        txt.setLayoutParams(params2);
        txt.setText(title);
        txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        txt.setTextColor(getResources().getColor(R.color.black));
        txt.setBackgroundColor(getResources().getColor(R.color.white));
        txt.setPadding(DensityUtil2.dp2px(getContext(),20), 0, DensityUtil2.dp2px(getContext(),20), 0);
        txt.setTextSize(17);
        ll.addView(txt);
        return ll;
    }

    protected void renderItems() {
        // Without both arrays there is nothing to draw, so the existing views stay as they are.
        if (titles==null||itemGroups==null){
            return;
        }
        // Clearing first keeps refresh from stacking a second copy of every section.
        ll_add.removeAllViews();
        // Loops over titles, so itemGroups needs at least titles.length entries.
        for (int i = 0; i < titles.length; i++) {
            View titleView = createTitleView(titles[i]);
            ll_add.addView(titleView);

            View view = new View(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil2.dp2px(getContext(),1));
            view.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
            view.setLayoutParams(params);
            ll_add.addView(view);

            View rowView = createRowView(itemGroups.get(i), i);
            ll_add.addView(rowView);
        }
    }

    protected View createRowView(List<Map<String,Object>> item, int rowIndex) {
        String log = "drawItems: 绘制第" + rowIndex + "行";
        // With a width of 1080 and dp2px(20) = 60 at density 3, validWidth is 1020, singleWidth is
        // 510 and each cell is 490px wide plus 10px margins.
        int validWidth = width - DensityUtil2.dp2px(getContext(),20);
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setBackgroundResource(R.drawable.room_qwe_bg);
        int singleWidth = (validWidth/2) ;
        // The grid always wraps after two cells; itemsPerRow only steps the flat index
        // j*itemsPerRow+i.
        gridLayout.setColumnCount(2);
        LinearLayout.LayoutParams insideLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridLayout.setPadding(DensityUtil2.dp2px(getContext(),10),0,DensityUtil2.dp2px(getContext(),10),DensityUtil2.dp2px(getContext(),10));
        gridLayout.setLayoutParams(insideLayoutParams);
        // itemsPerRow must be positive here. With 5 items and itemsPerRow 2, j runs 0..2, and at
        // j=2 the loop adds index 4 and then breaks at i=1 because 5 >= 5.
        for(int j = 0; j < Math.ceil(item.size()*1.0/itemsPerRow); j++) {
            for (int i = 0; i < itemsPerRow ; i++) {
                if (j*itemsPerRow+i>=item.size()){
                    break;
                }
                RelativeLayout outsideView = new RelativeLayout(getContext());
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(singleWidth-itemMargin*2, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);

                // Group 0 is red, later even groups are green, and odd groups are blue; for
                // example groups 0,1,2,3 become red, blue, green, blue.
                if (rowIndex==0){
                    outsideView.setBackgroundResource(R.drawable.red_z);
                }else if (rowIndex%2==0){
                    outsideView.setBackgroundResource(R.drawable.green_z);
                }else {
                    outsideView.setBackgroundResource(R.drawable.blue_z);
                }
                TextView nameView = new TextView(getContext());
                RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only an explicit showRate of false centres the name; a missing key or true
                // aligns it to the start. A non-Boolean value throws on the cast.
                if (item.get(j*itemsPerRow+i).containsKey("showRate") &&(item.get(j*itemsPerRow+i).containsKey("showRate")&&!(boolean)item.get(j*itemsPerRow+i).get("showRate"))){
                    viewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }else{
                    viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                }
                viewLayoutParams.setMarginStart(DensityUtil2.dp2px(getContext(),6));
                nameView.setTextColor(getResources().getColor(R.color.black));
                nameView.setText(item.get(j*itemsPerRow+i).get("name").toString());

                TextView numberView = new TextView(getContext());
                RelativeLayout.LayoutParams numberViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                if (!item.get(j*itemsPerRow+i).containsKey("showRate") ||(item.get(j*itemsPerRow+i).containsKey("showRate")&&(boolean)item.get(j*itemsPerRow+i).get("showRate"))) {
                    numberViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    numberViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                numberViewLayoutParams.setMargins(0,0,DensityUtil2.dp2px(getContext(),6),0);
                numberView.setTextSize(10);
                numberView.setTextColor(getResources().getColor(R.color.num_rate));
                numberView.setText(item.get(j*itemsPerRow+i).get("rate").toString());
                outsideView.addView(nameView, viewLayoutParams);

                if (!item.get(j*itemsPerRow+i).containsKey("showRate") ||(item.get(j*itemsPerRow+i).containsKey("showRate")&&(boolean)item.get(j*itemsPerRow+i).get("showRate"))) {
                    outsideView.addView(numberView,numberViewLayoutParams);
                }

                ImageView imgView = new ImageView(getContext());
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                nameView.setId(0x7ffffc17);
                imgParams.setMargins(DensityUtil2.dp2px(getContext(),6), DensityUtil2.dp2px(getContext(),3), DensityUtil2.dp2px(getContext(),6), 0);
                imgParams.addRule(RelativeLayout.BELOW, nameView.getId());
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Set after the background drawable, which can replace the view's padding.
                outsideView.setPadding(DensityUtil2.dp2px(getContext(),0),DensityUtil2.dp2px(getContext(),5),DensityUtil2.dp2px(getContext(),2),DensityUtil2.dp2px(getContext(),10));

                gridLayout.addView(outsideView, itemParams);
                String name = item.get(j*itemsPerRow+i).get("name").toString();

                // For betType "03" the name becomes a centred badge: the first character is bold
                // 18sp and the second bold 12sp, and the rest is dropped. For example, "AB" shows
                // a large A and a small B. The name must not be empty here.
                if (item.get(j*itemsPerRow+i).get("betType").toString().equals("03")){
                    nameView.setBackgroundResource(R.drawable.mh_unselected);
                    nameView.setTextColor(Color.parseColor("#ffffff"));
                    nameView.setGravity(Gravity.CENTER);
                    String string = item.get(j*itemsPerRow+i).get("name").toString();
                    CharSequence sp = SpanTextBuilder.getBuilder(string.subSequence(0,1)).setBold().setTextSize(18).append(string.length() > 1 ? string.subSequence(1,2):"").setBold().setTextSize(12).create();
                    nameView.setText(sp);
                }
                // Loop variables are copied into effectively final locals so the anonymous
                // listener can capture them.
                int finalJ = j;
                int finalI = i;
                TextView finalNumberView = numberView;
                outsideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,View>itemMap=new HashMap<>();
                        itemMap.put("itemNameView",nameView);
                        itemMap.put("itemRateView",finalNumberView);
                        itemMap.put("itemView",v);
                        String s = "onClick: position:" + (position) + " 行：" + position + " 第几个:" + (finalJ * itemsPerRow) + finalI;
                        // 已选中则取消选中，否则选中
                        if (v.getTag() != null && (boolean) v.getTag()) {
                            v.setTag(false);
                            if (rowIndex==0){
                                v.setBackgroundResource(R.drawable.red_z);
                            }else if (rowIndex%2==0){
                                v.setBackgroundResource(R.drawable.green_z);
                            }else {
                                v.setBackgroundResource(R.drawable.blue_z);
                            }
                            // Only the names 红, 绿 and 蓝 change the image; any other name leaves it
                            // as it is.
                            switch (name) {
                                case "红":
                                    imgView.setImageResource(R.drawable.hong_off);
                                    break;
                                case "绿":
                                    imgView.setImageResource(R.drawable.lv_off);
                                    break;
                                case "蓝":
                                    imgView.setImageResource(R.drawable.lan_off);
                                    break;
                            }
                            if (item.get(finalJ*itemsPerRow+finalI).get("betType").toString().equals("03")){
                                nameView.setBackgroundResource(R.drawable.mh_unselected);
                                nameView.setTextColor(Color.parseColor("#ffffff"));
                            }
                            // The index passed is the flat position in the group, for example j=1,
                            // i=1 with itemsPerRow 2 gives 3.
                            betListener.onBetDeselected(position,rowIndex, finalJ * itemsPerRow + finalI,itemMap);
                        } else {
                            v.setTag(true);
                            if (rowIndex==0){
                                v.setBackgroundResource(R.drawable.red);
                            }else if (rowIndex%2==0){
                                v.setBackgroundResource(R.drawable.green);
                            }else {
                                v.setBackgroundResource(R.drawable.blue);
                            }
                            switch (name) {
                                case "红":
                                    imgView.setImageResource(R.drawable.hong_on);
                                    break;
                                case "绿":
                                    imgView.setImageResource(R.drawable.lv_on);
                                    break;
                                case "蓝":
                                    imgView.setImageResource(R.drawable.lan_on);
                                    break;
                            }
                            // Selected "03" badges switch to the mh_selected background with dark
                            // orange text; deselecting restores the white-on-unselected look.
                            if (item.get(finalJ*itemsPerRow+finalI).get("betType").toString().equals("03")){
                                nameView.setBackgroundResource(R.drawable.mh_selected);
                                nameView.setTextColor(Color.parseColor("#ac4500"));
                            }
                            // itemRateView is included even when showRate is false and that view
                            // was never attached to the cell.
                            betListener.onBetSelected(position,rowIndex, finalJ * itemsPerRow + finalI,itemMap);
                        }
                        // Padding is reapplied because changing the background drawable can reset
                        // it.
                        v.setPadding(DensityUtil2.dp2px(getContext(),0),DensityUtil2.dp2px(getContext(),5),DensityUtil2.dp2px(getContext(),2),DensityUtil2.dp2px(getContext(),10));
                    }
                });
            }
        }
        return gridLayout;
    }



    /**
     * The returned layout must contain the R.id.ll_add view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }

    /**
     * 记录容器宽度，并据此计算每个格子的宽度
     *
     * @param myWidth 容器宽度
     */
    public void setNowWidth(int myWidth) {
        // The width is always stored, even when itemsPerRow is not yet positive and itemWidth is
        // left unchanged.
        this.width = myWidth;
        if (this.itemsPerRow > 0) {
            // 计算每个格子占用的空间：容器宽度减去边距后除以每行显示的数量
            itemWidth = (myWidth - (this.itemsPerRow + 10) * itemMargin) / this.itemsPerRow;
            String ss = "setNowWidth: 宽高:" + itemWidth;
        }
    }


    @Override
    protected void initView() {
        // Renders at view creation only if both arrays were set beforehand; otherwise callers use
        // refresh later.
        if (titles!=null&&itemGroups!=null){
            renderItems();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    public void setItemGroups(List<List<Map<String, Object>>> itemGroups) {
        this.itemGroups = itemGroups;
    }

    public void setBetListener(BetListener betListener) {
        this.betListener = betListener;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
