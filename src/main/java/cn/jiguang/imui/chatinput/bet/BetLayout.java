/*
 * Shows a three-page bet keyboard: a ViewPager with a three-dot indicator, where each page is a
 * grid of Bet1 cells built by initView. MyBetAdapter asks initView for each page, passing the list
 * stored under the keys "01", "02" and "03". Tapping a cell restores the previous selection on
 * that page, kept in lastItem1, lastItem2 or lastItem3, then highlights the tapped cell and passes
 * its Bet1 to the listener. resetButton clears the selections on the other pages. Call setListener
 * before taps are expected, because a null listener makes taps only change colours.
 */
package cn.jiguang.imui.chatinput.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.imui.chatinput.R;
import com.obvenia.im.ui.main.view.EaseEmojiconIndicatorView;
import cn.jiguang.imui.chatinput.utils.TintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetLayout extends LinearLayout {

    /**
     * Created in init; its page change listener is attached only to this instance.
     */
    private ViewPager viewPager;

    /**
     * Root views of the three pages, overwritten each time initView builds that page again.
     */
    View page1View, page2View, page3View;
    /**
     * The ll_bet view of the highlighted cell on pages one, two and three. Each stays null until
     * the first tap on its page and is never cleared afterwards.
     */
    private View lastItem1, lastItem2, lastItem3;

    /**
     * Gets the Bet1 of every tapped cell; may be null.
     */
    private OnBetItemClickListener listener;
    /**
     * Index of the page selected before the current one, so the indicator can move its dot from
     * the old page to the new one.
     */
    private int old;

    public BetLayout(Context context) {
        super(context);
        init(context);
    }

    public BetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so a layout built from XML or from code gets the same
     * pager and indicator wiring.
     */
    private void init(Context context) {
        // Passing this as the root attaches the container layout to this LinearLayout, so
        // findViewById on the next line can find the indicator.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bet_container, this);
        final EaseEmojiconIndicatorView indicatorView = (EaseEmojiconIndicatorView) findViewById(R.id.indicator_view);
        // Three dots, one for each page reported by MyBetAdapter.getCount; the first page starts
        // selected, matching old = 0.
        indicatorView.setDotCount(3);
        indicatorView.setSelectedDot(0);
        old = 0;
        final List<View> pageList = new ArrayList<>();
        viewPager = (ViewPager) view.findViewById(R.id.vp_bet);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping from page 0 to page 2 calls updateSelection(0, 2), and old
                // then becomes 2 for the next change.
                indicatorView.updateSelection(old, position);
                old = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Builds the page view for pager index 0, 1 or 2 and returns null for any other index.
     * MyBetAdapter's count of 3 keeps the index within that range. bet1s must not be null, because
     * each page's adapter reads its size.
     */
    public View initView(final int position, final List<Bet1> bet1s) {
        View view = null;
        if (position == 0) {
            final NonScrollGridView gv1;
            // Inflated without a parent; MyBetAdapter.instantiateItem adds it to the pager.
            page1View = LayoutInflater.from(getContext()).inflate(R.layout.layout_bet1, null);
            gv1 = (NonScrollGridView) page1View.findViewById(R.id.gv_bet1);
            MyBetKeyBord1Adapter bet1Adapter = new MyBetKeyBord1Adapter(bet1s);
            gv1.setAdapter(bet1Adapter);

            // The position passed here is the grid position, which indexes bet1s directly because
            // MyBetKeyBord1Adapter shows the list in its own order.
            gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //恢复上一个View
                    if (lastItem1 != null) {
                        // Tapping the same cell twice first restores it and then highlights it
                        // again, so it ends up selected.
                        final TextView lastName = (TextView) lastItem1.findViewById(R.id.tv_name);
                        final TextView lastProp = (TextView) lastItem1.findViewById(R.id.tv_proportion);
                        lastName.setTextColor(getResources().getColor(R.color.bet_name));
                        lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));
                        try {
                            TintUtils.tint(getContext(), lastItem1, R.color.bg_item_bet_disselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //处理当前View
                    final TextView textView = (TextView) view.findViewById(R.id.tv_name);
                    final TextView textView1 = (TextView) view.findViewById(R.id.tv_proportion);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView1.setTextColor(getResources().getColor(R.color.white));
                    try {
                        TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.bg_item_bet_selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stores the ll_bet child rather than the cell root, so the restore step above
                    // and resetButton look for tv_name and tv_proportion inside ll_bet.
                    lastItem1 = view.findViewById(R.id.ll_bet);

                    if (listener != null)
                        listener.onClick(bet1s.get(position));
                }
            });
            view = page1View;
        } else if (position == 1) {
            final NonScrollGridView gv2;
            page2View = LayoutInflater.from(getContext()).inflate(R.layout.layout_bet2, null);

            gv2 = (NonScrollGridView) page2View.findViewById(R.id.gv_bet2);
            // Puts cells with an image (nonzero resId) first and cells without one after them,
            // keeping the order within each group. For example, [A(0), B(5), C(0)] becomes [B, A,
            // C]. MyBetKeyBord2Adapter and the click handler both use this order.
            final List<Bet1> bet1List = new ArrayList<>();
            for (Bet1 b : bet1s) {
                if (b.resId != 0)
                    bet1List.add(b);
            }

            for (Bet1 b : bet1s) {
                if (b.resId == 0)
                    bet1List.add(b);
            }

            MyBetKeyBord2Adapter adapter2 = new MyBetKeyBord2Adapter(bet1List);
            gv2.setAdapter(adapter2);
            // Uses bet1List, not bet1s, so a grid position maps to the same reordered Bet1 that
            // the adapter drew there.
            gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (lastItem2 != null) {
                        final TextView lastName = (TextView) lastItem2.findViewById(R.id.tv_name);
                        final TextView lastProp = (TextView) lastItem2.findViewById(R.id.tv_proportion);
                        lastName.setTextColor(getResources().getColor(R.color.bet_name));
                        lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));

                        // The content description holds the betPhrase of the previously selected
                        // cell, set further down, and chooses the matching dimmed image. Any other
                        // phrase leaves the image as it is.
                        if (lastItem2.getContentDescription().equals("red"))
                            ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.red_dis);
                        else if (lastItem2.getContentDescription().equals("green"))
                            ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.green_dis);
                        else if (lastItem2.getContentDescription().equals("blue"))
                            ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.blue_dis);

                        try {
                            TintUtils.tint(getContext(), lastItem2, R.color.bg_item_bet_disselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    final TextView textView = (TextView) view.findViewById(R.id.tv_name);
                    final TextView textView1 = (TextView) view.findViewById(R.id.tv_proportion);
                    textView.setTextColor(getResources().getColor(
                            R.color.white));
                    textView1.setTextColor(getResources().getColor(
                            R.color.white));

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_nums);

                    // The tint colour comes from betPhrase; only "red", "green" and "blue" also
                    // swap the number image to its selected version.
                    if (bet1List.get(position).betPhrase.equals("red")) {
                        try {
                            TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.red);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageResource(R.drawable.red_s);

                    } else if (bet1List.get(position).betPhrase.equals("green")) {
                        try {
                            TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.green1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageResource(R.drawable.green_s);
                    } else if (bet1List.get(position).betPhrase.equals("blue")) {
                        try {
                            TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.blue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.setImageResource(R.drawable.blue_s);
                    } else if (bet1List.get(position).betPhrase.equals("baoz")) {
                        try {
                            TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.yellow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.red);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lastItem2 = view.findViewById(R.id.ll_bet);
                    // Saves the phrase on the view itself so the restore step and resetButton can
                    // pick the dimmed image without the Bet1.
                    lastItem2.setContentDescription(bet1List.get(position).betPhrase);

                    if (listener != null)
                        listener.onClick(bet1List.get(position));
                }
            });
            view = page2View;
        } else if (position == 2) {
            final NonScrollGridView gv3;
            page3View = LayoutInflater.from(getContext()).inflate(R.layout.layout_bet3, null);
            gv3 = (NonScrollGridView) page3View.findViewById(R.id.gv_bet3);
            MyBetKeyBord3Adapter adapter3 = new MyBetKeyBord3Adapter(bet1s);
            gv3.setAdapter(adapter3);

            gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (lastItem3 != null) {
                        final TextView lastName = (TextView) lastItem3.findViewById(R.id.tv_name);
                        final TextView lastProp = (TextView) lastItem3.findViewById(R.id.tv_proportion);
                        lastName.setTextColor(getResources().getColor(R.color.bet_name));
                        lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));
                        try {
                            // Unlike page one, a deselected cell here is tinted white rather than
                            // bg_item_bet_disselected.
                            TintUtils.tint(getContext(), lastItem3, R.color.white);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    final TextView textView = (TextView) view.findViewById(R.id.tv_name);
                    final TextView textView1 = (TextView) view.findViewById(R.id.tv_proportion);
                    textView.setTextColor(getResources().getColor(
                            R.color.white));
                    textView1.setTextColor(getResources().getColor(
                            R.color.white));

                    try {
                        TintUtils.tint(getContext(), view.findViewById(R.id.ll_bet), R.color.red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lastItem3 = view.findViewById(R.id.ll_bet);

                    if (listener != null)
                        listener.onClick(bet1s.get(position));
                }
            });
            view = page3View;
        }
        return view;
    }


    /**
     * Restores the highlighted cell on every page except the one given, leaving that page's
     * selection visible. For example, resetButton(1) restores the cells on pages 0 and 2. The
     * lastItem fields keep their views, so a later tap restores them once more, with no visible
     * change.
     */
    public void resetButton(int position) {
        if (lastItem1 != null && position != 0) {
            final TextView lastName = (TextView) lastItem1.findViewById(R.id.tv_name);
            final TextView lastProp = (TextView) lastItem1.findViewById(R.id.tv_proportion);
            lastName.setTextColor(getResources().getColor(R.color.bet_name));
            lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));
            try {
                TintUtils.tint(getContext(), lastItem1, R.color.bg_item_bet_disselected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (lastItem2 != null && position != 1) {
            final TextView lastName = (TextView) lastItem2.findViewById(R.id.tv_name);
            final TextView lastProp = (TextView) lastItem2.findViewById(R.id.tv_proportion);
            lastName.setTextColor(getResources().getColor(R.color.bet_name));
            lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));

            if (lastItem2.getContentDescription().equals("red"))
                ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.red_dis);
            else if (lastItem2.getContentDescription().equals("green"))
                ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.green_dis);
            else if (lastItem2.getContentDescription().equals("blue"))
                ((ImageView) lastItem2.findViewById(R.id.iv_nums)).setImageResource(R.drawable.blue_dis);

            try {
                // On page two this path tints the restored cell white, while a tap on that page
                // tints it bg_item_bet_disselected.
                TintUtils.tint(getContext(), lastItem2, R.color.white);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (lastItem3 != null && position != 2) {
            final TextView lastName = (TextView) lastItem3.findViewById(R.id.tv_name);
            final TextView lastProp = (TextView) lastItem3.findViewById(R.id.tv_proportion);
            lastName.setTextColor(getResources().getColor(R.color.bet_name));
            lastProp.setTextColor(getResources().getColor(R.color.bet_proportion));
            try {
                TintUtils.tint(getContext(), lastItem3, R.color.white);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 投注按钮类型3
     */
    class MyBetKeyBord3Adapter extends BaseAdapter {
        /**
         * The list is kept by reference and is not copied.
         */
        private List<Bet1> bet1s;

        public MyBetKeyBord3Adapter(List<Bet1> bet1s) {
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
            // Every item reports id 0, so ids cannot tell cells apart; the click handlers use
            // positions instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call and convertView is ignored, so cell views are
            // never reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet3, null);
            final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            final TextView tvProportion = (TextView) convertView.findViewById(R.id.tv_proportion);
            tvName.setText(bet1s.get(position).name);
            tvProportion.setText(bet1s.get(position).proportion);

            // The corner indices fit a grid of seven columns and four rows: 0 and 6 start and end
            // the top row, 21 = 3 × 7 starts the bottom row and 27 ends it. With a different item
            // count, the corners no longer line up with these indices.
            switch (position) {
                case 0:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 6:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 21:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                case 27:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
                    break;
                default:
                    convertView.setBackgroundResource(R.drawable.bg_bet_text_middle);
            }

            return convertView;
        }


    }

    /**
     * 投注按钮类型2
     */
    class MyBetKeyBord2Adapter extends BaseAdapter {
        private List<Bet1> bet1s;

        public MyBetKeyBord2Adapter(List<Bet1> bet1s) {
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet2, null);
            final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            final TextView tvProportion = (TextView) convertView.findViewById(R.id.tv_proportion);
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_nums);
            tvName.setText(bet1s.get(position).name);
            tvProportion.setText(bet1s.get(position).proportion);
            // A resId of 0 hides the image. initView sorts these cells after the ones that have
            // images.
            if (bet1s.get(position).resId != 0)
                imageView.setImageResource(bet1s.get(position).resId);
            else
                imageView.setVisibility(View.GONE);
            // The corners fit three columns and two rows: 0 to 2 on top and 3 to 5 below.
            switch (position) {
                case 0:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 2:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 3:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                case 5:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
                    break;
                default:
                    convertView.setBackgroundResource(R.drawable.bg_bet_text_middle);
            }

            return convertView;
        }


    }

    /**
     * 投注按钮类型1
     */
    class MyBetKeyBord1Adapter extends BaseAdapter {
        private List<Bet1> bet1s;

        public MyBetKeyBord1Adapter(List<Bet1> bet1s) {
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bet1, null);
            final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            final TextView tvProportion = (TextView) convertView.findViewById(R.id.tv_proportion);
            tvName.setText(bet1s.get(position).name);
            tvProportion.setText(bet1s.get(position).proportion);
            // The corners fit four columns and two rows: 0 to 3 on top and 4 to 7 below.
            switch (position) {
                case 0:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 3:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 4:
                    convertView.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                case 7:
                    convertView.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
                    break;
                default:
                    convertView.setBackgroundResource(R.drawable.bg_bet_text_middle);
            }

            return convertView;
        }


    }


    /**
     * Each page is rebuilt through initView whenever the pager instantiates it, replacing the
     * matching pageNView field.
     */
    public class MyBetAdapter extends PagerAdapter {
        private Map<String, List<Bet1>> data;

        public MyBetAdapter(Map<String, List<Bet1>> data) {
            this.data = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The key is "0" plus the page number counted from one, so index 0 reads "01" and
            // index 2 reads "03". The map must hold a non-null list for each of the three keys.
            View view = initView(position, data.get("0" + (position + 1)));
            // The page is appended to the container. The ViewPager orders children by its own
            // records.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three branches of initView and the indicator's dot
            // count.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return arg0 == arg1;
        }
    }

    /**
     * Must be called after construction, since viewPager is created in init.
     */
    public void setAdapter(MyBetAdapter adapter) {
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setKeyboardToPageOne() {
        if (viewPager != null) {
            // If the pager was on another page, this fires onPageSelected, which moves the
            // indicator dot back to the first page.
            viewPager.setCurrentItem(0);
        }
    }


    public interface OnBetItemClickListener {
        void onClick(Bet1 bet);
    }

    public void setListener(OnBetItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The replacement pager has no page change listener from init, so the indicator does not
     * follow its page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing BetLayout. The adapters and
     * click handlers read its package-private fields directly.
     */
    public class Bet1 {
        /**
         * name and proportion fill the cell text. betPhrase chooses the page-two colours and
         * images, and resId the page-two image.
         */
        String type, name, proportion, info, betPhrase;
        int resId;

        public Bet1(String type, String name, String proportion, String info, String betPhrase, int resId) {
            this.type = type;
            this.name = name;
            this.proportion = proportion;
            this.info = info;
            this.betPhrase = betPhrase;
            this.resId = resId;
        }

        public String getBetPhrase() {
            return betPhrase;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public String getProportion() {
            return proportion;
        }

        public int getResId() {
            return resId;
        }

        public String getType() {
            return type;
        }

        public void setBetPhrase(String betPhrase) {
            this.betPhrase = betPhrase;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
