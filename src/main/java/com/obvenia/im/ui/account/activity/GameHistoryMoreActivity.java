/*
 * Flattens the games of every catalog in App.getHomeBean() into one list and shows each game by
 * name in a plain one-line row, and a tap starts GameRecordActivity with that game's type. The
 * list is built once in initView, so games added to the home data later only appear after the
 * screen is created again. Missing home data, missing catalogs or a catalog with no games give a
 * shorter or empty list rather than a crash.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.GameCatalogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多游戏: every game of the home catalogs in one list; a tap opens that game's records
 * (GameRecordActivity with the "gameType" extra).
 */
public class GameHistoryMoreActivity extends SimpleActivity {
    ImageView iv_back;
    TextView textView;
    RecyclerView rvMoreGames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_history_more;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        textView.setText("更多游戏");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // The order follows the catalogs, then each catalog's own game order; a game listed in two
        // catalogs appears twice.
        final List<GameCatalogBean.GamesBean> games = new ArrayList<>();
        if (App.getHomeBean() != null && App.getHomeBean().getGameCatalogs() != null) {
            for (GameCatalogBean catalog : App.getHomeBean().getGameCatalogs()) {
                if (catalog.getGames() != null) games.addAll(catalog.getGames());
            }
        }
        rvMoreGames.setLayoutManager(new LinearLayoutManager(this));
        rvMoreGames.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1 provides the single TextView android.R.id.text1 that
                // onBindViewHolder fills in.
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                // An anonymous subclass because RecyclerView.ViewHolder is abstract; it caches no
                // views, so every bind looks up text1 again.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final GameCatalogBean.GamesBean game = games.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(game.getGameName());
                // The listener is replaced on every bind, so a recycled row opens the game it now
                // shows, not the one it first held.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(GameHistoryMoreActivity.this, GameRecordActivity.class)
                                .putExtra("gameType", game.getGameType()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return games.size();
            }
        });
    }
}
