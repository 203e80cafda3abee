/*
 * Backs a list of HistoryItemBean rows for a user listing, binding each to a row inflated from
 * layoutId with a view holder kept in the row's tag. Each bind hides both detail lines and sets
 * the arrow rotation. It then decides whether the row is tappable. A tap on a clickable item opens
 * UpgradeActivity with the item's user name and id; otherwise it toggles the detail lines. The
 * first row can carry a sort header, and an item marked extended has its first detail line shown
 * again after every rebind.
 */
package app.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.ui.account.activity.UpgradeActivity;

import java.util.List;

import app.helper.DensityUtil2;

public class UserHistoryAdapter extends BaseAdapter{

    /**
     * Kept by reference as passed in; getCount, getItem and getView read the caller's list
     * directly.
     */
    List<HistoryItemBean> items;
    Context context;
    int layoutId;
    boolean hasChanged = false;

    /**
     * One instance per inflated row, stored as its tag so recycled rows skip the view lookups.
     */
    class UserHistoryHolder{
        LinearLayout all, month, underline ;
        RelativeLayout day;
        ImageView detailIcon, dayIcon;
        TextView monthText, dayText, title, statusText, subtitle, time, detail1, detail2;
    }

    public UserHistoryAdapter(Context context, int layoutId, List<HistoryItemBean> items){
        this.context = context;
        this.layoutId = layoutId;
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
        // The position is used as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final UserHistoryHolder holder;
        // A row is inflated with no parent only when nothing can be recycled; reused rows get
        // their holder back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new UserHistoryHolder();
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
            holder.dayIcon = (ImageView) convertView.findViewById(R.id.iv_day);
            holder.detail1 = (TextView) convertView.findViewById(R.id.tv_detail_1);
            holder.detail2 = (TextView) convertView.findViewById(R.id.tv_detail_2);
            holder.underline = (LinearLayout) convertView.findViewById(R.id.rl_content_underline);
            convertView.setTag(holder);
        }else{
            holder = (UserHistoryHolder) convertView.getTag();
        }
        // Both detail lines start hidden on every bind, so a recycled row never shows the previous
        // item's details.
        holder.detail1.setVisibility(View.GONE);
        holder.detail1.setText("");
        holder.detail2.setVisibility(View.GONE);
        holder.detail2.setText("");
        // The arrow is rotated -90 degrees by default and 0 when isArrowDown is true. Its image
        // resource is not reset on bind, so it keeps whichever arrow a tap last set on this view.
        holder.detailIcon.setRotation(-90);
        if (items.get(position).isArrowDown()){
            holder.detailIcon.setRotation(0);
        }

