/*
 * Builds a betting panel with two grids; only the first starts visible and only the first is wired
 * up here, showing three fixed choices. Tapping a choice highlights it, restores the previous
 * choice's look and passes the tapped choice's map to clickListener1. showBet1_2 and resetButton
 * switch which grid is visible, and resetBbnBetButton clears the highlight. Each of the three
 * constructors runs init, which inflates the layout, finds both grids and sets up the first.
 */
package cn.jiguang.imui.chatinput.baobaoniubet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoBaoNiuBetLayout extends LinearLayout {

    private static final String TAG = "Bet2Layout";
    NonScrollGridView nonScrollGridView1; //原先的显示下注区
    NonScrollGridView nonScrollGridView2; //随时换 用户选择不同下注方式会用到
    Bet2ClickListener clickListener1;  //第一种状态下直取的值
    Bet2ClickListener clickListener2;  //第二种状态下直取的值
    Bet2ClickListener clickListener3;
    //记录最后一次点击
    View lastItem1;
    /**
     * Each entry maps name to the label shown in tv_name, and the listener receives these same map
     * objects, so any change it makes shows up here.
     */
    ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>() {
        {
            add(new HashMap<String, String>() {
                {
                    put("name", "庄");
                }
            });
            add(new HashMap<String, String>() {
                {
                    put("name", "闲");
                }
            });
            add(new HashMap<String, String>() {
                {
                    put("name", "和");
                }
            });
        }
    };
    String nowBet; //当前用户下注类型

    public BaoBaoNiuBetLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Binds data to the first grid, where SimpleAdapter copies each map's name value into tv_name
     * of an item_baobaoniu row.
     */
    public void drawBet1() {
        String[] fromwhere = {"name"};          //这里定义从simpleAdapter的hashmap里取出数据用到的key;
        int[] viewId = {R.id.tv_name};//这是simpleAdapter的每一项中要显示对应的id;
        SimpleAdapter mSchedule = new SimpleAdapter(
                getContext(),
                data,//数据源
                R.layout.item_baobaoniu,//显示布局
                fromwhere,
                viewId);
        nonScrollGridView1.setAdapter(mSchedule);

        // The previous selection is restored before the new one is highlighted, so tapping the
        // same item twice leaves it highlighted. For example, tapping item 0 and then item 1
        // restores 0, highlights 1 and sends data.get(1).
        nonScrollGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //清除上一次选择
                if (lastItem1 != null) {
                    ((TextView) lastItem1.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.bet_name));
                    lastItem1.setBackgroundResource(R.drawable.bg_bet_text);
                }
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                textView.setTextColor(getResources().getColor(R.color.white));
                view.findViewById(R.id.ll_bet).setBackgroundResource(R.drawable.bg_bet_text_selected_red);
                // The ll_bet container is remembered rather than the text view, because both code
                // paths that restore a selection look up tv_name beneath it.
                lastItem1 = view.findViewById(R.id.ll_bet);
                // Without a listener, a tap only changes the highlight.
                if (clickListener1 != null) {
                    clickListener1.onClick(data.get(position));
                }
            }
        });
    }

    public void drawBet1_2() {
        List<String> mylist = new ArrayList<>();
        mylist.add("1");
        mylist.add("2");
        mylist.add("3");
        mylist.add("4");
        mylist.add("5");
        mylist.add("6");
        mylist.add("7");
        mylist.add("8");
        mylist.add("9");
        mylist.add("0");
    }

    public Bet2ClickListener getClickListener1() {
        return clickListener1;
    }

    public Bet2ClickListener getClickListener2() {
        return clickListener2;
    }

    public View getLastItem1() {
        return lastItem1;
    }

    public NonScrollGridView getNonScrollGridView1() {
        return nonScrollGridView1;
    }

    public NonScrollGridView getNonScrollGridView2() {
        return nonScrollGridView2;
    }

    public String getNowBet() {
        return nowBet;
    }

    /**
     * With this view as root, inflate attaches the layout to this view and returns it, so both
     * grids are found as children here. Both must exist before drawBet1 sets the adapter.
     */
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_baobaoniu_bet_1, this);
        nonScrollGridView1 = view.findViewById(R.id.gv_bet1);
        nonScrollGridView2 = view.findViewById(R.id.gv_bet1_2);
        nonScrollGridView1.setVisibility(View.VISIBLE);
        nonScrollGridView2.setVisibility(View.GONE);
        drawBet1();
        drawBet1_2();
    }

    /**
     * Restores the last selection's look but keeps lastItem1, so the next tap restores it again
     * before highlighting the new choice.
     */
    public void resetBbnBetButton() {
        if (lastItem1 != null) {
            ((TextView) lastItem1.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.bet_name));
            lastItem1.setBackgroundResource(R.drawable.bg_bet_text);
        }
    }

    /**
     * Shows the first grid and hides the second; showBet1_2 does the reverse, so exactly one grid
     * is visible after either call.
     */
    public void resetButton() {
        nonScrollGridView1.setVisibility(View.VISIBLE);
        nonScrollGridView2.setVisibility(View.GONE);
    }

    public void setClickListener1(Bet2ClickListener clickListener1) {
        this.clickListener1 = clickListener1;
    }

    public void setClickListener2(Bet2ClickListener clickListener2) {
        this.clickListener2 = clickListener2;
    }

    public void setLastItem1(View lastItem1) {
        this.lastItem1 = lastItem1;
    }

    /**
     * Swaps only the reference used by the visibility methods. drawBet1 is not rerun, so a new
     * grid gets no adapter or click handler from here.
     */
    public void setNonScrollGridView1(NonScrollGridView nonScrollGridView1) {
        this.nonScrollGridView1 = nonScrollGridView1;
    }

    public void setNonScrollGridView2(NonScrollGridView nonScrollGridView2) {
        this.nonScrollGridView2 = nonScrollGridView2;
    }

    /**
     * nowBet is only stored and read through its accessors here.
     */
    public void setNowBet(String nowBet) {
        this.nowBet = nowBet;
    }

    public void showBet1_2() {
        nonScrollGridView1.setVisibility(View.GONE);
        nonScrollGridView2.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the map of the tapped choice, which is the same instance kept in data.
     */
    public interface Bet2ClickListener {
        void onClick(Map<String, String> data);
    }

    public BaoBaoNiuBetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaoBaoNiuBetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
