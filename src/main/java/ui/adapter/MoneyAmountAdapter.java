/*
 * Shows a list of amounts as rows, one per element, labelled with each element's toString. Rows
 * are inflated from the layout the caller passes, which must contain a btn_one_money TextView.
 * They are reused through a holder kept in the view tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

import java.util.List;

public class MoneyAmountAdapter extends BaseAdapter{

    private Context context;
    private int layoutResId;
    /**
     * Raw List, so any element type works because only toString is used. A null element throws in
     * getView.
     */
    private List amounts;

    public MoneyAmountAdapter(Context context, int layoutResId, List amounts) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int i) {
        return amounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MoneyViewHolder holder = null;
        if(view == null) {
            // The static View.inflate is reached through LinearLayout. With a null parent the row
            // is not attached here.
            view = LinearLayout.inflate(context, layoutResId, null);
            holder = new MoneyViewHolder();

            holder.amountView = view.findViewById(R.id.btn_one_money);

            view.setTag(holder);
        } else {
            holder = (MoneyViewHolder) view.getTag();
        }

        holder.amountView.setText(amounts.get(i).toString());


        return view;
    }

    class MoneyViewHolder {
        TextView amountView;

    }
}
