/*
 * Builds a bet board at runtime inside ll_add. For each entry in betTitles it adds a bold title
 * strip, a divider line and a GridLayout of tappable items from the matching list in betRows, each
 * item showing its "name" and "rate" values. A parent configures the board through the setters,
 * then either lets initView draw it or calls refreshBetViews. Tapping an item toggles a Boolean
 * tag on its view and swaps its background between the _z drawable and the plain one. The change
 * is reported through BetItemCallback with betType, the group index and the item's position in
 * that group.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import app.helper.DensityUtil2;
import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pk10BetItemFragment extends SimpleFragment {
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Index i holds the items drawn under betTitles[i]; every map needs non-null "name" and "rate"
     * entries because both are read with toString().
     */
    private List<List<Map<String, Object>>> betRows;//选项中显示的内容
    /**
     * Controls only how buildRowView walks a group and how the flat index given to the callback is
     * formed; the grid's column count comes from betType and group instead. Must be non-zero,
     * which initView checks before drawing.
     */
    private int itemsPerRow;//每一行的个数
    private String[] betTitles;//竖向的标题
    private int screenWidth;//布局总宽度
    private int itemWidth = 150;
    private int itemMargin = 8;
    /**
     * Must be set before any item is tapped, because the click handler calls it without a null
     * check.
     */
    private BetItemCallback betCallback;
    /**
     * Chooses the column count and the group-0 colour in buildRowView, and is passed back as the
     * first argument of both callbacks.
     */
    private int betType;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }


    @Override
    protected void initView() {
        // Draws only once titles, rows and a non-zero itemsPerRow have been supplied; otherwise
        // ll_add stays empty until refreshBetViews is called.
        if(betTitles!= null && betRows != null && itemsPerRow != 0)
            rebuildBetViews();
    }

    /**
     * 外直接调刷新界面
     */
    public void refreshBetViews() {
        // Unlike initView this checks nothing, so betTitles, betRows, itemsPerRow and the bound
        // ll_add must all be in place first.
        rebuildBetViews();
    }
    /**
     * 绘制一组选项，返回包含该组所有选项的GridLayout
     * @param betRow        该组选项的数据
     * @param group         当前分组序号
     */
    protected View buildRowView(List<Map<String, Object>> betRow, int group) {
        // Example: screenWidth 1080 and a value of 30 from dp2px for 10 leave 1050. Three columns
        // then give newItemWidth 350, and the item box is 350 - 2 * 8 = 334 wide.
        int screenWidth2 =  screenWidth - DensityUtil2.dp2px(getContext(),10);
        int newItemWidth;
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setBackgroundResource(R.drawable.room_qwe_bg);
        // This two-column case takes priority over the switch. For example, betType 0 with group 7
        // gets 2 columns, although betType 0 otherwise gets 3.
        if((group >= 6 && betType == 0) || (group == 0 && betType == 3)){
            newItemWidth = screenWidth2/2;
            gridLayout.setColumnCount(2);
        }else{
            //按类型决定每行的列数
            switch (betType){
                case 4:
                    newItemWidth = screenWidth2/2;
                    gridLayout.setColumnCount(2);
                break;
                case 2:
                case 1:
                    newItemWidth = screenWidth2/5;
                    gridLayout.setColumnCount(5);
                    break;
                case 0:
                case 3:
                default:
                    newItemWidth = screenWidth2/3;
                    gridLayout.setColumnCount(3);
                    break;
            }
        }
        //建立布局参数
        LinearLayout.LayoutParams  buttonText1Lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        gridLayout.setPadding(DensityUtil2.dp2px(getContext(),5),0,DensityUtil2.dp2px(getContext(),5),DensityUtil2.dp2px(getContext(),5));
        gridLayout.setLayoutParams(buttonText1Lp);
        //循环该行项
        for (int i = 0; i < Math.ceil((betRow.size() * 1.0) / itemsPerRow); i++) {
            for (int j = 0; j < itemsPerRow; j++) {
                //序号不能超过大小
                if (itemsPerRow * i + j < betRow.size()) {
                    //建立子项布局
                    RelativeLayout itemLayout = new RelativeLayout(getContext());
                    // Width is the column share minus both side margins, so an item plus its
                    // margins fills one column; height comes from dp2px for 40.
                    LinearLayout.LayoutParams lpscrollView = new LinearLayout.LayoutParams(newItemWidth- (itemMargin * 2), DensityUtil2.dp2px(getContext(),40));

                    lpscrollView.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                    itemLayout.setLayoutParams(lpscrollView);
                    itemLayout.setPadding(DensityUtil2.dp2px(getContext(),5),0,DensityUtil2.dp2px(getContext(),2),0);

                    // && binds tighter than ||, so this means group 0 with betType 0 or 3; other
                    // groups alternate green and blue by parity. The click handler repeats this
                    // test for both states, so changes must be mirrored there.
                    if((group  == 0 && betType == 0) || group  == 0 &&  betType == 3){
                        itemLayout.setBackgroundResource(R.drawable.red_z);
                    }else if (group % 2 == 0){
                        itemLayout.setBackgroundResource(R.drawable.green_z);
                    }else{
                        itemLayout.setBackgroundResource(R.drawable.blue_z);
                    }

                    //建立后部View后部的View用于存放后面的赔率等
                    final TextView itemNameView = new TextView(getContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,//宽
                            RelativeLayout.LayoutParams.WRAP_CONTENT);//高
                    lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    lp.setMarginStart(DensityUtil2.dp2px(getContext(),4));
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
                    itemNameView.setTextColor(getResources().getColor(R.color.black));
                    itemNameView.setText(betRow.get(itemsPerRow * i + j).get("name").toString());

                    final TextView itemRateView = new TextView(getContext());
                    RelativeLayout.LayoutParams rateLp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,//宽
                            RelativeLayout.LayoutParams.WRAP_CONTENT);//高
                    rateLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rateLp.setMarginEnd(DensityUtil2.dp2px(getContext(),4));
                    rateLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
                    itemRateView.setTextSize(10);
                    itemRateView.setTextColor(getResources().getColor(R.color.num_rate));
                    itemRateView.setText(betRow.get(itemsPerRow * i + j).get("rate").toString());
                    //把地部放入View中
                    itemLayout.addView(itemNameView,lp);
                    itemLayout.addView(itemRateView,rateLp);
                    gridLayout.addView(itemLayout);

                    // Loop indexes copied for the listener; finalI * itemsPerRow + finalJ rebuilds
                    // the position in betRow. For example, i 1, j 2 and itemsPerRow 4 give 6.
                    final int finalI = i;
                    final int finalJ = j;
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh map on every tap gives the callback this item's name view,
                            // rate view and tapped container.
                            Map<String, View> viewMap = new HashMap<>();
                            viewMap.put("itemNameView", itemNameView);
                            viewMap.put("itemRateView", itemRateView);
                            viewMap.put("itemView", v);
                            //回调实现
                            if (v.getTag() != null && (Boolean) v.getTag()) {
                                v.setTag(false);
                                // The callback runs before the background is reset, so any
                                // background it sets on itemView is overwritten right after.
                                betCallback.onBetCancelled(betType, group, finalI * itemsPerRow + finalJ, viewMap);

                                if((group  == 0 && betType == 0) || group  == 0 && betType == 3){
                                    v.setBackgroundResource(R.drawable.red_z);
                                }else if (group % 2 == 0){
                                    v.setBackgroundResource(R.drawable.green_z);
                                }else{
                                    v.setBackgroundResource(R.drawable.blue_z);
                                }

                            } else {
                                v.setTag(true);
                                betCallback.onBetSelected(betType, group, finalI * itemsPerRow + finalJ, viewMap);
                                if((group  == 0 && betType == 0) || group  == 0 && betType == 3){
                                    v.setBackgroundResource(R.drawable.red);
                                }else if (group % 2 == 0){
                                    v.setBackgroundResource(R.drawable.green);
                                }else{
                                    v.setBackgroundResource(R.drawable.blue);
                                }
                            }
                        }
                    });
                }
            }
        }
        return gridLayout;
    }

    /**
     * 创建标题
     */
    protected View buildTitleView(String title) {
        // A fixed 30-high vertical strip that centres the label; the white background is set on
        // the TextView alone, so only the label area is filled.
        LinearLayout titleLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llLayoutParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(),30));
        titleLayout.setLayoutParams(llLayoutParams2);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams  buttonText1Lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonText1Lp.setMargins(0,0,0,DensityUtil2.dp2px(getContext(),10));
        textView.setLayoutParams(buttonText1Lp);
        textView.setText(title);

        textView.setTypeface(Typeface.defaultFromStyle (Typeface.BOLD));
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setPadding(DensityUtil2.dp2px(getContext(),10),0,DensityUtil2.dp2px(getContext(),10),0);
        textView.setTextSize(17);
        titleLayout.addView(textView);

        return titleLayout;
    }

    //重绘界面
    protected void rebuildBetViews(){
        // Clearing first makes a repeated call replace the board instead of appending a second
        // copy.
        ll_add.removeAllViews();
        // Driven by betTitles, so betRows needs at least as many entries; extra rows are never
        // drawn.
        for (int i = 0; i < betTitles.length; i++) {
            View titleView = buildTitleView(betTitles[i]);
            ll_add.addView(titleView);

            // Built before the divider but added after it, so each group appears as title,
            // divider, grid.
            View rowItem = buildRowView(betRows.get(i), i);
            //线
            View lineView = new View(getContext());
            ViewGroup.LayoutParams ll2lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(),1));
            lineView.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
            lineView.setLayoutParams(ll2lp);
            ll_add.addView(lineView);

            ll_add.addView(rowItem);
        }
    }

    public void setBetItemCallback(BetItemCallback betCallback) {
        this.betCallback = betCallback;
    }

    public void setBetRows(List<List<Map<String, Object>>> betRows) {
        this.betRows = betRows;
    }

    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        // itemWidth changes only if setItemsPerRow ran first; otherwise it keeps its previous
        // value, 150 at the start. For example, 1080 and 4 give (1080 - 8 * 14) / 4 = 242.
        if(itemsPerRow > 0){
            //按每行个数等分，减去子项之间的间距
            this.itemWidth = (screenWidth - itemMargin * (itemsPerRow + 10)) / itemsPerRow;
        }
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setBetTitles(String[] betTitles) {
        this.betTitles = betTitles;
    }

    /**
     * 回调接口
     */
    public interface BetItemCallback {
        //参数：类型，分组，组内序号，子项View的Map集合
        void onBetSelected(int position, int group, int item, Map<String, View> viewMap);
        /**
         * Called when a selected item is tapped again. In both callbacks, position receives
         * betType, group indexes betTitles and betRows, and item is the position inside that
         * group. viewMap holds "itemNameView", "itemRateView" and "itemView".
         */
        void onBetCancelled(int position, int group, int item, Map<String, View> viewMap);

    }
}
