/*
 * Shows the room list for one game. The game name and type come from the Intent. Up to five
 * top-user cards are filled from the app-wide home data. A ViewPager hosts a single
 * GameListFragment for that game type. The help button opens GameIntroductionActivity with the
 * same type and name, so it relies on initView having already stored them.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.RoomsTitleGame;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.main.view.RoundImageView;
import com.obvenia.im.ui.rooms.fragment.GameListFragment;
import com.google.android.material.tabs.TabLayout;

import app.helper.ImageLoader2;
import app.misc.LoadingDialog;

import app.presenter.RoomsPresenter;

import app.storage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class RoomsActivity extends BaseActivity<RoomsPresenter> {
    private String gameName;

    /**
     * Holds exactly one entry, added in initView. The pager adapter shares this same list.
     */
    private List<RoomsTitleGame> gameTitles;

    private GamePagerAdapter pagerAdapter;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.title_name)
    TextView title_name;

    @BindView(R.id.tv_god_1)
    TextView tvGod1;
    @BindView(R.id.tv_god_2)
    TextView tvGod2;
    @BindView(R.id.tv_god_3)
    TextView tvGod3;
    @BindView(R.id.tv_god_4)
    TextView tvGod4;
    @BindView(R.id.tv_god_5)
    TextView tvGod5;

    @BindView(R.id.iv_god_1)
    RoundImageView ivGod1;
    @BindView(R.id.iv_god_2)
    RoundImageView ivGod2;
    @BindView(R.id.iv_god_3)
    RoundImageView ivGod3;
    @BindView(R.id.iv_god_4)
    RoundImageView ivGod4;
    @BindView(R.id.iv_god_5)
    RoundImageView ivGod5;

    @BindView(R.id.iv_god_1_border)
    ImageView ivGod1Border;
    @BindView(R.id.iv_god_2_border)
    ImageView ivGod2Border;
    @BindView(R.id.iv_god_3_border)
    ImageView ivGod3Border;
    @BindView(R.id.iv_god_4_border)
    ImageView ivGod4Border;
    @BindView(R.id.iv_god_5_border)
    ImageView ivGod5Border;

    @BindView(R.id.container)
    NoScrollViewPager viewPager;

    @BindView(R.id.circular_list)
    LinearLayout circular_list;

    @BindView(R.id.help)
    ImageView imageView;

    public void back(View v) {
        finishActivity();
    }

    @OnClick(R.id.help)
    public void help(View view) {
        new StringBuilder().append("help: ").append(gameType);
        startActivity(new Intent(this, GameIntroductionActivity.class).putExtra("gameType", gameType).putExtra("gameName", gameName));
    }

    List<ImageView> godImageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rooms;
    }

    int godCount = 4;
    private boolean loaded = false;

    /**
     * Starts as "", but initView overwrites it with the Intent extra, which is null when the extra
     * is missing.
     */
    private String gameType = "";

    // 狀態欄高度適配
    private void adaptStatusBarHeight() {
        // The top bar is padded down by the status bar height and grown by the same amount, so its
        // content keeps its height below the status bar. For example, a 48 px bar with a 24 px
        // status bar becomes 72 px tall with 24 px top padding.
        View topTitle = findViewById(R.id.top_title);
        if (topTitle != null) {
            topTitle.setPadding(0, SimpleActivity.getStatusBarHeight(this), 0, 0);
            // The cast requires the top bar's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
            // Adding to height assumes the layout gives it a fixed size rather than a negative
            // WRAP_CONTENT or MATCH_PARENT constant.
            params.height += SimpleActivity.getStatusBarHeight(this);
            topTitle.setLayoutParams(params);
        }
    }

    @Override
    protected void initView() {
        adaptStatusBarHeight();
        LoadingDialog.dismiss();
        statusBarHelper.setTranslucent(false);
        gameTitles = new ArrayList<>();
        Intent intent = getIntent();
        gameName = intent.getStringExtra("gameName");
        gameType = intent.getStringExtra("gameType");
        title_name.setText("房间列表");
        viewPager.setNoScroll(true);
        // Linking happens before the adapter is set; TabLayout picks the adapter up once it is
        // attached. Because getPageTitle returns null, the tab has no text.
        tabLayout.setupWithViewPager(viewPager);
        if (UserManager.getInstance().getCurrentUser() == null) {
            new ArrayList<>();
        }
        // The three arrays are index-aligned: slot i of each belongs to the same card.
        TextView[] tvGods = {tvGod1, tvGod2, tvGod3, tvGod4, tvGod5};
        ImageView[] ivGods = {ivGod1, ivGod2, ivGod3, ivGod4, ivGod5};
        ImageView[] ivGodsBorder = {ivGod1Border, ivGod2Border, ivGod3Border, ivGod4Border, ivGod5Border};

        // The loop reads indexes 0-4, stopping early when the top list has fewer than five
        // users.
        if (App.getHomeBean() != null && App.getHomeBean().getTopUsers().size() != 0) {
            for (int i = 0; i < 5 && i < App.getHomeBean().getTopUsers().size(); i++) { // 直接使用前5個高手
                // Cards past the end of the top-user list keep their layout defaults.
                bindGodCard(tvGods[i], ivGods[i], ivGodsBorder[i], App.getHomeBean().getTopUsers().get(i));
            }
        }
        // Only the game name and type are filled; the other two fields are empty strings.
        gameTitles.add(new RoomsTitleGame("", gameName, "", gameType));
        pagerAdapter = new GamePagerAdapter(getSupportFragmentManager(), gameTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    /**
     * Name and avatar are always set. Levels 4–5 get the yin border and 6 or more get jin. Below 4
     * the border is left untouched, so its layout visibility stays.
     */
    public void bindGodCard(TextView tvName, ImageView avatar, ImageView border, User user) {
        tvName.setText(user.getDisplayName());
        ImageLoader2.with(this).loadAvatarImage(avatar, user.getAvatar());
        // getLevel() is never null: User reads a null level as 0.
        if (user.getLevel() >= 4 && user.getLevel() <= 5) { // 4-5級
            border.setImageResource(R.drawable.yin);
            border.setVisibility(View.VISIBLE);
        } else if (user.getLevel() >= 6) { // 6級以上
            border.setImageResource(R.drawable.jin);
            border.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates one GameListFragment per title. The "gameIcon" and "isTwoRows" extras are read from
     * the activity's Intent each time getItem runs, and isTwoRows defaults to false.
     */
    public class GamePagerAdapter extends FragmentPagerAdapter {
        List<RoomsTitleGame> titles;

        public GamePagerAdapter(FragmentManager fm, List<RoomsTitleGame> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            return GameListFragment.newInstance(titles.get(position).getGameType(),
                    RoomsActivity.this.getIntent().getStringExtra("gameIcon"),
                    RoomsActivity.this.getIntent().getBooleanExtra("isTwoRows", false));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
