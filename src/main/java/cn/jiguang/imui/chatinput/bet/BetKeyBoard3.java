/*
 * A betting keypad view that inflates its layout into itself and fills it with keys. It has a
 * hidden top grid of fixed amounts, two rows of digit keys built by hand, and a bottom grid of
 * operation keys whose set depends on the mode. Every key press is passed to the one registered
 * OnKeyItemClickListener as an Item. The listener is looked up at click time, so it can be set
 * before or after the keys are built. Rebuilding goes through init(int), which clears the old
 * children first.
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

public class BetKeyBoard3 extends LinearLayout {

    /**
     * Set by init(Context, int), which every constructor calls. init(int) reuses it, so it is
     * never null there.
     */
    private Context context;
    private OnKeyItemClickListener listener;

    public BetKeyBoard3(Context context) {
        super(context);
        init(context, 0);
    }

    public OnKeyItemClickListener getListener() {
        return listener;
    }

    /**
     * Takes out the rows built so far and builds them again for the given mode.
     */
    public void init(int mode) {
        // The layout is inflated with this view as its parent, so each build adds its children to
        // this view. Without clearing first, a second call would stack a second keypad under the
        // first.
        removeAllViews();
        init(context, mode);
    }

    public void setListener(OnKeyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds every key row for the given mode. Mode 0 gives four bottom keys and any other value
     * gives three. Each list of bottom labels ends with an empty string, and that entry becomes
     * the image-only delete key.
     */
    public void init(Context context, int mode) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int margin = DensityUtil.dip2px(context, 20);
        // Width available for the digit rows is the screen width less a 20dp margin and 5 more
        // pixels. For example, on a 1080px screen at density 3 the margin is 60, so the width is
        // 1080 - 65 = 1015, and each key is 1015 / 5 - 1 = 202px wide.
        width = width - (margin + 5);
        this.context = context;
        final String[] result1 = new String[]{"10", "50", "100", "500", "1000"};
        final String[] result2;
        if (mode == 0) {
            result2 = new String[]{"单倍", "下注", "充值", ""};
        } else {
            result2 = new String[]{"加倍", "充值", ""};
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bet_keyboard, this);

        GridView topKeyBoard = (NonScrollGridView) view.findViewById(R.id.gv_bet_key_top);
        // The grid is hidden but still gets its adapter and click handler below, so showing it
        // again needs no other change.
        topKeyBoard.setVisibility(View.GONE);//隐藏顶部键盘

        GridView bottomKeyBoard = (NonScrollGridView) view.findViewById(R.id.gv_bet_key_bottom);
        LinearLayout middleKeyboard1 = (LinearLayout) view.findViewById(R.id.gv_bet_key_middle);
        LinearLayout middleKeyboard2 = (LinearLayout) view.findViewById(R.id.gv_bet_key_middle2);

        final ArrayList<Item> tops = new ArrayList<>();
        final ArrayList<Item> middles = new ArrayList<>();
        final ArrayList<Item> bottoms = new ArrayList<>();
        for (String s1 : result1) {
            tops.add(new Item(s1, 0, Item.TYPE_MONEY_AMOUNT_YUAN));
        }

        for (String op : result2) {
            // A non-empty label gives a text key with no image. An empty label gives a key with
            // the delete drawable, which the adapter tints and shows instead of text.
            if (!op.isEmpty())
                bottoms.add(new Item(op, 0, Item.TYPE_OPERATION));
            else
                bottoms.add(new Item(op, R.drawable.delete, Item.TYPE_OPERATION));
        }
        ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (Item i : tops) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("name", i.getName());
            listItems.add(listItem);
        }
        //新建适配器
        String[] from = {"name"};
        int[] to = {R.id.tv_key_top};
        topKeyBoard.setAdapter(new SimpleAdapter(context, listItems, R.layout.item_bet_key_top_1, from, to));

        //加载中间数字键盘
        for (int i = 1; i < 10; i++) {
            // Keys 1 to 9 are stored in middles in order, so key i sits at index i - 1. The click
            // handler uses that index.
            final Item j = new Item(i + "", 0, Item.TYPE_MONEY_AMOUNT);
            middles.add(j);
            final int finalI = i;
            View middleKey = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
            TextView middleKey_tv = (TextView) middleKey.findViewById(R.id.tv_middle);
            layoutParam.setMargins(1, 1, 1, 1);
            middleKey_tv.setText(i + "");
            middleKey.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(middles.get(finalI - 1));
                    }
                }
            });
            // Only keys 1, 5 and 6 get corner backgrounds here: 1 and 5 end the first row, and 6
            // starts the second. Key 0, added after the loop, takes the last corner.
            switch (i) {
                case 1:
                    middleKey.setBackgroundResource(R.drawable.bg_bet_left_top_1);
                    break;
                case 5:
                    middleKey.setBackgroundResource(R.drawable.bg_bet_right_top_1);
                    break;
                case 6:
                    middleKey.setBackgroundResource(R.drawable.bg_bet_left_bottom_1);
                    break;
                default:
                    middleKey.setBackgroundResource(R.drawable.bg_bet_text_middle);
                    break;
            }
            // Keys 1 to 5 fill the first row and keys 6 to 9 the second. That leaves the fifth
            // slot of the second row for 0.
            if (i <= 5)
                middleKeyboard1.addView(middleKey, layoutParam);
            else
                middleKeyboard2.addView(middleKey, layoutParam);
        }
        // Key 0 is not in middles. Each click creates a new Item with name "0" and the
        // digit-amount type.
        View middleKey = LayoutInflater.from(context).inflate(R.layout.item_bet_key_middle_1, null);
        middleKey.setBackgroundResource(R.drawable.bg_bet_right_bottom_1);
        middleKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(new Item("0", 0, Item.TYPE_MONEY_AMOUNT));
                }
            }
        });
        TextView middleKey0_tv = (TextView) middleKey.findViewById(R.id.tv_middle);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width / 5 - 1, DensityUtil.dip2px(getContext(), 40));
        layoutParam.setMargins(1, 1, 1, 1);
        middleKey0_tv.setText("0");
        middleKeyboard2.addView(middleKey, layoutParam);

        //加载底部键盘
        MyBottomKeyBordAdapter adapter = new MyBottomKeyBordAdapter(bottoms);
        // The bottom adapter and the click handler below share the same bottoms list, so a tapped
        // position always maps to the item that was drawn there.
        bottomKeyBoard.setAdapter(adapter);

        //设置键盘点击事件
        topKeyBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(tops.get(position));
                }
            }
        });
        bottomKeyBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(bottoms.get(position));
                }
            }
        });

    }

    /**
     * 键盘适配器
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
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            //键盘布局
            View key_layout = LayoutInflater.from(getContext()).inflate(R.layout.item_bet_key_bottom_1, null);
            TextView key_layout_tv = (TextView) key_layout.findViewById(R.id.tv_bottom);
            ImageView key_layout_iv = (ImageView) key_layout.findViewById(R.id.iv_back);

            //设置键盘内容
            if (items.get(arg0).name != null && !items.get(arg0).name.isEmpty()) {
                key_layout_tv.setText(items.get(arg0).name);
                switch (items.get(arg0).name) {
                    case "梭哈":
                        key_layout_tv.setTextColor(Color.parseColor("#ff1d3d"));
                        break;
                    case "充值":
                        key_layout_tv.setTextColor(Color.parseColor("#0ed70e"));
                        break;
                    case "追号":
                    case "加倍":
                        key_layout_tv.setTextColor(Color.parseColor("#5a5a5a"));
                        break;
                }
            }
            // Only items with a drawable go through this branch. The whole key view is tinted
            // gray, and a failure there is printed but does not stop the image from being set.
            if (items.get(arg0).imgResId != 0) {
                try {
                    TintUtils.tint(getContext(), key_layout, R.color.gray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                key_layout_iv.setImageResource(items.get(arg0).imgResId);
            }

            return key_layout;
        }

    }

    /**
     * Inflation-friendly constructors also build the keypad at once in mode 0.
     */
    public BetKeyBoard3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);

    }

    public BetKeyBoard3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, 0);

    }


    /**
     * A single key's data: its label, an optional drawable id (0 means none) and one of the three
     * type constants. Digit keys use TYPE_MONEY_AMOUNT, the top amounts use TYPE_MONEY_AMOUNT_YUAN
     * and bottom keys use TYPE_OPERATION.
     */
    public class Item {
        public static final int TYPE_MONEY_AMOUNT = 0x01;
        public static final int TYPE_OPERATION = 0x02;
        public static final int TYPE_MONEY_AMOUNT_YUAN = 0x03;
        private int imgResId;
        private String name;
        private int type;

        /**
         * @param name  显示的文字
         */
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
     * Receives every key press from all three key groups. A null listener means presses are
     * ignored.
     */
    public interface OnKeyItemClickListener {

        public void onClick(Item item);

    }
}
