/*
 * Shows a drop-down picker with two lists, money types on the left and their trade catalogs on the
 * right, built once from the JSON array in App.moneyLogCatalogs. Tapping a type row sets
 * selectedType and refills the one shared CatalogAdapter with that group's items. Tapping a
 * catalog row sets selectedCatalog and passes a TradeCatalogItem to the listener given to show.
 * The two selection fields decide the highlight in both adapters and persist across shows, because
 * show fills them only while they are empty.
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
import com.obvenia.im.app.App;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GameHistoryPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private ListView typeListView;
    private ListView gameListView;
    /**
     * An empty string means nothing is chosen yet; show then picks defaults from the first group.
     */
    private String selectedType = "";
    private String selectedCatalog = "";
    /**
     * When the JSON has at least one entry, index 0 holds the added all-types group and the JSON
     * groups follow in their array order.
     */
    private List<TypeGroup> groups = new ArrayList<>();
    /**
     * Only one instance serves the right-hand list; its contents are swapped, not the adapter.
     */
    private CatalogAdapter gameAdapter;
    private OnCatalogSelectedListener listener;

    public interface OnCatalogSelectedListener {
        void onSelected(TradeCatalogItem item);
    }

    /**
     * One left-hand row: a moneyType key, a display name and the catalog entries shown on the
     * right when the row is chosen.
     */
    public class TypeGroup {
        String moneyType;
        String name;
        List<TradeCatalogItem> items;

        public TypeGroup(String moneyType, String name, List<TradeCatalogItem> items) {
            this.moneyType = moneyType;
            this.name = name;
            this.items = items;
        }
    }

    /**
     * A catalog choice whose tradeCatalog must parse as an int; negative values mark the added
     * entries that are not real catalogs.
     */
    public class TradeCatalogItem {
        public String moneyType;
        public String text;
        public String tradeCatalog;

        public TradeCatalogItem(String moneyType, String text, String tradeCatalog) {
            this.moneyType = moneyType;
            this.text = text;
            this.tradeCatalog = tradeCatalog;
        }
    }

    /**
     * Builds groups from App.moneyLogCatalogs, which must be a JSONArray. On a JSONException the
     * groups parsed so far are kept and the rest are dropped.
     */
    public GameHistoryPopup(Context context) {
        super(context);
        try {
            JSONArray data = (JSONArray) App.moneyLogCatalogs;
            groups.clear();
            for (int i = 0; i < data.length(); ++i) {
                JSONArray items = data.getJSONObject(i).getJSONArray("catalogs");
                List<TradeCatalogItem> tradeCatalogItems = new ArrayList<>();
                for (int j = 0; j < items.length(); ++j) {
                    // Each group gets one added entry before its real catalogs, with catalog "-" +
                    // (i + 2): JSON entry 0 gets -2, entry 1 gets -3, and so on, which leaves -1
                    // for the all-types group. A group with an empty catalogs array gets no added
                    // entry.
                    if (j == 0) {
                        tradeCatalogItems.add(new TradeCatalogItem(data.getJSONObject(i).getString("moneyType"), "不限", "-" + (i + 2)));
                    }
                    tradeCatalogItems.add(new TradeCatalogItem(data.getJSONObject(i).getString("moneyType"), items.getJSONObject(j).getString("text"), items.getJSONObject(j).getString("tradeCatalog")));
                }
                // Before the first JSON group, a group with moneyType 03 holding a single -1 entry
                // is inserted, and the right-hand adapter starts on that group's list.
                if (i == 0) {
                    List<TradeCatalogItem> items2 = new ArrayList<>();
                    items2.add(new TradeCatalogItem("03", "不限", "-1"));
                    groups.add(new TypeGroup("03", "全部类型", items2));
                    gameAdapter = new CatalogAdapter(context, items2, R.layout.item_select);
                }
                groups.add(new TypeGroup(data.getJSONObject(i).getString("moneyType"), data.getJSONObject(i).getString("text"), tradeCatalogItems));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // context must be set before initViews, which inflates the layout through it.
        this.context = context;
        initViews();
        typeListView.setAdapter(new TypeAdapter(context, groups, R.layout.item_select));
        gameListView.setAdapter(gameAdapter);
    }


    class TypeAdapter extends BaseListAdapter<TypeGroup> {

        public TypeAdapter(Context context, List<TypeGroup> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int layoutId, TypeGroup group) {
            holder.setText(R.id.tv_name, group.name);
            // The selected type row uses the primary colour on white; the others use black on
            // grey.
            if (group.moneyType.equals(selectedType)) {
                holder.setTextColor(R.id.tv_name, GameHistoryPopup.this.context.getResources().getColor(R.color.colorPrimary));
                holder.itemView.setBackgroundColor(GameHistoryPopup.this.context.getResources().getColor(cn.jiguang.imui.R.color.white));
            } else {
                holder.setTextColor(R.id.tv_name, GameHistoryPopup.this.context.getResources().getColor(R.color.black));
                holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedCatalog is left unchanged, so its highlight reappears only when its
                    // moneyType is selected again.
                    selectedType = group.moneyType;
                    gameAdapter.clear();
                    gameAdapter.addAll(new ArrayList<>(group.items));
                    // A new TypeAdapter over a copy of groups is set so every row is drawn again
                    // with the new highlight.
                    typeListView.setAdapter(new TypeAdapter(GameHistoryPopup.this.context, new ArrayList<>(groups), R.layout.item_select));
                }
            });
        }
    }

    /**
     * 适配器
     */
    class CatalogAdapter extends BaseListAdapter<TradeCatalogItem> {

        public CatalogAdapter(Context context, List<TradeCatalogItem> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int layoutId, TradeCatalogItem item) {
            holder.setText(R.id.tv_name, item.text);
            // Both fields must match, so a stored catalog is highlighted only in the group whose
            // moneyType is also selected.
            if (item.tradeCatalog.equals(selectedCatalog) && item.moneyType.equals(selectedType)) {
                holder.setTextColor(R.id.tv_name, GameHistoryPopup.this.context.getResources().getColor(R.color.colorPrimary));
                holder.setVisibility(R.id.iv_selected, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_name, GameHistoryPopup.this.context.getResources().getColor(R.color.black));
                holder.setVisibility(R.id.iv_selected, View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCatalog = item.tradeCatalog;
                    // Negative catalogs are the "any" entries; report them under the group's name
                    if (Integer.parseInt(selectedCatalog) < 0) {
                        // The first group with a matching moneyType supplies the name, so the
                        // listener gets a new item carrying the group's name as its text in place
                        // of the added entry's text.
                        for (TypeGroup group : groups) {
                            if (group.moneyType.equals(item.moneyType)) {
                                if (listener != null) {
                                    listener.onSelected(new TradeCatalogItem(item.moneyType, group.name, item.tradeCatalog));
                                }
                                break;
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onSelected(item);
                        }
                    }
                    // Redraws the rows so the check mark moves to the new choice; the popup stays
                    // open.
                    CatalogAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    private void initViews() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_select_history_games, null);
        typeListView = contentView.findViewById(R.id.lv_types);
        gameListView = contentView.findViewById(R.id.lv_games);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOutsideTouchable(true);
        // A click on the cl_root view dismisses the popup.
        contentView.findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On API 24 and later the height is set to the display height minus the bottom of the anchor's
     * visible rect, so the popup fills the space below it; for example, 1920 px minus 400 gives
     * 1520 px. Earlier versions keep the WRAP_CONTENT height set in initViews.
     */
    private void showAnchored(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    /**
     * Stores the listener and, when nothing is chosen yet, selects the first group and its first
     * entry (with parsed data, the all-types group and catalog -1). It then loads that group's
     * items and drops the popup below parent, offset by anchorY. groups must not be empty, since
     * get(0) is called.
     */
    public void show(View parent, float alpha, int anchorY, OnCatalogSelectedListener listener) {
        this.listener = listener;
        if (selectedType.isEmpty()) {
            selectedType = groups.get(0).moneyType;
        }
        if (selectedCatalog.isEmpty()) {
            selectedCatalog = groups.get(0).items.get(0).tradeCatalog;
        }

        // The right-hand list is refilled with a copy of the items of the group matching
        // selectedType, so it agrees with the left-hand highlight.
        for (TypeGroup group : groups) {
            if (group.moneyType.equals(selectedType)) {
                gameAdapter.setItems(new ArrayList<>(group.items));
                break;
            }
        }
        showAnchored(this, parent, 0, anchorY);
    }
}
