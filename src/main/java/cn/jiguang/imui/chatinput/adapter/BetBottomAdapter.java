/*
 * Shows a list of maps as rows, each with a text and an image. Rows are reused through a holder
 * kept in each view's tag.
 */
package cn.jiguang.imui.chatinput.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;

import java.util.ArrayList;
import java.util.Map;

public class BetBottomAdapter extends BaseAdapter {
    Context context;
    int resId;
    ArrayList<Map<String, Object>> arrayList;


    public BetBottomAdapter(Context context,
                            int resId,
                            ArrayList<Map<String, Object>> arrayList) {
        this.context = context;
        this.resId = resId;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;
        // A recycled view already carries its holder, so the findViewById lookups run only once
        // per inflated row.
        if (convertView != null) {
            viewHodle = (ViewHodle) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(resId, null);
            viewHodle = new ViewHodle();
            viewHodle.imageView = convertView.findViewById(R.id.iv_back);
            viewHodle.textView = convertView.findViewById(R.id.tv_bottom);
            convertView.setTag(viewHodle);
        }
        // Each map needs a non-null name and an Integer image resource id. The (int) cast unboxes
        // the image value, so a missing image throws NullPointerException and a value of any other
        // type throws ClassCastException.
        viewHodle.textView.setText(arrayList.get(position).get("name").toString());
        viewHodle.imageView.setImageResource((int) arrayList.get(position).get("image"));
        return convertView;
    }

    class ViewHodle {
        TextView textView;
        ImageView imageView;
    }

}
