/*
 * Drops a single-choice list of date options below an anchor view and reports the chosen one. The
 * constructor inflates the layout and binds an adapter to the initial options. Each show() call
 * swaps in a new option list, stores the listener and positions the popup. The choice lives in
 * each DateOption's selected flag; a row click rewrites the flags so only the clicked option stays
 * set, then calls the listener.
 */
package app.ui.gamehistory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvenia.im.R;

import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

/**
 * 选项选择
 */
public class DateFilterPopup extends PopupWindow {
    private View contentView;
    private ListView list;
    private HistoryAdapter adapter;
    /**
     * Replaced on each show(); row clicks read it at click time, so the most recent listener
     * receives the selection.
     */
    private DateSelectListener listener;
    private Context context;

    public DateFilterPopup(Context context, List<DateOption> dateOptions) {
        super(context);
        this.context = context;
        // initView() must run before the adapter is attached, because it assigns the list field.
        initView();
        adapter = new HistoryAdapter(context, dateOptions, R.layout.item_select);
        list.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popup_select_history, null);

        list = contentView.findViewById(R.id.lv_options);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Tapping the root container of the content dismisses the popup.
        View rootView = contentView.findViewById(R.id.cl_root);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On API 24 and above the height is first set to the space from the anchor's visible bottom to
     * the screen bottom, e.g. a 1920 px screen with the anchor ending at 300 px gives 1620 px;
     * older versions keep the WRAP_CONTENT height.
     */
    private void showDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);

            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    /**
     * The adapter's items are replaced with dateOptions before showing, and offset becomes the
     * vertical offset below the anchor.
     */
    public void show(View anchor, float bgAlpha, int offset, List<DateOption> dateOptions, DateSelectListener listener) {
        this.listener = listener;
        adapter.clear();
        adapter.addAll(dateOptions);
        adapter.notifyDataSetChanged();
        showDropDown(this, anchor, 0, offset);
    }

    class HistoryAdapter extends BaseListAdapter<DateOption> {

        public HistoryAdapter(Context context, List<DateOption> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, final DateOption item) {
            holder.setText(R.id.tv_name, item.title);

            // Both branches set the colour and tick visibility, so a recycled row view never keeps
            // the previous item's look.
            if (item.selected) {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.colorPrimary));
                holder.setVisibility(R.id.iv_selected, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.black));
                holder.setVisibility(R.id.iv_selected, View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the clicked one keeps at most one option
                    // selected.
                    for (int i = 0; i < getItems().size(); i++) {
                        getItems().get(i).selected = false;
                    }
                    setItems(getItems());
                    item.selected = true;
                    update(item, item);
                    if (listener != null) listener.onItemSelected(item);
                }
            });
        }
    }

    /**
     * A non-static inner class, so instances are created through a DateFilterPopup instance.
     */
    public class DateOption {
        public String title;
        public String code;
        public boolean selected;

        public DateOption(String title, String code, boolean selected) {
            this.title = title;
            this.code = code;
            this.selected = selected;
        }
    }

    public interface DateSelectListener {
        void onItemSelected(DateOption option);
    }
}
