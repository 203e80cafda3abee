/*
 * Shows one game's records over one period, with type and date pickers in the header that re-query
 * a HistoryFragment found in the layout. initView sets up the fragment with query type 1, the
 * chosen game and today from midnight to now, then loads it. The type popup swaps the game and
 * reloads, and the date popup hands its code to loadDateRange. The game list is read from
 * App.getHomeBean() each time, while the static homeCatalogs is overwritten from UserManager on
 * every initView and sent to HistorySearchActivity as JSON.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.GameCatalogBean;
import com.obvenia.im.model.bean.HomeCatalog;
import com.obvenia.im.ui.account.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils;
import app.helper.JsonUtils;
import app.presenter2.DefaultPresenter;
import app.storage.UserManager;
import app.ui.gamehistory.DateFilterPopup;
import app.ui.gamehistory.TypeFilterPopup;

/**
 * Game records (/game/history) filtered by game and period. The list is a HistoryFragment in game
 * record mode (query type 1), declared in the layout as R.id.fragment like OwnerIncomeDetailActivity;
 * each new filter reloads it. The "gameType" extra (from a room) preselects the game.
 */
public class GameRecordActivity extends BaseActivity<DefaultPresenter> {

    /** The game rooms' titles; read by HistorySearchTypeActivity for its type-1 choices. */
    public static List<HomeCatalog> homeCatalogs = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_date)
    ImageView ivDate;

    /**
     * Looked up in initView once the layout exists; the popup listeners below assume it is already
     * set.
     */
    private HistoryFragment historyFragment;
    /**
     * Created on the first type tap and then reused, so its constructor only ever sees the
     * catalogs of that first tap; later taps pass the current list to show().
     */
    private TypeFilterPopup typeFilterPopup;
    private DateFilterPopup dateFilterPopup;
    /**
     * The three date choices, passed to the popup on every show; selectDate rewrites their
     * selected flags so exactly one is true.
     */
    private List<DateFilterPopup.DateOption> dateOptions;

    /**
     * After a match gameType and gameName belong to the same game; when the extra names a game
     * missing from the catalogs, gameType keeps that value while gameName stays null.
     */
    private String gameType;
    private String gameName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_record;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        tv_title.setText("游戏记录");
        List<HomeCatalog> titles = UserManager.getInstance().getGameRoomTitles();
        // A null from UserManager becomes an empty list, so the search screen receives an empty
        // JSON array rather than null.
        homeCatalogs = titles == null ? new ArrayList<HomeCatalog>() : titles;

        // The detail icon opens the search form for game records.
        iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GameRecordActivity.this, HistorySearchActivity.class)
                        .putExtra("type", 1)
                        .putExtra("homeCatalogs", JsonUtils.getGson().toJson(homeCatalogs)));
            }
        });

        List<GameCatalogBean> catalogs = getCatalogs();
        gameType = getIntent().getStringExtra("gameType");
        // Example: with no extra and catalogs A {g1, g2} and B {g3}, g1 is chosen; with extra g3,
        // A has no match and B gives g3. The inner break only leaves one catalog, which is why
        // gameName is checked below.
        for (GameCatalogBean catalog : catalogs) {
            if (catalog.getGames() == null) continue;
            for (GameCatalogBean.GamesBean game : catalog.getGames()) {
                // Without a preselected game the first one is taken, as the type popup does.
                if (gameType == null || gameType.equals(game.getGameType())) {
                    gameType = game.getGameType();
                    gameName = game.getGameName();
                    break;
                }
            }
            if (gameName != null) break;
        }
        tvType.setText(gameName == null ? "全部" : gameName);

        // Created with an empty list because DateOption is an inner class that needs this popup
        // instance; the real options are built next and passed on each show.
        dateFilterPopup = new DateFilterPopup(this, new ArrayList<DateFilterPopup.DateOption>());
        dateOptions = new ArrayList<>();
        // Today starts selected, matching the range given to the fragment below.
        dateOptions.add(dateFilterPopup.new DateOption("今天", "today", true));
        dateOptions.add(dateFilterPopup.new DateOption("昨天", "yesterday", false));
        dateOptions.add(dateFilterPopup.new DateOption("最近七天", "recent7days", false));
        tvDate.setText("今天");

        // The fragment is declared in the layout, so it exists once the content view is set; a
        // layout without R.id.fragment would make the next line throw.
        historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        historyFragment.setQueryType(1);
        historyFragment.setGameType(gameType);
        historyFragment.setTitle(gameName == null ? "" : gameName);
        // Today from 00:00:00 up to the current time, the same default HistoryActivity uses when
        // there is no search.
        historyFragment.setStartDate(DateUtils.getToday() + " 00:00:00");
        historyFragment.setEndDate(DateUtils.getNow());
        historyFragment.loadData(true);
    }

    /**
     * Never returns null; an empty list makes a type tap show 暂无游戏 instead of opening the popup.
     */
    private List<GameCatalogBean> getCatalogs() {
        if (App.getHomeBean() == null || App.getHomeBean().getGameCatalogs() == null) {
            return new ArrayList<>();
        }
        return App.getHomeBean().getGameCatalogs();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finishActivity();
    }

    @OnClick({R.id.ll_type, R.id.ll_date})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                List<GameCatalogBean> catalogs = getCatalogs();
                if (catalogs.isEmpty()) {
                    showToast("暂无游戏");
                    return;
                }
                if (typeFilterPopup == null) typeFilterPopup = new TypeFilterPopup(this, catalogs);
                // The current choice is passed each time so the popup marks it, including a game
                // picked through an earlier popup.
                if (gameType != null) typeFilterPopup.setSelectedGameType(gameType);
                typeFilterPopup.show(view, 0.5f, 0, catalogs, new TypeFilterPopup.TypeSelectListener() {
                    @Override
                    public void onGameSelected(GameCatalogBean.GamesBean bean) {
                        // No date setter is called here, so the fragment keeps whatever range it
                        // had; only the game, title and results change.
                        typeFilterPopup.dismiss();
                        gameType = bean.getGameType();
                        gameName = bean.getGameName();
                        tvType.setText(gameName);
                        historyFragment.setGameType(gameType);
                        historyFragment.setTitle(gameName);
                        historyFragment.loadData(true);
                    }
                });
                break;
            case R.id.ll_date:
                // The arrow icon is swapped while the popup is open and restored by the dismiss
                // listener, which is set again on every tap and also runs after a selection.
                ivDate.setImageResource(R.drawable.gdb);
                dateFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivDate.setImageResource(R.drawable.gda);
                    }
                });
                dateFilterPopup.show(view, 0.5f, 0, dateOptions, new DateFilterPopup.DateSelectListener() {
                    @Override
                    public void onItemSelected(DateFilterPopup.DateOption option) {
                        dateFilterPopup.dismiss();
                        selectDate(option);
                    }
                });
                break;
        }
    }

    /** Today, yesterday (a full day) or the last seven days up to now; the list is reloaded. */
    private void selectDate(DateFilterPopup.DateOption option) {
        // Compared by reference, so only the chosen option stays marked and the popup shows it as
        // chosen next time.
        for (DateFilterPopup.DateOption o : dateOptions) o.selected = o == option;
        tvDate.setText(option.title);
        // The fragment works out the start and end from the code; tvDate only shows the title.
        historyFragment.loadDateRange(option.code);
    }
}