        //可点击时显示详情图标
        if (items.get(position).isClickable()){
            holder.detailIcon.setVisibility(View.VISIBLE);
        }else {
            holder.detailIcon.setVisibility(View.INVISIBLE);
        }
        // This check settles the icon's visibility and the tap listener. A row that neither shows
        // details nor is clickable becomes untappable with a hidden icon. Any other row is
        // tappable with a visible icon, replacing the result of the check above.
        if (!items.get(position).isShowDetail() && !items.get(position).isClickable()) {
            holder.detailIcon.setVisibility(View.INVISIBLE);
            holder.all.setOnClickListener(null);
        } else {
            holder.detailIcon.setVisibility(View.VISIBLE);
            final UserHistoryHolder finalHolder2 = holder;
            holder.all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 可以点击时跳转到UpgradeActivity,传入userName和userId
                    if (items.get(position).isClickable()) {
                        // For a clickable item the tap only navigates and never toggles the
                        // details.
                        context.startActivity(new Intent(context,UpgradeActivity.class)
                                .putExtra("userName",items.get(position).getUserName())
                                .putExtra("userId",items.get(position).getUserId()));
                    } else {
                        // The expanded state is read from the views: both lines GONE counts as
                        // collapsed. A detail that is null stays GONE, so if both are null, each
                        // tap tries to expand again and shows nothing but the top arrow.
                        if (finalHolder2.detail1.getVisibility() == View.GONE
                                && finalHolder2.detail2.getVisibility() == View.GONE) {
                            if (items.get(position).getDetail_1() != null) {
                                finalHolder2.detail1.setVisibility(View.VISIBLE);
                                finalHolder2.detail1.setText(items.get(position).getDetail_1());
                            } else {
                                finalHolder2.detail1.setVisibility(View.GONE);
                                finalHolder2.detail1.setText("");
                            }
                            if (items.get(position).getDetail_2() != null) {
                                finalHolder2.detail2.setVisibility(View.VISIBLE);
                                finalHolder2.detail2.setText(items.get(position).getDetail_2());
                            } else {
                                finalHolder2.detail2.setVisibility(View.GONE);
                                finalHolder2.detail2.setText("");
                            }
                            finalHolder2.detailIcon.setImageResource(R.drawable.history_item_top);
                        } else {
                            finalHolder2.detail1.setVisibility(View.GONE);
                            finalHolder2.detail2.setVisibility(View.GONE);
                            finalHolder2.detailIcon.setImageResource(R.drawable.history_item_bottom);
                        }
                    }
                }
            });
        }
        // A null title is replaced with an empty string, so a recycled row does not show the
        // previous item's title.
        if(items.get(position).getTitle() != null){
            holder.title.setText(items.get(position).getTitle());
        }else{
            holder.title.setText("");
        }
        if(items.get(position).getSubTitle() != null){
            // Unlike HistoryAdapter, here the subtitle view gets getSubTitle and the time view
            // gets getCreateTime.
            holder.subtitle.setText(items.get(position).getSubTitle());
        }else{
            holder.subtitle.setText("");
        }
        if(items.get(position).getStatusText() != null){
            holder.statusText.setText(items.get(position).getStatusText());
            // getStatusTextColor is a color resource id; 0 means unset, and black is used instead.
            if (items.get(position).getStatusTextColor() != 0){
                holder.statusText.setTextColor(context.getResources().getColor(items.get(position).getStatusTextColor()));
            }else{
                holder.statusText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }else{
            holder.statusText.setText("");
        }
        if(items.get(position).getCreateTime() != null){
            holder.time.setText(items.get(position).getCreateTime());
        }else{
            holder.time.setText("");
        }
        // isShowSortIcon returns a Boolean that may be null. True on row 0 shows the month header
        // with a fixed sort label and the sort drawable on its left. setBounds is required because
        // setCompoundDrawables draws with the drawable's existing bounds.
        if(items.get(position).isShowSortIcon() != null && items.get(position).isShowSortIcon() && position ==0){
            holder.month.setVisibility(View.VISIBLE);
            holder.monthText.setText("按余额排序");
            holder.dayIcon.setVisibility(View.GONE);
            Drawable drawable= context.getResources().getDrawable(R.drawable.sort);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.day.setVisibility(View.VISIBLE);
            holder.monthText.setCompoundDrawables(drawable,null,null,null);
        }else if(items.get(position).isShowSortIcon() != null ){
            holder.dayIcon.setVisibility(View.VISIBLE);
            holder.month.setVisibility(View.GONE);
            holder.monthText.setText("");
            holder.dayText.setCompoundDrawables(null,null,null,null);
            holder.day.setVisibility(View.GONE);
        }else if(items.get(position).isShowSortIcon() == null || !items.get(position).isShowSortIcon()){
            if (position == 0){
                HistoryAdapter.setViewMargins(holder.all,0,DensityUtil2.dp2px(context,10),0,0);
            }else {
                HistoryAdapter.setViewMargins(holder.all,0,0,0,0);
            }
        }
        // An extended bean has detail 1 shown again after the reset above, so its expansion
        // survives rebinding; detail 2 stays hidden until tapped.
        if (items.get(position).isExtended()){
            holder.detail1.setVisibility(View.VISIBLE);
            holder.detail1.setText(items.get(position).getDetail_1());
        }
        return convertView;
    }
}
