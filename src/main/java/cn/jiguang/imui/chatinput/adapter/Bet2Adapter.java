/*
 * Lists strings as tappable rows and reports a row's text to a Bet2Layout listener the moment the
 * row is pressed. A press turns the row red with white text. Lifting or cancelling the touch puts
 * back the normal background and text color. The row's look is driven only by its touch handler,
 * not by any selection state kept in the adapter.
 */
package cn.jiguang.imui.chatinput.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;
import cn.jiguang.imui.chatinput.bet2.Bet2Layout;

import java.util.List;

import app.compat.ColorCompat;

// 采用的下注adapter
public class Bet2Adapter extends BaseAdapter {
    private static final String TAG = "Bet2Adapter";
    Context context;
    List<String> list;
    int resId;
    Bet2Layout.Bet2ClickListener listener;

    public Bet2Adapter(Context context, List<String> list, int resId, Bet2Layout.Bet2ClickListener listener) {
        this.context = context;
        this.list = list;
        this.resId = resId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new item_bet4 row, so no pressed look carries over from a recycled
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bet4, null);
        final TextView textView = view.findViewById(R.id.tv_name);
        final LinearLayout linearLayout = view.findViewById(R.id.ll_h);
        textView.setText(list.get(position));
        // The listener fires on ACTION_DOWN rather than on release, so it is called even when the
        // touch is later cancelled, and it must be non-null by the time a row is pressed.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView nameView = v.findViewById(R.id.tv_name);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    linearLayout.setBackgroundResource(R.drawable.bg_bet_text_selected_red);
                    textView.setTextColor(ColorCompat.getColor(context,R.color.white));
                    listener.onClick(nameView.getText().toString());
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    linearLayout.setBackgroundResource(R.drawable.bg_bet_text);
                    textView.setTextColor(ColorCompat.getColor(context,R.color.bet_name));
                }
                if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                    linearLayout.setBackgroundResource(R.drawable.bg_bet_text);
                    textView.setTextColor(ColorCompat.getColor(context,R.color.bet_name));
                }
                // Returning true consumes every event from DOWN onward, so the row also receives
                // the later UP or CANCEL that clears the highlight.
                return true;
            }
        });
        return view;
    }
}
