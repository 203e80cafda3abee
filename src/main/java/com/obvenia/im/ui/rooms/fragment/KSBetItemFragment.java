/*
 * Builds a bet board for one dice-game page. refreshItems clears the bound ll_add container and,
 * for each entry in titles, appends a heading from createTitleView, a 1dp divider and the section
 * that createRowView builds from the matching list in rows. Each section lays its bet items out in
 * a two-column grid and draws dice faces with createDiceView. Tapping an item toggles its selected
 * look and reports it to the BetListener. The setters for rows, titles, itemsPerRow, width,
 * position and listener must run before initView or refresh, since rendering reads them all and
 * does nothing while titles or rows is null.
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

import app.helper.DensityUtil2;
import app.helper.ImageLoader2;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSBetItemFragment extends SimpleFragment {

    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Receives every select and deselect tap. It is called without a null check, so it must be set
     * before the user can tap an item.
     */
    private BetListener listener;
    /**
     * Screen width in pixels, supplied by setWidth; createRowView derives each item's width from
     * it.
     */
    private int width;
    /**
     * Number of items taken per pass of createRowView's loop, and the divisor that turns an item's
     * pass and step back into its flat index; it has to be positive before rendering.
     */
    private int itemsPerRow;

    private int itemWidth=150;
    /**
     * Raw pixel margin, not converted from dp, applied on all four sides of each item, so an item
     * takes its width plus 2 * itemMargin.
     */
    private int itemMargin=10;
    /**
     * One list of item maps per section, index-aligned with titles; each map is read for the keys
     * name, rate, betPhrase, betType and, optionally, showRate.
     */
    private  List<List<Map<String,Object>>> rows;
    private  String [] titles;
    /**
     * Passed unchanged as the first argument of every listener call, so the receiver can tell
     * which page the tap came from.
     */
    private int position;

    /**
     * Wraps the heading text in a 30dp-high vertical container, centred horizontally. The text is
     * bold 17sp black on white, with 20dp side padding and a 10dp bottom margin that separates it
     * from the divider added after it.
     */
    protected View createTitleView(String title) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(),30));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        TextView titleView = new TextView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, DensityUtil2.dp2px(getContext(),10));
        titleView.setLayoutParams(params1);
        titleView.setText(title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setPadding(DensityUtil2.dp2px(getContext(),20), 0, DensityUtil2.dp2px(getContext(),20), 0);
        titleView.setTextSize(17);
        linearLayout.addView(titleView);

        return linearLayout;
    }
    /**
     * Rebuilds every section from the current titles and rows; any selection highlight is lost
     * because the item views are recreated with empty tags.
     */
    public  void refresh(){
        refreshItems();
    }

    // 生成游戏项目节点
    protected View createRowView(List<Map<String, Object>> row, int rowIndex) {
        // Builds one section: a vertical container holding a two-column grid for ordinary items,
        // with any bz_qg item added below the grid at full width. rowIndex picks the colour family
        // (0 red, other even green, odd blue) and is reported to the listener as the row.
        LinearLayout rowLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowLayout.setLayoutParams(layoutParams);
        rowLayout.setBackgroundResource(R.drawable.room_qwe_bg);


        // Usable width after the grid's 10dp left and right padding; half of it is one column. For
        // example, at density 3 with width 1080: 1080 - 60 = 1020, a column is 510, and an item is
        // 510 - 2*10 = 490 plus 10px margins on each side.
        int width1 = (width - DensityUtil2.dp2px(getContext(), 20));

        GridLayout gridLayout=new GridLayout(getContext());
        int width2=(width1/2);
        gridLayout.setColumnCount(2);
        rowLayout.addView(gridLayout);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gridLayout.setPadding(DensityUtil2.dp2px(getContext(), 10), 0, DensityUtil2.dp2px(getContext(), 10), DensityUtil2.dp2px(getContext(), 10));
        gridLayout.setLayoutParams(layoutParams1);
        // 遍历子元素
        for (int i = 0; i < Math.ceil(1.0 * row.size() /  itemsPerRow); i++) {
            // The outer loop makes ceil(size / itemsPerRow) passes and this one takes itemsPerRow
            // steps, while the index check skips slots past the end; with 5 items and itemsPerRow
            // 2 the passes cover indexes 0-1, 2-3 and 4. The grid wraps by its own two columns,
            // independent of itemsPerRow.
            for (int j = 0; j < itemsPerRow; j++) {
                if (i * itemsPerRow + j < row.size()) {
                    RelativeLayout item = new RelativeLayout(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2 - itemMargin*2,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A bz_qg item spans the full section width because it holds six dice groups.
                    if(row.get(itemsPerRow * i + j).get("betPhrase").equals("bz_qg")) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);

                    // 设置样式
                    if (rowIndex == 0) {
                        // Unselected backgrounds use the _z drawables; the click handler swaps to
                        // the plain red, green or blue drawable of the same family while selected.
                        item.setBackgroundResource(R.drawable.red_z);
                    } else if (rowIndex % 2 == 0) {
                        item.setBackgroundResource(R.drawable.green_z);
                    } else {
                        item.setBackgroundResource(R.drawable.blue_z);
                    }

                    // 设置标题
                    TextView titleView = new TextView(getContext());

                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The title is centred only when showRate is present and false; otherwise it
                    // sits at the start, leaving the end for the rate text. A showRate value that
                    // is not a Boolean throws ClassCastException here.
                    if (row.get(itemsPerRow * i + j).containsKey("showRate")&& (!row.get(itemsPerRow * i + j).containsKey("showRate")||!(boolean) row.get(itemsPerRow * i + j).get("showRate"))) {
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }else {
                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START);
                    }
                    layoutParams2.setMarginStart(DensityUtil2.dp2px(getContext(), 6));
                    titleView.setTextColor(getResources().getColor(R.color.black));

                    titleView.setText(row.get(itemsPerRow * i + j).get("name").toString());

                    LinearLayout qcImageLayout=new LinearLayout(getContext());
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams3.setMarginStart(DensityUtil2.dp2px(getContext(), 2));

                    // 设置赔率
                    TextView rateView = new TextView(getContext());
                    RelativeLayout.LayoutParams rateLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // When showRate is absent or true, the rate is pinned to the end and centred
                    // vertically; the same test at the addView below decides whether the rate is
                    // attached at all.
                    if (!row.get(itemsPerRow * i + j).containsKey("showRate") || (row.get(itemsPerRow * i + j).containsKey("showRate")&& (boolean) row.get(itemsPerRow * i + j).get("showRate"))) {
                        rateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rateLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    rateLayoutParams.setMargins(0,0,DensityUtil2.dp2px(getContext(),6), 0);
                    rateView.setTextSize(10);
                    rateView.setTextColor(getResources().getColor(R.color.num_rate));
                    rateView.setText(row.get(itemsPerRow * i + j).get("rate").toString());

                    item.addView(titleView, layoutParams2);
                    // qcImageLayout holds the dice drawn for bet types other than 02 and 05, and
                    // it aligns to the start like the title.
                    item.addView(qcImageLayout, layoutParams3);
                    if (!row.get(itemsPerRow * i + j).containsKey("showRate") || (row.get(itemsPerRow * i + j).containsKey("showRate")&& (boolean) row.get(itemsPerRow * i + j).get("showRate"))) {
                        item.addView(rateView, rateLayoutParams);
                    }

                    ImageView imageView = new ImageView(getContext());
                    RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams6.addRule(RelativeLayout.CENTER_HORIZONTAL  ,-1);
                    titleView.setId(Integer.MAX_VALUE - 1000);
                    layoutParams6.setMargins(DensityUtil2.dp2px(getContext(), 6), DensityUtil2.dp2px(getContext(), 3), DensityUtil2.dp2px(getContext(), 6), 0 );
                    layoutParams6.addRule(RelativeLayout.BELOW,titleView.getId());
                    layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_START,-1);

                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    int left = DensityUtil2.dp2px(getContext(), 0);

                    int top = DensityUtil2.dp2px(getContext(), 5);
                    int  right=DensityUtil2.dp2px(getContext(), 2);
                    int bottom=DensityUtil2.dp2px(getContext(), 10);
                    item.setPadding(left, top, right, bottom);
                    // Ordinary items flow into the two-column grid; bz_qg goes straight into the
                    // section container, after the grid, at full width.
                    if(!row.get(itemsPerRow * i + j).get("betPhrase").equals("bz_qg")) {
                        gridLayout.addView(item,params);
                    }else {
                        rowLayout.addView(item,params);
                    }


                    // Captured for the click handler, which switches on it.
                    String name1=row.get(itemsPerRow * i + j).get("name").toString();


                    // Bet types 02 and 05 keep the text title. Type 05 rewrites it by removing 点数
                    // and appending 点, so a name of 点数4 shows 4点. Every other type hides the title
                    // and shows dice instead.
                    if(row.get(itemsPerRow * i + j).get("betType").toString().equals("02")||row.get(itemsPerRow * i + j).get("betType").toString().equals("05")){
                        if(row.get(itemsPerRow * i + j).get("betType").toString().equals("05")){
                            titleView.setText(row.get(itemsPerRow * i + j).get("name").toString().replace("点数","")+"点");


                        }
                        }else {
                        titleView.setVisibility(View.GONE);

                        // Dice faces come from betPhrase with its sj_, cp_, dp_ or bz_ prefix
                        // removed, one character per die. For betType 06 the remainder is repeated
                        // three times, so bz_4 becomes 444 and draws three dice of face 4.
                        String xqneirong = row.get(itemsPerRow * i + j).get("betPhrase").toString().replace("sj_", "").replace("cp_", "").replace("dp_", "").replace("bz_", "");
                        if(row.get(itemsPerRow * i + j).get("betType").toString().equals("06")){
                            xqneirong=xqneirong+xqneirong+xqneirong;
                        }
                        // bz_qg draws all six triples, 111 to 666, in two horizontal rows of three
                        // stacked vertically.
                        if (row.get(itemsPerRow * i + j).get("betPhrase").equals("bz_qg")) {
                            LinearLayout rowLayout1 = new LinearLayout(getContext());
                            LinearLayout rowLayout2 = new LinearLayout(getContext());
                            rowLayout1.setOrientation(LinearLayout.HORIZONTAL);
                            rowLayout2.setOrientation(LinearLayout.HORIZONTAL);
                            qcImageLayout .setOrientation(LinearLayout.VERTICAL);
                            View itemView1= createDiceView(new char[]{'1','1','1'});
                            rowLayout1.addView(itemView1);
                            View itemView2= createDiceView(new char[]{'2','2','2'});
                            rowLayout1.addView(itemView2);
                            View itemView3= createDiceView(new char[]{'3','3','3'});
                            rowLayout1.addView(itemView3);
                            View itemView4= createDiceView(new char[]{'4','4','4'});
                            rowLayout2.addView(itemView4);
                            View itemView5= createDiceView(new char[]{'5','5','5'});
                            rowLayout2.addView(itemView5);
                            View itemView6= createDiceView(new char[]{'6','6','6'});
                            rowLayout2.addView(itemView6);
                           qcImageLayout.addView(rowLayout1);
                           qcImageLayout.addView(rowLayout2);
                        } else {

                            View itemView= createDiceView(xqneirong.toCharArray());
                            qcImageLayout.addView(itemView);
                        }
                    }

                    // Copies of the loop counters for the click handler, which rebuilds the flat
                    // item index as rowIndex1 * itemsPerRow + colIndex and reads the item map
                    // again at that index.
                    int rowIndex1=i;
                    int  colIndex=j;

                    // The view's tag holds the selection state as a Boolean: null or false means
                    // unselected, so the first tap selects. Each tap flips the tag, swaps the
                    // background and hands the listener the title, rate and item views under the
                    // keys itemNameView, itemRateView and itemView.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Map<String,View> map=new HashMap<>() ;
                            map.put("itemNameView",titleView);
                            map.put("itemRateView",rateView);
                            map.put("itemView",v);
                            if (v.getTag() != null&&(boolean)v.getTag()) {

                                v.setTag(false);
                                if (rowIndex == 0) {
                                    v.setBackgroundResource(R.drawable.red_z);
                                } else if (rowIndex % 2 == 0) {
                                    v.setBackgroundResource(R.drawable.green_z);
                                } else {
                                    v.setBackgroundResource(R.drawable.blue_z);
                                }

                                String name = name1;
                                switch (name) {
                                    case "红":
                                        imageView.setImageResource(R.drawable.hong_off);
                                        break;
                                    case "绿":
                                        imageView.setImageResource(R.drawable.lv_off);
                                        break;
                                    case "蓝":
                                        imageView.setImageResource(R.drawable.lan_off);
                                        break;
                                }
                                // Deselecting an 03 item also gives the title the mh_unselected
                                // background and white text.
                                if (row.get(rowIndex1 * itemsPerRow + colIndex).get("betType").toString().equals("03")) {
                                    titleView.setBackgroundResource(R.drawable.mh_unselected);
                                    titleView.setTextColor(Color.parseColor("#ffffff"));
                                }
                                // Reported as position, section index, flat item index and the
                                // view map.
                                listener.onItemDeselected(position, rowIndex, rowIndex1 * itemsPerRow + colIndex, map);
                            } else {

                                v.setTag(true);
                                if (rowIndex == 0) {
                                    v.setBackgroundResource(R.drawable.red);
                                } else if (rowIndex % 2 == 0) {
                                    v.setBackgroundResource(R.drawable.green);
                                } else {
                                    v.setBackgroundResource(R.drawable.blue);
                                }

                                String name = name1;
                                switch (name) {
                                    case "红":
                                        imageView.setImageResource(R.drawable.hong_on);
                                        break;
                                    case "绿":
                                        imageView.setImageResource(R.drawable.lv_on);
                                        break;
                                    case "蓝":
                                        imageView.setImageResource(R.drawable.lan_on);
                                        break;
                                }

                                listener.onItemSelected(position, rowIndex, rowIndex1 * itemsPerRow + colIndex, map);


                            }
                            // Setting a background drawable can replace a view's padding with the
                            // drawable's own, so the item padding set when the item was built is
                            // restored after every toggle.
                            v.setPadding(DensityUtil2.dp2px(getContext(), 0), DensityUtil2.dp2px(getContext(), 5), DensityUtil2.dp2px(getContext(), 2), DensityUtil2.dp2px(getContext(), 10));
                        }


                    });
                }
            }
        }
        return rowLayout;
    }

    // 生成骰子节点
    private View createDiceView(char[] xqneirong) {
        // Inflates layout_ks_item, which has three slots: iv_top, iv_left and iv_right.
        View itemView= getLayoutInflater().inflate(R.layout.layout_ks_item,null);

        try {

            ImageView imageView1;
            ImageView imageView2;
            ImageView imageView3;

            // Two faces fill left and right with top hidden; three fill top, left and right; any
            // other length shows only the top slot with the first face. An empty array throws on
            // index 0; the catch prints it and the view is returned with its side slots hidden and
            // top unloaded. Each slot is loaded by passing ImageLoader2 the string
            // R.drawable.ks_tz_ followed by the face character.
            if(xqneirong.length==2){
                itemView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                imageView1=(ImageView)itemView.findViewById(R.id.iv_left);
                imageView2=(ImageView)itemView.findViewById(R.id.iv_right);
                ImageLoader2.with(getContext()).load(imageView1, "R.drawable.ks_tz_"+xqneirong[0]);
                ImageLoader2.with(getContext()).load(imageView2, "R.drawable.ks_tz_"+xqneirong[1]);

            }else if (xqneirong.length==3){
                imageView1=(ImageView)itemView.findViewById(R.id.iv_top);
                imageView2=(ImageView)itemView.findViewById(R.id.iv_left);
                imageView3=(ImageView)itemView.findViewById(R.id.iv_right);
                ImageLoader2.with(getContext()).load(imageView1, "R.drawable.ks_tz_"+xqneirong[0]);
                ImageLoader2.with(getContext()).load(imageView2, "R.drawable.ks_tz_"+xqneirong[1]);
                ImageLoader2.with(getContext()).load(imageView3, "R.drawable.ks_tz_"+xqneirong[2]);
            }else {
                itemView.findViewById(R.id.iv_left).setVisibility(View.GONE);
                itemView.findViewById(R.id.iv_right).setVisibility(View.GONE);
                imageView1=(ImageView)itemView.findViewById(R.id.iv_top);
                ImageLoader2.with(getContext()).load(imageView1, "R.drawable.ks_tz_"+xqneirong[0]);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    @Override
    protected void initView() {
        // Rendering waits until both titles and rows have been supplied; a later refresh() draws
        // them.
        if(titles==null||rows==null){
            return;
        }
        refreshItems();
    }
    protected void refreshItems() {

        if(titles==null||rows==null){
            return;
        }

        // Clearing first keeps repeated refreshes from stacking duplicate sections.
        ll_add.removeAllViews();
        // Sections follow titles.length, so rows needs at least that many lists; extra lists in
        // rows are never drawn.
        for(int i=0;i<titles.length;i++) {

            View titleView = createTitleView(titles[i]);
            ll_add.addView(titleView);
            View line = new View(getContext());
            ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(), 1));
            line.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
            line.setLayoutParams(lineLayoutParams);
            ll_add.addView(line);
            // The loop index becomes the section's rowIndex, which sets its colour and is the row
            // reported to the listener.
            View itemView = createRowView(rows.get(i), i);
            ll_add.addView(itemView);

        }

    }

    public void setListener(BetListener listener) {
        this.listener = listener;
    }

    public void setRows(List<List<Map<String, Object>>> rows) {
        this.rows = rows;
    }
    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    /**
     * Stores the pixel width for createRowView and, only when itemsPerRow is already positive,
     * recomputes itemWidth as (width - (itemsPerRow + 10) * itemMargin) / itemsPerRow; for width
     * 1080 and itemsPerRow 2 that is (1080 - 120) / 2 = 480. Calling setItemsPerRow first matters
     * for that recomputation.
     */
    public void setWidth(int width){
        this.width=width;
        if (itemsPerRow > 0) {
			itemWidth = (width -  (itemsPerRow+10)* itemMargin) / itemsPerRow;
		}
    }

    @Override
    protected int getLayoutId() {
        // fragment_pk10_bet_item supplies the ll_add container that all sections are added to.
        return R.layout.fragment_pk10_bet_item;
    }


    /**
     * Callback for taps. row is the section index and col is the item's flat index within that
     * section's list, not a grid column.
     */
    public interface BetListener {
        void  onItemSelected(int position,int row, int col,Map<String, View> map);
        void onItemDeselected(int position,int row, int col,Map<String, View> map);
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
