/*
 * Builds a keypad inside this LinearLayout: a bottom row of period counts ("3期" to "20期") and a
 * delete key, above two rows of digits 1–9 and 0. Each press is sent to one listener as an Item.
 * init, which every constructor runs once, inflates layout_bet_keyboard into this view, hides the
 * top grid, adds the digit keys by hand and binds the bottom grid through MyBottomKeyBordAdapter.
 * Handlers read the listener field at click time, so setListener works before or after
 * construction.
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

public class BetKeyBoard2 extends LinearLayout {

    /**
     * Adapter for the bottom grid: each cell shows the item's name as text and, when the item has
     * a drawable, a gray-tinted icon.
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

        @Override
        public long getItemId(int position) {
            // All ids are 0; the click handler resolves items by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_key_bottom_1, null);
            TextView t = view.findViewById(R.id.tv_bottom);
            ImageView iv = view.findViewById(R.id.iv_back);
            // The delete key's name is empty, so its label is left as the layout sets it.
            if (items.get(position).name != null&& !items.get(position).name.isEmpty()) {
                t.setText(items.get(position).name);
                // Names outside these four cases keep the layout's text color.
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
                // A tint failure is printed and ignored so that the icon is still set.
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
     * While it is null, clicks are ignored.
     */
    private OnKeyItemClickListener listener;

    public interface OnKeyItemClickListener {
        void onClick(Item item);
    }

    /**
     * Because inflate attaches to this, calling init again without first removing the children
     * would stack a second keyboard.
     */
    public void init(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Space for five keys is the screen width less 20dp and 5px; if dip2px gives 40 for 20dp
        // on a 720px screen, this is 720 - 45 = 675, so each key is 675 / 5 - 1 = 134px wide.
        int key_width = wm.getDefaultDisplay().getWidth() - (DensityUtil.dip2px(context, 20) + 5);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bet_keyboard, this);
        GridView top = (NonScrollGridView) (view.findViewById(R.id.gv_bet_key_top));
        // The hidden top grid is still given an adapter and a click handler below, but it gets no
        // touches while GONE.
        top.setVisibility(GONE);
         GridView bottom = (NonScrollGridView) (view.findViewById(R.id.gv_bet_key_bottom));
        final LinearLayout middleLayout = view.findViewById(R.id.gv_bet_key_middle);
        final LinearLayout middle2Layout = view.findViewById(R.id.gv_bet_key_middle2);
        String[] topStr = new String[]{"3期", "5期", "10期", "20期", "50期"};
        // The empty last label becomes the delete key.
        String[] strs = new String[]{"3期", "5期", "10期", "20期", ""};

        List<Item> list_top = new ArrayList<>();
        List<Item> list_bottom = new ArrayList<>();
        final List<Item> middleList = new ArrayList<>();

        for (String s : topStr) {
            list_top.add(new Item(s, 0, Item.TYPE_MONEY_AMOUNT));
        }
        // Period labels get TYPE_MONEY_AMOUNT and only the delete key gets TYPE_OPERATION, so a
        // listener can tell them apart by type.
        for (String s : strs) {
            if (!s.isEmpty()) {
                list_bottom.add(new Item(s,  0, Item.TYPE_MONEY_AMOUNT));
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


        // Keys 1–9: the Item for key i sits at middleList index i - 1, which is the entry the
        // click handler looks up.
        for (int i = 1; i < 10; i++) {
            Item item = new Item(i + "",0, Item.TYPE_MONEY_AMOUNT);
            middleList.add(item);
            final View layout = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(key_width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
            TextView t2 = layout.findViewById(R.id.tv_middle);
            params2.setMargins(1, 1, 1, 1);
            t2.setText(i + "");
            // Effectively final copy of i for the anonymous listener to capture.
            final int k = i;
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(middleList.get(k - 1));
                    }
                }
            });
            // Corner backgrounds for the 2×5 block: 1 is top-left, 5 top-right and 6 bottom-left;
            // the 0 key ends the block at the bottom-right.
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
            // Keys 1–5 go to the first row and 6–9 to the second, whose fifth slot is taken by 0
            // below.
            if (i <= 5) {
                middleLayout.addView(layout, params2);
            } else {
                middle2Layout.addView(layout, params2);
            }
        }

        // 0 is built outside the loop so it lands after 9; each press sends a newly created Item.
        View ll_0 = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
        ll_0.setBackgroundResource(R.drawable.bg_bet_right_bottom);
        ll_0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(new Item("0",0, Item.TYPE_MONEY_AMOUNT));
                }
            }
        });
        TextView tv = ll_0.findViewById(R.id.tv_middle);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(key_width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
        params3.setMargins(1, 1, 1, 1);
        tv.setText("0");
        middle2Layout.addView(ll_0, params3);


        bottom.setAdapter(new MyBottomKeyBordAdapter(list_bottom));
        final List<Item> tops = list_top;
        final List<Item> bottoms = list_bottom;
        // Positions index tops and bottoms directly, so each list must keep the order in which its
        // grid was filled.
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


    public class Item {
        /**
         * Digit keys and period labels use TYPE_MONEY_AMOUNT; only the delete key uses
         * TYPE_OPERATION.
         */
        public static final int TYPE_MONEY_AMOUNT = 0x001;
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
     * Each constructor builds the keyboard at once, so the view is complete as soon as it is
     * created.
     */
    public BetKeyBoard2(Context context) {
        super(context);
        init(context);
    }

    public BetKeyBoard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BetKeyBoard2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
