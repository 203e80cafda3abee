/*
 * Builds a grid of tappable bet cells, grouped under optional titles, inside the bound ll_add
 * container, and reports each tap to a BetListener. Callers supply titles, sections, perRow,
 * width, mode, compact and the listener through setters. initView renders once titles and sections
 * are both present, and refresh rebuilds everything. renderSections walks the titles, adding a
 * title view and a section from createSectionView, whose column count depends on mode, section
 * index and compact. Each cell keeps its selected state in its view tag and flips it on every tap
 * before calling the listener.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public  class PceggBetItemFragment extends SimpleFragment{
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Each inner list is one section and each map is one cell. A map must hold "name" and "rate"
     * and may hold a Boolean "showRate". Section indexes line up with titles.
     */
    private List<List<Map<String, Object>>> sections;
    private BetListener listener;
    /**
     * Chooses the column layout in createSectionView and is passed back unchanged in every
     * listener callback.
     */
    private int mode;
    /**
     * Full available width in pixels; createSectionView subtracts 20dp of padding before dividing
     * the rest among columns.
     */
    private int width;
    /**
     * Cells per row used to index items; it must be positive before rendering, and the index sent
     * to the listener is row*perRow+column.
     */
    private int perRow;
    private String[] titles;
    private boolean compact;

    public PceggBetItemFragment() {

    }

    private int itemWidth=150;
    /**
     * Margin in pixels on every side of each cell, so each cell is two spacings narrower than its
     * column share.
     */
    private int spacing=10;

    public interface BetListener {
        void onBetSelected(int mode,int section, int position, Map<String,View> view);
        void onBetCancelled(int mode,int section, int position, Map<String,View> view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet_item;
    }


    @Override
    protected void initView() {
        // Does nothing until both titles and sections are set; if they arrive later, refresh()
        // does the rendering.
        if ((titles==null)||(sections==null))return;
        // Any failure while building, such as a missing "name" or "rate", is only printed, and the
        // views added before it stay in place.
        try {
            renderSections();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds every section from the current fields without null checks, so titles and sections
     * must already be set; errors are only printed, as in initView.
     */
    public void refresh(){
        try {
            renderSections();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds one section: a vertical container, given the grouped background when group is true,
     * holding a GridLayout of cells that each toggle their selection on tap.
     */
    protected View createSectionView( List<Map<String, Object>> items, int section, boolean group){
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp_vesub = new LinearLayout.LayoutParams(-1, -2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lp_vesub);
        if(group){
            linearLayout.setBackgroundResource(R.drawable.room_qwe_bg);
        }
        int max_count=4;
        // Example: this.width of 1080px at density 3 leaves 1080-60=1020, so in mode 1 each of 4
        // columns gets 255px and each cell is 255-2*10=235px wide.
        int width=this.width- DensityUtil2.dp2px(getContext(), 20);
        int itemWidth;
        GridLayout gl = new GridLayout(getContext());
        // Two columns for mode 0, for mode 2 outside section 0, and for compact mode 2. Mode 2
        // section 0 without compact falls through to three columns.
        if ((mode == 0)||((mode==2)&&(section!=0))||((mode==2)&&(compact))) {
            itemWidth=(width/2);
            gl.setColumnCount(2);
        }else if(mode==1){
            itemWidth=(width/max_count);
            gl.setColumnCount(max_count);
        }else if((mode==3)&&(compact)){
            itemWidth=(width/max_count);
            gl.setColumnCount(max_count);
        }else if(mode==3) {
            if ((section == 0)||
            (section == 2)||
            (section == 4)){
                itemWidth=(width/5);
                gl.setColumnCount(5);
            }else if ((section == 1)||
              (section == 3)||
              (section == 5)){
                itemWidth=(width/2);
                gl.setColumnCount(2);
            }else {
                itemWidth=(width/3);
                gl.setColumnCount(3);
            }
        }else {
            itemWidth=(width/3);
            gl.setColumnCount(3);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,-2);
        gl.setPadding(DensityUtil2.dp2px(getContext(), 10),0, DensityUtil2.dp2px(getContext(), 10), DensityUtil2.dp2px(getContext(), 10));
        gl.setLayoutParams(lp);
        // Rows are ceil(items/perRow). For example, 10 items with perRow 4 give 3 rows, and the
        // check below skips positions 10 and 11 in the last row.
        for (int i=0;i< Math.ceil(1.0*items.size()/perRow);i++){
            for(int j=0;j<perRow;j++){
                if (i*perRow+j>=items.size()) continue;
                RelativeLayout linearLayout1 = new RelativeLayout(getContext());
                LinearLayout.LayoutParams grid_params = new LinearLayout.LayoutParams(itemWidth-spacing*2,-2);
                grid_params.setMargins(spacing, spacing, spacing, spacing);
                // Section 0 cells are red, other even sections green and odd ones blue. The "_z"
                // drawables mark the unselected state, and the click handler swaps them for the
                // plain ones.
                if (section == 0){
                    linearLayout1.setBackgroundResource(R.drawable.red_z);
                }else if ((section % 2) == 0){
                    linearLayout1.setBackgroundResource(R.drawable.green_z);
                }else {
                    linearLayout1.setBackgroundResource(R.drawable.blue_z);
                }
                TextView textView3 = new TextView(getContext());
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2,-2);
                // When "showRate" is present and false, the name is centred and the rate view is
                // never added; otherwise the name sits at the start and the rate at the end. The
                // value must be a Boolean or the cast throws.
                if (items.get(i*perRow+j).containsKey("showRate") && !((Boolean) items.get(i*perRow+j).get("showRate"))) {
                    layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_START);
                }
                layoutParams4.setMarginStart(DensityUtil2.dp2px(getContext(), 6));
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView3.setText(items.get(i*perRow+j).get("name").toString());
                TextView num_rate = new TextView(getContext());
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2,-2);
                if (!items.get(i*perRow+j).containsKey("showRate") || (items.get(i*perRow+j).containsKey("showRate") && ((Boolean) items.get(i*perRow+j).get("showRate")))) {
                    layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                layoutParams5.setMargins(0, DensityUtil2.dp2px(getContext(), 4), DensityUtil2.dp2px(getContext(), 6), 0);
                num_rate.setTextSize(10);
                num_rate.setTextColor(getResources().getColor(R.color.num_rate));
                num_rate.setText(items.get(i*perRow+j).get("rate").toString());
                linearLayout1.addView(textView3, layoutParams4);
                if (!items.get(i*perRow+j).containsKey("showRate") || (items.get(i*perRow+j).containsKey("showRate") && ((Boolean) items.get(i*perRow+j).get("showRate")))) {
                    linearLayout1.addView(num_rate, layoutParams5);
                }
                ImageView imageView=new ImageView(getContext());
                RelativeLayout.LayoutParams layoutParams_img_right = new RelativeLayout.LayoutParams(-2,-2);
                layoutParams_img_right.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The image is placed BELOW this id. Each cell has its own RelativeLayout, so
                // giving every cell the same id does not clash within one parent.
                textView3.setId(Integer.MAX_VALUE-1000);
                layoutParams_img_right.setMargins(DensityUtil2.dp2px(getContext(), 6), DensityUtil2.dp2px(getContext(), 3), DensityUtil2.dp2px(getContext(), 6), 0);
                layoutParams_img_right.addRule(RelativeLayout.BELOW, textView3.getId());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Only the red, blue and green names get a coloured label and an image; for any
                // other name the ImageView is created but never added.
                switch(items.get(i*perRow+j).get("name").toString()){
                    case "红":{
                        textView3.setTextColor(getContext().getResources().getColor(R.color.pc_egg_red));
                        imageView.setImageResource(R.drawable.hong_off);
                        linearLayout1.addView(imageView,layoutParams_img_right);
                        break;
                    }
                    case "蓝":{
                        textView3.setTextColor(getContext().getResources().getColor(R.color.pc_egg_blue));
                        imageView.setImageResource(R.drawable.lan_off);
                        linearLayout1.addView(imageView,layoutParams_img_right);
                        break;
                    }
                    case "绿":{
                        textView3.setTextColor(getContext().getResources().getColor(R.color.pc_egg_green));
                        imageView.setImageResource(R.drawable.lv_off);
                        linearLayout1.addView(imageView,layoutParams_img_right);
                        break;
                    }
                }
                linearLayout1.setPadding(DensityUtil2.dp2px(getContext(), 0), DensityUtil2.dp2px(getContext(), 5), DensityUtil2.dp2px(getContext(), 2), DensityUtil2.dp2px(getContext(), 10));
                gl.addView(linearLayout1,grid_params);
                // Copies captured by the click handler, which rebuilds the item's flat index from
                // them.
                int finalI = i;
                int finalJ = j;
                String finalStr = items.get(i*perRow+j).get("name").toString();
                linearLayout1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map gives the listener the name, rate and cell views; the
                                // rate view is included even when it was not added to the cell.
                                Map<String,View> map=new HashMap<>();
                                map.put("itemNameView", textView3);
                                map.put("itemRateView", num_rate);
                                map.put("itemView", v);
                                // The view tag stores the selection: null or false means
                                // unselected, so the first tap selects. setListener must have been
                                // called, because the listener is invoked without a null check.
                                if (v.getTag()!=null&&(boolean)v.getTag()){
                                    v.setTag(false);
                                    if (section == 0) {
                                        v.setBackgroundResource(R.drawable.red_z);
                                    } else if ((section % 2) == 0) {
                                        v.setBackgroundResource(R.drawable.green_z);
                                    } else {
                                        v.setBackgroundResource(R.drawable.blue_z);
                                    }
                                    switch(finalStr){
                                        case "红":{
                                            imageView.setImageResource(R.drawable.hong_off);
                                            break;
                                        }
                                        case "蓝":{
                                            imageView.setImageResource(R.drawable.lan_off);
                                            break;
                                        }
                                        case "绿":{
                                            imageView.setImageResource(R.drawable.lv_off);
                                            break;
                                        }
                                    }
                                    listener.onBetCancelled(mode, section, finalI * perRow + finalJ,map);
                                }else {
                                    v.setTag(true);
                                    if (section == 0) {
                                        v.setBackgroundResource(R.drawable.red);
                                    } else if ((section % 2) == 0) {
                                        v.setBackgroundResource(R.drawable.green);
                                    } else {
                                        v.setBackgroundResource(R.drawable.blue);
                                    }
                                    switch(finalStr){
                                        case "红":{
                                            imageView.setImageResource(R.drawable.hong_on);
                                            break;
                                        }
                                        case "蓝":{
                                            imageView.setImageResource(R.drawable.lan_on);
                                            break;
                                        }
                                        case "绿":{
                                            imageView.setImageResource(R.drawable.lv_on);
                                            break;
                                        }
                                    }
                                    listener.onBetSelected(mode, section, finalI * perRow + finalJ,map); // 回调选中事件
                                }
                                // Reapplied because setting a new background drawable can replace
                                // the view's padding with the drawable's own.
                                v.setPadding(DensityUtil2.dp2px(getContext(), 0), DensityUtil2.dp2px(getContext(), 5), DensityUtil2.dp2px(getContext(), 2), DensityUtil2.dp2px(getContext(), 10));
                            }
                        }
                );
            }
        }
        linearLayout.addView(gl);
        return linearLayout;
    }

    /**
     * Title rows are 30dp tall, with bold 17sp text centred horizontally. A null or empty title
     * yields an empty LinearLayout, so renderSections still adds a view for every index.
     */
    protected View createTitleView( String title) {
        if (title!=null&&!title.isEmpty()){
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1,DensityUtil2.dp2px(getContext(), 30)));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setHorizontalGravity(1);
            TextView view = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0,0,0, DensityUtil2.dp2px(getContext(), 10));
            view.setLayoutParams(layoutParams);
            view.setText(title);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setTextColor(getResources().getColor(R.color.black));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            view.setPadding(DensityUtil2.dp2px(getContext(), 20), 0, DensityUtil2.dp2px(getContext(), 20), 0);
            view.setTextSize(17);
            layout.addView(view);
            return layout;
        }else {
            return new LinearLayout(getContext());
        }
    }

    /**
     * Clears ll_add and rebuilds it from titles; sections must have at least as many entries as
     * titles, matched by index.
     */
    protected void renderSections() {
        ll_add.removeAllViews();
        LinearLayout sec=null;
        for (int i=0;i<titles.length;i++){
            // 创建标题
            View titleView = createTitleView(titles[i]);
            ll_add.addView(titleView);

            // 创建分组的内容
            View sectionView = createSectionView(sections.get(i),i,titles[i]!=null&&!titles[i].isEmpty());
            // A non-empty title starts a new group after a 1dp divider and becomes sec, as does
            // the first section when no group exists yet. A section with an empty title is nested
            // inside the previous group. Example: titles {"A","","B"} put section 1 inside section
            // 0's container and start a new group at B. A null title takes the else branch, so
            // titles[0] must not be null.
            if(titles[i]!=null&&(!titles[i].isEmpty() || sec==null)){
                View views=new View(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DensityUtil2.dp2px(getContext(), 1.0f));
                views.setBackgroundColor(getResources().getColor(R.color.line_pk10_bet));
                views.setLayoutParams(params);
                ll_add.addView(views);
                sec=(LinearLayout) sectionView;
                ll_add.addView(sectionView);
            }else {
                sec.addView(sectionView);
            }
        }
    }
    /**
     * Switches modes 2 and 3 to their compact column counts, two and four, on the next render.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }


    public void setListener(BetListener pc_egg_listener) {
        listener=pc_egg_listener;
    }
    public void setSections(List<List<Map<String, Object>>> sections2) {
        sections=sections2;
    }

    public void setPerRow(int i) {
        perRow=i;
    }

    /**
     * The width is read at render time, so it must be set before initView or refresh runs.
     */
    public void setWidth(int width) {
        this.width=width;
        if (perRow>0) {
            itemWidth=(width-(perRow+10)*spacing)/perRow;
        }
    }

    public void setMode(int mode2) {
        mode=mode2;
    }

    public void setTitles(String[] strings) {
        titles=strings;

    }
}
