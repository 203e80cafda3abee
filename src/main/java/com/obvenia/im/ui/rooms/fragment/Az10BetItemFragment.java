/*
 * Builds a panel of betting options in code inside the bound ll_add container: for each label it
 * adds a bold title, a 1 dp divider and a grid of option cells taken from the matching row of
 * data. The host configures it through the setters (data, labels, columnCount, totalWidth,
 * colorType, listener) before drawing. initView draws once if labels and data are already set, and
 * refresh clears and redraws everything. Each cell toggles between selected and unselected on tap,
 * keeps that state in its view tag, swaps its background and colour icon, and reports the change
 * and its views to the BetListener. Exceptions thrown while drawing are caught and printed rather
 * than propagated.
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

//投注项内容界面
public class Az10BetItemFragment extends SimpleFragment {

    //是否看中的监听器
    public interface BetListener{
        /**
         * Called when a cell becomes selected; buildRow passes colorType as the first argument,
         * then the row index, then the cell's flat position in that row, plus the cell's name,
         * rate and root views under the keys "itemNameView", "itemRateView" and "itemView".
         */
        void onSelect(int row,int crad_number,int column, Map<String,View> map);
        /**
         * Called when a selected cell is tapped again, with the same arguments as onSelect.
         */
        void onDeselect(int row,int crad_number,int column, Map<String,View> map);
    }
    /**
     * Must be set before any cell is tapped, because the click handler calls it without a null
     * check.
     */
    private BetListener listener;

    //数据集：行-项
    private List<List<Map<String,Object>>> data;
    //每行列数
    private int columnCount;
    //颜色
    private int colorType;
    //宽度
    private int totalWidth;
    //项目宽度
    private int itemWidth=150;
    //项目外边补
    private int itemMargin=10;
    //标签
    private String[] labels;
    /**
     * Container that drawAll clears and fills; it has to be bound before initView or refresh run.
     */
    @BindView(R.id.ll_add)
    LinearLayout ll_add;




    /**
     * Draws only when both labels and data have been set; otherwise the host must set them and
     * call refresh later.
     */
    @Override
    protected void initView() {
        if(labels!=null&&data!=null){
            try {
                drawAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds every view from the current fields; unlike initView it does not check for null, so
     * a missing labels or data array raises an exception that is caught and printed here.
     */
    public void refresh(){
        try {
            drawAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装一行
     */
    protected View buildRow(List<Map<String,Object>> dataList,final int rowIndex){
        // Usable row width is totalWidth minus 20 dp, split evenly across columns: for example
        // 1080 px at density 3 gives 1020 px, and with 4 columns each cell gets 255 px minus 2×10
        // px margin, or 235 px.
        int width = totalWidth-DensityUtil2.dp2px(getContext(),20);
        GridLayout layout = new GridLayout(getContext());//获取GridLayout
        layout.setBackgroundResource(R.drawable.room_qwe_bg);

        // columnCount must be positive; zero throws ArithmeticException here, which the callers of
        // drawAll catch.
        final int itemWidth = width/columnCount;
        layout.setColumnCount(columnCount);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.setPadding(DensityUtil2.dp2px(getContext(),10),0,DensityUtil2.dp2px(getContext(),10),DensityUtil2.dp2px(getContext(),10));
        layout.setLayoutParams(params);
        // Comparing in double rounds the number of grid rows up: 7 items in 3 columns gives 7/3 ≈
        // 2.33, so i runs 0, 1, 2, and the inner bound on size leaves the last row with a single
        // cell.
        for(int i=0;(double)i<((double)dataList.size())/((double)columnCount);i++){
            for(int j=0;j<columnCount&&(columnCount*i+j)<dataList.size();j++){
                RelativeLayout relativeLayout1 =new RelativeLayout(getContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth-itemMargin*2, -2);
                params1.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);
                    // colorType 0, 1 and 2 pick the red, blue and green unselected backgrounds;
                    // any other value falls back to red.
                    if(colorType==0) {
                        relativeLayout1.setBackgroundResource(R.drawable.red_z);
                    }else if(colorType==1) {
                        relativeLayout1.setBackgroundResource(R.drawable.blue_z);
                    }else if(colorType==2) {
                        relativeLayout1.setBackgroundResource(R.drawable.green_z);
                    }else {
                        relativeLayout1.setBackgroundResource(R.drawable.red_z);
                    }


                final TextView nameView =new TextView(getContext());
                RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(-2,-2);
                // A Boolean showRate of false centres the name and hides the rate; a missing key,
                // or true, puts the name at the start and the rate at the end.
                if(dataList.get(columnCount*i+j).containsKey("showRate")&&!(boolean)dataList.get(columnCount*i+j).get("showRate")) {
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                }else {
                    params2.addRule(RelativeLayout.ALIGN_PARENT_START);
                }
                params2.setMarginStart(DensityUtil2.dp2px(getContext(),6));
                nameView.setTextColor(getResources().getColor(R.color.black));
                // Every item needs "name" and "rate" entries, because both are read with
                // toString().
                nameView.setText(dataList.get(columnCount*i+j).get("name").toString());
                TextView rateView =new TextView(getContext());
                RelativeLayout.LayoutParams params3 =new RelativeLayout.LayoutParams(-2,-2);
                if(!dataList.get(columnCount*i+j).containsKey("showRate")||(dataList.get(columnCount*i+j).containsKey("showRate")&&(boolean)dataList.get(columnCount*i+j).get("showRate"))){
                    params3.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                params3.setMargins(0, DensityUtil2.dp2px(getContext(), 4), DensityUtil2.dp2px(getContext(), 6), 0);
                rateView.setTextSize(10);
                rateView.setTextColor(getResources().getColor(R.color.num_rate));
                rateView.setText(dataList.get(columnCount*i+j).get("rate").toString());
                relativeLayout1.addView(nameView,params2);
                if(!dataList.get(columnCount*i+j).containsKey("showRate")||(dataList.get(columnCount*i+j).containsKey("showRate")&&(boolean)dataList.get(columnCount*i+j).get("showRate"))){
                    relativeLayout1.addView(rateView,params3);
                }
                final ImageView icon = new ImageView(getContext());
                RelativeLayout.LayoutParams params4 =new RelativeLayout.LayoutParams(-2,-2);
                params4.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                // The name view needs an id so that the icon's BELOW rule can refer to it; every
                // cell reuses the same id, which works because each rule resolves only within its
                // own RelativeLayout.
                nameView.setId(Integer.MAX_VALUE-1000);
                params4.setMargins(DensityUtil2.dp2px(getContext(),6),DensityUtil2.dp2px(getContext(),3),DensityUtil2.dp2px(getContext(),6),0);
                params4.addRule(RelativeLayout.BELOW,nameView.getId());

                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                final int finalRowIndex = rowIndex;
                final RelativeLayout clickTarget =relativeLayout1;
                // Only the three colour names matching pc_egg_red, pc_egg_blue and pc_egg_green
                // get a coloured name and an "off" icon; any other name gets no icon.
                switch (dataList.get(columnCount*i+j).get("name").toString()){
                    case "红":
                        nameView.setTextColor(getContext().getResources().getColor(R.color.pc_egg_red));
                        icon.setImageResource(R.drawable.hong_off);
                        relativeLayout1.addView(icon,params4);
                        break;
                    case "蓝":
                        nameView.setTextColor(getContext().getResources().getColor(R.color.pc_egg_blue));
                        icon.setImageResource(R.drawable.lan_off);
                        relativeLayout1.addView(icon,params4);
                        break;
                    case "绿":
                        nameView.setTextColor(getContext().getResources().getColor(R.color.pc_egg_green));
                        icon.setImageResource(R.drawable.lv_off);

                        relativeLayout1.addView(icon,params4);
                        break;
                }
                relativeLayout1.setPadding(DensityUtil2.dp2px(getContext(), 0), DensityUtil2.dp2px(getContext(), 5), DensityUtil2.dp2px(getContext(), 2), DensityUtil2.dp2px(getContext(), 10));
                layout.addView(relativeLayout1,params1);

                // These values are copied into finals so that the click listener can capture the
                // type and the cell's position.
                final String type = dataList.get(columnCount*i+j).get("name").toString();
                final int finali = i;
                final int finalj = j;
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Map<String, View> stringViewMap = new HashMap<>();
                        stringViewMap.put("itemNameView", nameView);
                        stringViewMap.put("itemRateView", rateView);
                        stringViewMap.put("itemView", view);
                        // A null tag counts as unselected, so the first tap always selects the
                        // cell; view and clickTarget are the same cell.
                        if(view.getTag()!=null&&(boolean)view.getTag()){
                            view.setTag(false);
                            if(colorType==0) {
                                clickTarget.setBackgroundResource(R.drawable.red_z);
                            }else if(colorType==1) {
                                clickTarget.setBackgroundResource(R.drawable.blue_z);
                            }else if(colorType==2) {
                                clickTarget.setBackgroundResource(R.drawable.green_z);
                            }else {
                                clickTarget.setBackgroundResource(R.drawable.red_z);
                            }
                            switch (type){
                                case "红":
                                    icon.setImageResource(R.drawable.hong_off);
                                    break;
                                case "蓝":
                                    icon.setImageResource(R.drawable.lan_off);
                                    break;
                                case "绿":
                                    icon.setImageResource(R.drawable.lv_off);
                                    break;
                            }
                            // Deselect restores the colour-type background and the "off" icon
                            // before notifying the listener.
                            listener.onDeselect(colorType,finalRowIndex,finali*columnCount+finalj,stringViewMap);
                        }else {
                            // Select marks the tag true and switches to the solid colour drawable
                            // and the "on" icon before notifying the listener.
                            view.setTag(true);
                            if (colorType == 0) {
                                view.setBackgroundResource(R.drawable.red);
                            } else if(colorType==1) {
                                view.setBackgroundResource(R.drawable.blue);
                            } else if(colorType==2) {
                                view.setBackgroundResource(R.drawable.green);
                            } else {
                                view.setBackgroundResource(R.drawable.red);
                            }
                            switch (type) {
                                case "红":
                                    icon.setImageResource(R.drawable.hong_on);

                                    break;
                                case "蓝":
                                    icon.setImageResource(R.drawable.lan_on);
                                    break;
                                case "绿":
                                    icon.setImageResource(R.drawable.lv_on);

                                    break;
                            }
                            listener.onSelect(colorType,finalRowIndex,finali*columnCount+finalj,stringViewMap);
                        }
                        // Padding is set again after the background change, because setting a
                        // background can replace the view's padding with the drawable's own
                        // padding.
                        view.setPadding(DensityUtil2.dp2px(getContext(), 0), DensityUtil2.dp2px(getContext(), 5), DensityUtil2.dp2px(getContext(), 2), DensityUtil2.dp2px(getContext(), 10));
                    }
                });

            }
        }

        return layout;
    }

    /**
     * 组装标题
     */
    protected View buildTitleView(String title){
        // Title strip is 30 dp tall and centres a bold 17 sp label on a white background, with 20
        // dp side padding and a 10 dp bottom margin.
        LinearLayout linearLayout =new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, DensityUtil2.dp2px(getContext(),30));
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2,-2);
        layoutParams.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(), 10));
        textView.setLayoutParams(layoutParams);
        textView.setText(title);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setPadding(DensityUtil2.dp2px(getContext(),20),0,DensityUtil2.dp2px(getContext(),20),0);
        textView.setTextSize(17);
        linearLayout.addView(textView);

        return linearLayout;
    }


    /**
     * 组装全部内容
     */
    protected void drawAll(){

        // Clearing first lets refresh rebuild without duplicating views; it also discards every
        // cell's selection state.
        ll_add.removeAllViews();
        // Each label i consumes data.get(i), so data must hold at least as many rows as there are
        // labels.
        for (int i=0;i<labels.length;i++){
            View view = buildTitleView(labels[i]);
            ll_add.addView(view);
            view = new View(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, DensityUtil2.dp2px(getContext(),1));
            view.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
            view.setLayoutParams(lp);
            ll_add.addView(view);
            view = buildRow(data.get(i),i);
            ll_add.addView(view);
        }

    }



    //region 接收数据代码段

    public void setListener(BetListener listener) {
        this.listener = listener;
    }

    public void setData(List<List<Map<String,Object>>> dataIn){
        data=dataIn;
    }
    public void setColumnCount(int c) { columnCount=c; }
    /**
     * itemWidth is recomputed only if columnCount is already set, so setColumnCount must be called
     * first: 1080 px with 4 columns and a 10 px margin gives (1080 − 14×10)/4 = 235.
     */
    public void setTotalWidth(int w) {
        totalWidth=w;
        if(columnCount>0) {
            itemWidth = (totalWidth-(columnCount+10)*itemMargin)/columnCount;
        }
    }
    /**
     * 0 is red, 1 is blue, 2 is green, and any other value is drawn as red.
     */
    public void setColorType(int cT) {
        colorType=cT;
    }

    /**
     * One title and one grid row are drawn per label, in array order.
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }

}
