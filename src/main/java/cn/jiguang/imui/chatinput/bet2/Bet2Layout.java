/*
 * A LinearLayout that inflates two grids and shows one at a time: the first holds eight named
 * cells with optional rate text, the second ten digit keys. A tap on the first grid restores the
 * colours of the previously highlighted cell, highlights the tapped one, reports its name to
 * clickListener1 and stores it in nowBet. A tap on the second grid reports the digit string to
 * clickListener2. showBet1_2 and resetButton switch between the grids, and setBetRates rebuilds
 * the first grid so its cells show the given rates.
 */
package cn.jiguang.imui.chatinput.bet2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import cn.jiguang.imui.chatinput.utils.TintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Bet2Layout extends LinearLayout {

    private static final String TAG = "Bet2Layout";

    /**
     * First grid, with the eight names; visible after init and after resetButton.
     */
    NonScrollGridView nonScrollGridView1;
    /**
     * Second grid, with the digit keys; visible only after showBet1_2, and hidden again by
     * resetButton.
     */
    NonScrollGridView nonScrollGridView2;

    public Bet2ClickListener getClickListener1() {
        return clickListener1;
    }

    public void setClickListener1(Bet2ClickListener clickListener1) {
        this.clickListener1 = clickListener1;
    }

    public Bet2ClickListener getClickListener2() {
        return clickListener2;
    }

    public void setClickListener2(Bet2ClickListener clickListener2) {
        this.clickListener2 = clickListener2;
    }

    /**
     * Receives the name of the cell tapped in the first grid; when it is null the tap still
     * highlights the cell and updates nowBet.
     */
    Bet2ClickListener clickListener1;
    /**
     * Receives the digit string of a key tapped in the second grid; when it is null such taps do
     * nothing.
     */
    Bet2ClickListener clickListener2;
    /**
     * Set by drawBet1_2 to a listener that passes each string on to clickListener2 when one is
     * set.
     */
    Bet2ClickListener clickListener3;

    /**
     * Name of the last cell tapped in the first grid; null until the first tap or a call to
     * setNowBet, and setBetRates does not clear it.
     */
    String nowBet;
    /**
     * Null until setBetRates is called; drawBet1 hands it to the first adapter, which matches
     * rates to names by position.
     */
    private ArrayList<String> betRates;

    public String getNowBet() {
        return nowBet;
    }

    public void setNowBet(String nowBet) {
        this.nowBet = nowBet;
    }

    public View getLastItem1() {
        return lastItem1;
    }
    public void setLastItem1(View lastItem1) {
        this.lastItem1 = lastItem1;
    }

    /**
     * The ll_bet view of the highlighted cell in the first grid; both the click handler and
     * resetLastItem search inside it for the two text views and tint it back to white.
     */
    View lastItem1;

    public Bet2Layout(Context context) {
        super(context);
        init();
    }
    public Bet2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Bet2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this layout, so each call adds a new copy of the children; findViewById then
     * returns the first match.
     */
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_bet2_1, this);

        nonScrollGridView1 = view.findViewById(R.id.gv_bet1);
        nonScrollGridView2 = view.findViewById(R.id.gv_bet1_2);
        nonScrollGridView1.setVisibility(View.VISIBLE);
        nonScrollGridView2.setVisibility(View.GONE);
        // betRates is still null here, so the first grid starts with no rate text.
        drawBet1();
        drawBet1_2();
    }

    public void showBet1_2() {
        nonScrollGridView1.setVisibility(View.GONE);
        nonScrollGridView2.setVisibility(View.VISIBLE);
    }

    public void resetButton() {
        nonScrollGridView1.setVisibility(View.VISIBLE);
        nonScrollGridView2.setVisibility(View.GONE);
    }

    public void drawBet1() {
        // Positions 0, 3, 4 and 7 get the corner backgrounds in the adapter, which are the corners
        // when these eight cells sit in rows of four.
        final String[] names = new String[]{"一尾", "双尾", "三尾", "四尾", "五尾", "双对", "三对", "三豹"};

        nonScrollGridView1.setAdapter(new MyBetKeyBordAdapter(Arrays.asList(names), betRates));
        nonScrollGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Restores the previous highlight before applying the new one, so tapping the same
                // cell twice restores it and then highlights it again.
                if (lastItem1 != null) {
                    TextView tv_name = lastItem1.findViewById(R.id.tv_name);
                    TextView tv_proportion = lastItem1.findViewById(R.id.tv_proportion);

                    tv_name.setTextColor(getResources().getColor(R.color.bet_name));
                    tv_proportion.setTextColor(getResources().getColor(R.color.bet_proportion));
                    // A failing tint is only printed, so the text colours and the rest of the
                    // handler still take effect.
                    try {
                        TintUtils.tint(getContext(), lastItem1, R.color.white);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_proportion = view.findViewById(R.id.tv_proportion);

                tv_name.setTextColor(getResources().getColor(R.color.white));
                tv_proportion.setTextColor(getResources().getColor(R.color.white));
                try {
                    TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.red);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the ll_bet container rather than the whole cell, because the restore
                // steps tint lastItem1 itself.
                lastItem1 = view.findViewById(R.id.ll_bet);
                if (clickListener1 != null) {
                    // The listener runs before nowBet is updated, so getNowBet inside the callback
                    // still returns the previous name.
                    clickListener1.onClick(names[position]);
                }
                nowBet = names[position];
            }
        });
    }

    public void drawBet1_2() {
        // Keys run "1" to "9" then "0"; with rows of five, the adapter's corner positions 0, 4, 5
        // and 9 are the corners of two rows.
        final List<String> bet1s = new ArrayList<>();
        bet1s.add("1");
        bet1s.add("2");
        bet1s.add("3");
        bet1s.add("4");
        bet1s.add("5");
        bet1s.add("6");
        bet1s.add("7");
        bet1s.add("8");
        bet1s.add("9");
        bet1s.add("0");

        clickListener3 = new Bet2ClickListener() {
            @Override
            public void onClick(String s) {
                if (clickListener2 != null) {
                    clickListener2.onClick(s);
                }
            }
        };

        // Taps report the string at the tapped position, for example position 9 reports "0".
        nonScrollGridView2.setAdapter(new MyBetKeyBordAdapter2(bet1s));
        nonScrollGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener2 != null) {
                    clickListener2.onClick(bet1s.get(position));
                }
            }
        });
    }

    /**
     * Builds the first grid's cells from parallel lists of names and rates; rates is used only
     * when it is non-null and non-empty, and then it is indexed by the same position, so it must
     * hold at least as many entries as there are names.
     */
    class MyBetKeyBordAdapter extends BaseAdapter {
        private List<String> bet1s;
        private List<String> rates;

        public MyBetKeyBordAdapter(List<String> bet1s, List<String> rates) {
            this.bet1s = bet1s;
            this.rates = rates;
        }

        @Override
        public int getCount() {
            return bet1s.size();
        }

        @Override
        public Object getItem(int position) {
            return bet1s.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item id is 0; both click handlers use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call and convertView is not reused.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_bet4, null);
            ((TextView) v.findViewById(R.id.tv_name)).setText(bet1s.get(position));
            TextView tv_proportion = v.findViewById(R.id.tv_proportion);
            if(rates!=null && rates.size()>0){
                tv_proportion.setText(rates.get(position));
            }

            // Corner backgrounds for eight cells in two rows of four: 0 and 3 top, 4 and 7 bottom;
            // the rest use the middle background.
            switch (position) {
                case 0:
                    v.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 3:
                    v.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 4:
                    v.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                case 7:
                    v.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
                    break;
                default:
                    v.setBackgroundResource(R.drawable.bg_bet_text_middle);

            }
            return v;
        }
    }

    /**
     * Builds the digit key cells; unlike the first adapter it sets only the name text.
     */
    class MyBetKeyBordAdapter2 extends BaseAdapter {
        private List<String> bet1s;

        public MyBetKeyBordAdapter2(List<String> bet1s) {
            this.bet1s = bet1s;
        }

        @Override
        public int getCount() {
            return bet1s.size();
        }

        @Override
        public Object getItem(int position) {
            return bet1s.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_bet4, null);
            ((TextView) v.findViewById(R.id.tv_name)).setText(bet1s.get(position));

            // Corner backgrounds for ten keys in two rows of five: 0 and 4 top, 5 and 9 bottom.
            switch (position) {
                case 0:
                    v.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 4:
                    v.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 5:
                    v.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                case 9:
                    v.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
                    break;
                default:
                    v.setBackgroundResource(R.drawable.bg_bet_text_middle);

            }
            return v;
        }

    }

    /**
     * Restores the colours of the highlighted cell but keeps lastItem1 set, so the next tap
     * restores the same view once more before highlighting the new one.
     */
    public void resetLastItem() {
        if (lastItem1 != null) {
            TextView tv_name = lastItem1.findViewById(R.id.tv_name);
            TextView tv_proportion = lastItem1.findViewById(R.id.tv_proportion);

            tv_name.setTextColor(getResources().getColor(R.color.bet_name));
            tv_proportion.setTextColor(getResources().getColor(R.color.bet_proportion));
            try {
                TintUtils.tint(getContext(), lastItem1, R.color.white);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called with a name from the first grid or a digit string from the second, depending on which
     * listener slot it is set in.
     */
    public interface Bet2ClickListener {
        void onClick(String name);
    }

    public NonScrollGridView getNonScrollGridView1() {
        return nonScrollGridView1;
    }

    public void setNonScrollGridView1(NonScrollGridView nonScrollGridView1) {
        this.nonScrollGridView1 = nonScrollGridView1;
    }

    public NonScrollGridView getNonScrollGridView2() {
        return nonScrollGridView2;
    }

    public void setNonScrollGridView2(NonScrollGridView nonScrollGridView2) {
        this.nonScrollGridView2 = nonScrollGridView2;
    }

    /**
     * Rates are read only when the first adapter is built, so drawBet1() runs again to rebuild it;
     * this also undoes the current highlight and visibility.
     */
    public void setBetRates(ArrayList<String> rates) {
        betRates = rates;
        drawBet1();
        resetButton();
    }
}
