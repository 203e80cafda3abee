/*
 * Turns a list of BankBean cards into list rows. Each row shows the bank name, a holder label and
 * a masked card number over a background chosen by position. Rows are inflated once and then
 * reused through a view holder kept in the view tag. One shared editable flag switches every row
 * between a clickable card and a disabled card with a visible delete icon. setEditable only stores
 * the flag, so rows change on their next getView pass. The delete and item-click callbacks pass
 * only the row position, and the listener looks up the card in its own list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.BankBean;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    Context context;
    int layoutResId;
    /**
     * Held by reference, so changes the caller makes to this list change what the adapter reports
     * and draws.
     */
    List<BankBean> cards;
    /**
     * Read in getView on every bind. When true, rows ignore clicks and show the delete icon.
     */
    boolean editable = false;

    OnCardActionListener deleteListener;
    OnCardActionListener itemClickListener;



    public BankCardAdapter(Context context, int layoutResId, List<BankBean> cards) {
       this.context = context;
       this.layoutResId = layoutResId;
       this.cards = cards;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnDeleteListener(OnCardActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnItemClickListener(OnCardActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift when cards are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BankCardViewHolder holder = null;
        if(view == null) {
            // With a null parent, the root element's layout attributes are not applied by a parent
            // during inflation.
            view = LayoutInflater.from(context).inflate(layoutResId, null);
            holder = new BankCardViewHolder();
            holder.rootLayout = view.findViewById(R.id.rl_bank_item);
            holder.bankNameView = view.findViewById(R.id.tv_bank_name);
            holder.userNameView = view.findViewById(R.id.tv_bank_username);
            holder.cardNumberView = view.findViewById(R.id.tv_card_id);
            holder.deleteButton = view.findViewById(R.id.iv_bank_del);

            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (BankCardViewHolder) view.getTag();
        }

        // Only positions 0, 1 and 2 get a distinct card background; later positions set none here.
        if(position == 0){
            holder.rootLayout.setBackgroundResource(R.drawable.my_bank_card_bg1);
        }else if(position == 1){
            holder.rootLayout.setBackgroundResource(R.drawable.my_bank_card_bg2);
        }else if(position == 2){
            holder.rootLayout.setBackgroundResource(R.drawable.my_bank_card_bg3);
        };

        holder.bankNameView.setText(cards.get(position).getBankName());
        holder.userNameView.setText("提款人：" + cards.get(position).getName());
        // Keeps the last three characters of the account after a fixed star mask, so account
        // 6222000012345678 shows as "**** **** **** **** 678". An account shorter than three
        // characters makes substring throw.
        holder.cardNumberView.setText("**** **** **** **** " + cards.get(position).getAccount().substring(cards.get(position).getAccount().length() - 3, cards.get(position).getAccount().length()));

        if (editable) {
            // A disabled root layout does not fire its click listener, so in edit mode only the
            // delete icon reacts.
            holder.rootLayout.setEnabled(false);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.rootLayout.setEnabled(true);
            holder.deleteButton.setVisibility(View.GONE);
        }

        if (deleteListener != null) {
            // The anonymous listener captures the final position. It is set again on every bind,
            // so a recycled row reports its current position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.onCardAction(position);
                }
            });
        }

        if (itemClickListener != null) {
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onCardAction(position);
                }
            });
        }

        return view;
    }



    class BankCardViewHolder{
        RelativeLayout rootLayout;
        TextView bankNameView;
        TextView cardNumberView;
        TextView userNameView;
        ImageView deleteButton;
    }


    /**
     * One callback type serves both delete and item clicks and receives the adapter position.
     */
    public interface OnCardActionListener {
        void onCardAction(int position);
    }



}
