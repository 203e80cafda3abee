/*
 * Drops a two-list picker below an anchor: one list of game categories and one of the games in the
 * chosen category. The fields selectedCode and selectedGameType hold the current category and
 * game, and both adapters read them whenever rows are bound, so changing them and refreshing an
 * adapter moves the highlight. show() fills defaults from the first category, loads that
 * category's games and keeps the category list for later rebuilds. Tapping a category swaps the
 * game list; tapping a game records it and reports it to the listener.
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
import com.obvenia.im.model.bean.GameCatalogBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

/**
 * 游戏类型选择
 */
public class TypeFilterPopup extends PopupWindow {
    private View contentView;
    private ListView categoryList;
    private ListView gameList;
    private Context context;
    /**
     * Set only by show(); category clicks rebuild the category adapter from it.
     */
    private List<GameCatalogBean> catalogs;
    private TypeSelectListener listener;
    private GameAdapter gameAdapter;
    /**
     * Empty means no choice yet; show() then falls back to the first category and its first game.
     */
    private String selectedCode = "";
    private String selectedGameType = "";

    public TypeFilterPopup(Context context, List<GameCatalogBean> catalogs) {
        super(context);
        this.context = context;
        initView();
        // Starts with no data; show() or a category click supplies the games.
        gameAdapter = new GameAdapter(context, null, R.layout.item_select);
        categoryList.setAdapter(new CategoryAdapter(context, new ArrayList<>(catalogs), R.layout.item_select));
        gameList.setAdapter(gameAdapter);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popup_select_history_games, null);

        categoryList = contentView.findViewById(R.id.lv_types);
        gameList = contentView.findViewById(R.id.lv_games);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT applies below API 24; on newer versions showDropDown() overrides the
        // height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View rootView = contentView.findViewById(R.id.cl_root);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On API 24 and above the height becomes the space below the anchor's visible bottom, e.g.
     * 2340 - 400 = 1940 px for an anchor ending at 400 px on a 2340 px screen.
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
     * Set before show() to preselect; an empty string is replaced by a default there.
     */
    public void setSelectedGameType(String selectedGameType) {
        this.selectedGameType = selectedGameType;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void show(View anchor, float bgAlpha, int offset, List<GameCatalogBean> categories, TypeSelectListener listener) {
        this.listener = listener;
        // The defaults assume categories is non-empty and its first entry has at least one game.
        if (selectedCode.isEmpty()) selectedCode = categories.get(0).getCode();
        if (selectedGameType.isEmpty())
            selectedGameType = categories.get(0).getGames().get(0).getGameType();
        categoryList.setAdapter(new CategoryAdapter(context, new ArrayList<>(categories), R.layout.item_select));
        // Loads the selected category's games; if no code matches, the game list keeps its
        // previous contents.
        for (GameCatalogBean b : categories) {
            if (b.getCode().equals(selectedCode)) {
                gameAdapter.setItems(new ArrayList<>(b.getGames()));
                break;
            }
        }
        this.catalogs = categories;
        showDropDown(this, anchor, 0, offset);
    }

    class CategoryAdapter extends BaseListAdapter<GameCatalogBean> {

        public CategoryAdapter(Context context, List<GameCatalogBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, final GameCatalogBean item) {
            holder.setText(R.id.tv_name, item.getName());

            // The selected category gets primary-coloured text on white; the others get black text
            // on light grey.
            if (item.getCode().equals(selectedCode)) {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.colorPrimary));
                holder.itemView.setBackgroundColor(context.getResources().getColor(cn.jiguang.imui.R.color.white));
            } else {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.black));
                holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected game is kept, so it stays highlighted only if its game type
                    // also appears in the new category.
                    selectedCode = item.getCode();
                    gameAdapter.clear();
                    gameAdapter.addAll(new ArrayList<>(item.getGames()));
                    // A fresh adapter is set so every category row rebinds with the new highlight.
                    categoryList.setAdapter(new CategoryAdapter(context, new ArrayList<>(catalogs), R.layout.item_select));
                }
            });
        }
    }

    class GameAdapter extends BaseListAdapter<GameCatalogBean.GamesBean> {

        public GameAdapter(Context context, List<GameCatalogBean.GamesBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, final GameCatalogBean.GamesBean item) {
            holder.setText(R.id.tv_name, item.getGameName());

            // Matching is by game type, so every listed game sharing the selected type is
            // highlighted.
            if (item.getGameType().equals(selectedGameType)) {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.colorPrimary));
                holder.setVisibility(R.id.iv_selected, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.black));
                holder.setVisibility(R.id.iv_selected, View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGameType = item.getGameType();
                    // Rebinding redraws the highlight before the listener runs, and the popup
                    // stays open.
                    notifyDataSetChanged();
                    if (listener != null) listener.onGameSelected(item);
                }
            });
        }
    }

    /**
     * Receives the tapped game; nothing here dismisses the popup afterwards.
     */
    public interface TypeSelectListener {
        void onGameSelected(GameCatalogBean.GamesBean bean);
    }
}
