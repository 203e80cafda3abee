/*
 * Builds a numeric betting keypad inside this LinearLayout and reports each key press to one
 * listener as an Item. init inflates layout_bet_keyboard into this view and hides the top grid of
 * preset amounts. It then fills two rows with digit keys 1–5 and 6–9 plus 0, and binds the bottom
 * grid to operation keys through MyBottomKeyBordAdapter. Every click handler reads the listener
 * field at the moment of the click, so setListener may be called before or after init.
 * setShowFollow clears the children and runs init again to add or drop the "追号" key.
 */
package cn.jiguang.imui.chatinput.bet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;
import cn.jiguang.imui.chatinput.utils.DensityUtil;
import cn.jiguang.imui.chatinput.utils.TintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetKeyBoard extends LinearLayout {

    /**
     * Adapter for the bottom operation grid: each cell shows either a colored label or, for an
     * item that has an image, a gray-tinted icon.
     */
    class MyBottomKeyBordAdapter extends BaseAdapter {
        private List<Item> items;

        public MyBottomKeyBordAdapter(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();

        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Every item reports id 0, so the bottom grid's click handler looks items up by position
         * instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_key_bottom_1, null);
            TextView t = view.findViewById(R.id.tv_bottom);
            ImageView iv = view.findViewById(R.id.iv_back);
            // A null or empty name leaves the label as the layout sets it; this is the case for
            // the delete key, whose name is "".
            if (items.get(position).name != null&& !items.get(position).name.isEmpty()) {
                t.setText(items.get(position).name);
                // Only these four labels get a color; any other name keeps the layout's text
                // color.
                switch (items.get(position).name) {
                    case "追号":
                        t.setTextColor(Color.parseColor("#5a5a5a"));
                        break;
                    case "加倍":
                        t.setTextColor(Color.parseColor("#5a5a5a"));
                        break;
                    case "梭哈":
                        t.setTextColor(Color.parseColor("#ff1d3d"));
                        break;
                    case "充值":
                        t.setTextColor(Color.parseColor("#0ed70e"));
                        break;
                }
            }

            if (items.get(position).imgResId != 0) {
                // A failure while tinting is printed and ignored, so the icon is still set below.
                try {
                    TintUtils.tint(getContext(), view, R.color.gray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv.setImageResource(items.get(position).imgResId);
            }

            return view;
        }
    }

    /**
     * Single receiver for all key presses; while it is null, every click is dropped.
     */
    private OnKeyItemClickListener listener;

    public interface OnKeyItemClickListener {
        void onClick(Item item);
    }

    public OnKeyItemClickListener getListener() {
        return listener;
    }

    /**
     * needHandleFollow decides whether the bottom row starts with "追号" (five keys) or not (four
     * keys). Because inflate attaches to this, a second call without removeAllViews would add a
     * second keyboard, which is why setShowFollow clears first.
     */
    public void init(Context context,boolean needHandleFollow) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width left for the keys is the screen width minus 20dp and 5px; if dip2px gives 60 for
        // 20dp on a 1080px screen, this is 1080 - 65 = 1015, and each key below is 1015 / 5 - 1 =
        // 202px wide with 1px margins.
        int key_width = wm.getDefaultDisplay().getWidth() - (DensityUtil.dip2px(context, 20) + 5);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bet_keyboard, this);
        // The top grid is still filled and given a click handler below, but it stays GONE, so its
        // items receive no touches.
        GridView top = (NonScrollGridView) (view.findViewById(R.id.gv_bet_key_top));
        top.setVisibility(GONE);
         GridView bottom = (NonScrollGridView) (view.findViewById(R.id.gv_bet_key_bottom));
        final LinearLayout middle2Layout = view.findViewById(R.id.gv_bet_key_middle2);
        final LinearLayout middleLayout = view.findViewById(R.id.gv_bet_key_middle);
        String[] topStr = new String[]{"10", "50", "100", "500", "1000"};
        // The empty last entry becomes the delete key and stays at the end of the row in both
        // variants.
        String[] strs = new String[]{"追号", "加倍", "梭哈", "充值", ""};
        if (!needHandleFollow){
            strs = new String[]{"加倍", "梭哈", "充值", ""};
        }

        List<Item> list_top = new ArrayList<>();
        List<Item> list_bottom = new ArrayList<>();
        final List<Item> list_middle = new ArrayList<>();

        for (String s : topStr) {
            list_top.add(new Item(s, 0, Item.TYPE_MONEY_AMOUNT_YUAN));
        }
        // Labeled entries carry no image; the empty one gets the delete drawable, which makes the
        // adapter show an icon for it.
        for (String s : strs) {
            if (!s.isEmpty()) {
                list_bottom.add(new Item(s,  0, Item.TYPE_OPERATION));
            } else {
                list_bottom.add(new Item(s, R.drawable.delete, Item.TYPE_OPERATION));
            }
        }

        List<Map<String, Object>> list2 = new ArrayList<>();
        for (Item item : list_top) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", item.getName());
            list2.add(map);
        }
        String[] names2 = new String[]{"name"};
        int[] names2value = new int[]{R.id.tv_key_top};
        top.setAdapter(new SimpleAdapter(context, list2, R.layout.item_bet_key_top_1, names2, names2value));


        // Builds digit keys 1 to 9; the Item for key i is kept in list_middle at index i - 1, so
        // the click handler returns the same Item object on every press.
        for (int i = 1; i < 10; i++) {
            Item item = new Item(i + "",0, Item.TYPE_MONEY_AMOUNT);
            list_middle.add(item);
            final View layout = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(key_width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
            TextView t2 = layout.findViewById(R.id.tv_middle);
            params2.setMargins(1, 1, 1, 1);
            t2.setText(i + "");
            // Copy of i that the anonymous listener can capture, because inner classes may only
            // read effectively final locals.
            final int k = i;
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(list_middle.get(k - 1));
                    }
                }
            });
            // Backgrounds round the outer corners of the 2×5 block: 1 is top-left, 5 top-right and
            // 6 bottom-left; the 0 key added below takes the bottom-right corner.
            switch (i) {
                case 1:
                    layout.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 5:
                    layout.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 6:
                    layout.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                default:
                    layout.setBackgroundResource(R.drawable.bg_bet_text_middle);
            }
            // Keys 1–5 fill the first row and 6–9 the second, leaving the fifth slot of the second
            // row for 0.
            if (i <= 5) {
                middleLayout.addView(layout, params2);
            } else {
                middle2Layout.addView(layout, params2);
            }
        }

        // The 0 key is added after 9 so that it ends the second row; unlike keys 1–9, it creates a
        // new Item on every press.
        View numZeroLayout = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
        numZeroLayout.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
        numZeroLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(new Item("0",0, Item.TYPE_MONEY_AMOUNT));
                }
            }
        });
        TextView tv = numZeroLayout.findViewById(R.id.tv_middle);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(key_width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
        params3.setMargins(1, 1, 1, 1);
        tv.setText("0");
        middle2Layout.addView(numZeroLayout, params3);


        bottom.setAdapter(new MyBottomKeyBordAdapter(list_bottom));
        final List<Item> tops = list_top;
        final List<Item> bottoms = list_bottom;
        // Both grid handlers map the clicked position straight into the list the grid was built
        // from, so list order must match cell order.
        top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onClick(tops.get(i));
                }
            }
        });


        bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onClick(bottoms.get(i));
                }
            }
        });
    }


    public void setListener(OnKeyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes out the keyboard the constructor built and builds it again with or without "追号".
     */
    public void setShowFollow(Context context, boolean showFollow) {
        // init inflates into this view, so the old keyboard must be removed first or both would
        // show; the listener field is not touched and keeps working after the rebuild.
        removeAllViews();
        init(context,showFollow);
    }

    public class Item {
        /**
         * Digit keys 1–9 and 0 use TYPE_MONEY_AMOUNT, the hidden top presets use
         * TYPE_MONEY_AMOUNT_YUAN, and every bottom key, delete included, uses TYPE_OPERATION.
         */
        public static final int TYPE_MONEY_AMOUNT = 0x001;
        public static final int TYPE_MONEY_AMOUNT_YUAN = 0x003;
        public static final int TYPE_OPERATION = 0x002;

        private String name;
        private int imgResId;
        private int type;

        public Item(String name, int imgResId, int type) {
            this.name = name;
            this.imgResId = imgResId;
            this.type = type;
        }

        public int getImgResId() {
            return imgResId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * All three constructors build the keyboard with the "追号" key shown.
     */
    public BetKeyBoard(Context context) {
        super(context);
        init(context,true);
    }

    public BetKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,true);
    }

    public BetKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,true);
    }

}
