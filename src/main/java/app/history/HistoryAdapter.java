/*
 * Backs a list of HistoryItemBean rows, binding each one to a row inflated from layoutId through a
 * view holder cached in the row's tag. Rows are recycled, so getView first resets every view it
 * may change and then applies the item's flags. The flags choose the detail lines, the recharge
 * icon's click, a cancel button for one status string, and two kinds of tap-to-expand. The
 * expanded state of those taps is kept on the bean through setExtended. updateItem writes into the
 * same list the adapter reads and asks the list to rebind.
 */
package app.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.HistoryItemBean;

import java.util.List;

import app.helper.DensityUtil2;
import app.helper.PriceFormatter;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so getCount, getItem and getView read the caller's list
     * directly, and updateItem writes into it.
     */
    List<HistoryItemBean> items;
    Context context;
    /**
     * Inflated once for each new row; it must contain every id looked up in getView, because
     * findViewById returns null for a missing id and the next call on that view throws.
     */
    int layoutId;
    boolean hasChanged = false;
    /**
     * Read only when an item has the pending status string, to decide whether the cancel button is
     * shown.
     */
    private String gameType;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
     * stored as each row's tag.
     */
    class HistoryItemHolder {
        LinearLayout all, month, notMore, underline , h5GameMore;
        RelativeLayout day;
        ImageView detailIcon,rechargeIcon;
        TextView monthText, dayText, title, statusText, subtitle, time, detail1, detail2;
    }

    public HistoryAdapter(Context context, int layoutId, List<HistoryItemBean> items, String gameType) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.gameType = gameType;
    }

    /**
     * Does nothing when the view's layout params are not MarginLayoutParams. requestLayout is
     * needed so the new margins take effect on a view that is already laid out.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }

    }

    /**
     * indexOf matches by equals, so bean must equal an element already in the list; if none
     * matches it returns -1, and set then throws IndexOutOfBoundsException on a list such as
     * ArrayList.
     */
    public void updateItem(HistoryItemBean bean) {
        items.set(items.indexOf(bean), bean);
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final HistoryItemHolder holder;
        // A new row is built only when there is nothing to recycle; otherwise the holder comes
        // back from the tag set on this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new HistoryItemHolder();
            holder.all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.month = (LinearLayout) convertView.findViewById(R.id.ll_month);
            holder.day = (RelativeLayout) convertView.findViewById(R.id.rl_day);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            holder.detailIcon = (ImageView) convertView.findViewById(R.id.iv_detail);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status_text);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.detail1 = (TextView) convertView.findViewById(R.id.tv_detail_1);
            holder.detail2 = (TextView) convertView.findViewById(R.id.tv_detail_2);
            holder.notMore = (LinearLayout) convertView.findViewById(R.id.ll_not_more);
            holder.underline = (LinearLayout) convertView.findViewById(R.id.rl_content_underline);
            holder.h5GameMore = (LinearLayout) convertView.findViewById(R.id.ll_h5game_more);
            holder.rechargeIcon = (ImageView) convertView.findViewById(R.id.iv_detail_recharge);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemHolder) convertView.getTag();
        }

        // Only the first row gets a 10dp top gap. Other rows are set back to 0 explicitly, because
        // a view recycled from row 0 would otherwise keep that margin.
        if (position == 0) {
            setViewMargins(holder.all, 0, DensityUtil2.dp2px(context, 10), 0, 0);
        } else {
            setViewMargins(holder.all, 0, 0, 0, 0);
        }
        // These resets undo whatever the previous item bound to this recycled view, so an item
        // that sets no flags shows none of the details, button styling or listeners.
        holder.detail1.setVisibility(View.GONE);
        holder.detail1.setText("");
        holder.detail2.setVisibility(View.GONE);
        holder.detail2.setText("");
        holder.detail2.setBackground(null);
        holder.detail2.setTextColor(Color.parseColor("#c3c3c3"));
        holder.detail2.setOnClickListener(null);
        holder.detailIcon.setImageResource(R.drawable.history_item_bottom);
        // Drops bet rows added when an earlier item on this recycled view was expanded.
        holder.h5GameMore.removeAllViews();

        //充值详情图片rechargeIcon
        holder.rechargeIcon.setVisibility(View.GONE);
        // The listener is cleared first, and each branch below that matches replaces it. When
        // several flags are set, the last match wins: H5 over the expand branch, and that over the
        // recharge branch.
        holder.all.setOnClickListener(null);
        if(items.get(position).isShowRechargeDetailImage()){
            holder.rechargeIcon.setVisibility(View.VISIBLE);
            holder.all.setOnClickListener(items.get(position).getListener());
        }

        //显示详情
        if (items.get(position).isShowDetail()) {
            holder.detail1.setVisibility(View.VISIBLE);
            holder.detail2.setVisibility(View.VISIBLE);
            holder.detail1.setText(items.get(position).getDetail_1());
            holder.detail2.setText(items.get(position).getDetail_2());
        }
        // An item whose status equals this fixed string turns detail2 into a cancel button wired
        // to its getOnCancelClicked. The button is hidden when gameType is in GameTypes.BAOBAOCAI.
        // This runs after the detail block, so it replaces any detail_2 text set there.
        if ("等待开奖".equals(items.get(position).getStatusText())) {
            if (!GameTypes.BAOBAOCAI.contains(gameType)) {
                holder.detail2.setVisibility(View.VISIBLE);
            } else {
                holder.detail2.setVisibility(View.GONE);
            }
            holder.detail2.setTextColor(Color.WHITE);
            holder.detail2.setText("撤单");
            holder.detail2.setBackgroundResource(R.drawable.bg_btn_cancel_record);
            holder.detail2.setOnClickListener(items.get(position).getOnCancelClicked());
        }
        if (items.get(position).getTitle() != null) {
            holder.title.setText(items.get(position).getTitle());
        } else {
            holder.title.setText("");
        }
        if (items.get(position).getSubTitle() != null) {
            // In this adapter the time view shows getSubTitle and the subtitle view shows
            // getCreateTime.
            holder.time.setText(items.get(position).getSubTitle());
        } else {
            holder.time.setText("");
        }
        if (items.get(position).getStatusText() != null) {
            holder.statusText.setText(items.get(position).getStatusText());
            // getStatusTextColor holds a color resource id passed to getColor; 0 means none was
            // given and falls back to R.color.black.
            if (items.get(position).getStatusTextColor() != 0) {
                holder.statusText.setTextColor(context.getResources().getColor(items.get(position).getStatusTextColor()));
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.statusText.setText("");
        }
        if (items.get(position).getCreateTime() != null) {
            holder.subtitle.setText(items.get(position).getCreateTime());
        } else {
            holder.subtitle.setText("");
        }

        //扫雷推荐点击展开更多

        if (items.get(position).isShowSaoleicaiDetail()) {
            holder.detailIcon.setVisibility(View.VISIBLE);
            // The listener captures this holder and position. It stays correct because the next
            // bind of this view replaces it.
            final  HistoryItemHolder finalHolder = holder;
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Expanded state is read from and written to the bean. Expanding joins extra
                    // data onto detail 1: a detail of "A" with extra data "B" shows "AB".
                    // Collapsing restores plain detail 1.
                    if (!items.get(position).isExtended()) {
                        items.get(position).setExtended(true);
                        finalHolder.detail1.setText(items.get(position).getDetail_1() + items.get(position).getExtraData());
                        finalHolder.detailIcon.setImageResource(R.drawable.history_item_top);
                    } else {
                        items.get(position).setExtended(false);
                        finalHolder.detail1.setText(items.get(position).getDetail_1());
                        finalHolder.detailIcon.setImageResource(R.drawable.history_item_bottom);
                    }
                }
            });
        }

        //H5游戏 点击展开更多
        if (items.get(position).isShowH5GameMore()) {
            holder.detailIcon.setVisibility(View.VISIBLE);
             final HistoryItemHolder finalHolder = holder;
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!items.get(position).isExtended()) {
                        items.get(position).setExtended(true);
                        // The container is cleared before rebuilding, so expanding the same row
                        // twice does not duplicate bet rows.
                        finalHolder.h5GameMore.removeAllViews();
                        // Inflates one item_h5_game_detail row for each entry in getBetList, in
                        // list order.
                        for (GameHistoryBean.Data.BetListBean item1:items.get(position).getBetList()) {
                            View item = LayoutInflater.from(context).inflate(R.layout.item_h5_game_detail, null);
                            TextView front = (TextView) item.findViewById(R.id.tv_front);
                            TextView last = (TextView) item.findViewById(R.id.tv_last);
                            // The front text joins the record id, the bet and, after a fixed
                            // label, the bet amount formatted by PriceFormatter.formatDecimal,
                            // separated by spaces.
                            front.setText(item1.getRecordId()+" "+item1.getBet()+" 投入"+ PriceFormatter.formatDecimal(item1.getBetAmount()));

                            // A bet with a bonus above zero shows in red with the formatted bonus
                            // after its status text. A bonus of zero or less shows in black with
                            // the status text only.
                            if (item1.getBonus() > 0){
                                last.setTextColor(Color.RED);
                                last.setText(item1.getStatusText()+ PriceFormatter.formatDecimal(item1.getBonus()));
                            }else {
                                last.setTextColor(Color.BLACK);
                                last.setText(item1.getStatusText());
                            }
                            finalHolder.h5GameMore.addView(item);
                        }
                        finalHolder.detailIcon.setImageResource(R.drawable.history_item_top);
                    } else {
                        items.get(position).setExtended(false);
                        finalHolder.h5GameMore.removeAllViews();
                        finalHolder.detailIcon.setImageResource(R.drawable.history_item_bottom);
                    }
                }
            });
        }
        return convertView;
    }
}
