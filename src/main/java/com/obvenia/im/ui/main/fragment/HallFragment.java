/*
 * Builds the hall screen. initView inflates a header and footer, sizes images from the screen
 * width, shows any cached home data and then asks the presenter for fresh data, which returns
 * through showHomeData to fill the banner, promo images, floating image and grouped game grid. The
 * presenter calls back through the HallView methods, and banner or game taps go through
 * onBannerClick or the adapter's click listener to activities, web views or presenter calls. State
 * shared across methods includes App's home bean, the marquee position kept with
 * App.setNetworkStatus between onPause and updateMarqueeNotices, and two sets that stop popup and
 * notice dialogs from repeating. Lifecycle methods start and stop the marquee and banner and
 * cancel the animation timer.
 */
package com.obvenia.im.ui.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.imui.commons.Data;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.BannerBean;
import com.obvenia.im.model.bean.GameBean;
import com.obvenia.im.model.bean.GameCatalogBean;
import com.obvenia.im.model.bean.GameNotice;
import com.obvenia.im.model.bean.GamesBean;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.RoomInfo;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.H5GameActivity;
import com.obvenia.im.ui.main.activity.InviteActivity;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.activity.SubordinateActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.main.view.FixGridLayout;
import com.obvenia.im.ui.main.view.RoundCornerImageView;
import com.obvenia.im.ui.rooms.activity.AllTrendsActivity;
import com.obvenia.im.ui.rooms.activity.Az10RoomActivity;
import com.obvenia.im.ui.rooms.activity.BaoBaoNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.BoonRoomActivity;
import com.obvenia.im.ui.rooms.activity.CQSSCRoomActivity;
import com.obvenia.im.ui.rooms.activity.DGDJRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivity;
import com.obvenia.im.ui.rooms.activity.HundredCowRoomActivity;
import com.obvenia.im.ui.rooms.activity.KSRoomActivity;
import com.obvenia.im.ui.rooms.activity.MHRoomActivity;
import com.obvenia.im.ui.rooms.activity.NiuNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.PCEggRoomActivity;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;
import com.obvenia.im.ui.rooms.activity.RoomsActivity;
import com.obvenia.im.ui.rooms.activity.SaoLeiRoomActivity;
import com.obvenia.im.ui.rooms.activity.SaoleicaiActivity;
import com.obvenia.im.ui.rooms.activity.YULEActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.storage.UserManager;
import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.dialog.SmileAlertDialog;
import app.view.contract.HallView;
import app.ui.gamehistory.DrawableSpan;
import app.ui.gamehistory.InputDialog;
import app.ui.gamehistory.MessageDialog;
import app.ui.gamehistory.PopupDialog;
import app.ui.gamehistory.ThreeChoiceDialog;
import app.helper.DensityUtil2;
import app.helper.ImageLoader2;
import app.helper.PriceFormatter;
import app.presenter.HomePresenter;
import utils.ScrollViewHelper;
import app.socket.WebSocketManager;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class HallFragment extends BaseFragment<HomePresenter> implements HallView {


    /**
     * Last room-ID input dialog built from a banner or game tap; enterRoom dismisses it once the
     * presenter has resolved a room.
     */
    private InputDialog inputDialog;

    @BindView(R.id.sv_main)
    ScrollView svMain;

    @BindView(R.id.rv_games)
    RecyclerView rvGames;

    /**
     * Created on the first showHomeData call and reused after that. While it is null, the
     * RecyclerView still needs its layout manager, divider, header and footer.
     */
    private GameGroupAdapter gameAdapter;

    /**
     * Allocated on the first showHomeData call, cleared on later ones and set to null in
     * onDestroy, together with gameBeanCache.
     */
    private ArrayList<GameBean> gameList;
    private ArrayList<GameBean> gameBeanCache;

    /**
     * Inflated once in initView and attached to the adapter as header and footer. The money text,
     * marquee, banner and promo images are looked up inside these views, not in the fragment
     * layout.
     */
    private View headerView;
    private View footerView;

    ImageView bottomImage;

    MarqueeView marqueeView;

    Banner banner;

    TextView mineMoneyText;
    RoundCornerImageView topLeftImage;
    RoundCornerImageView topRightImage;

    View waiterButton;

    /**
     * Kept so that showLoadFailDialog can skip a second copy while one is showing, and so
     * dismissLoadFailDialog can close it.
     */
    private SmileAlertDialog errorDialog;

    /**
     * Draggable image bound from the fragment layout. It stays hidden until home data carries a
     * float banner URL, then FloatingAnimationTask animates it.
     */
    @BindView(R.id.iv_floating)
    ImageView ivFloating;

    /**
     * Screen size in pixels, set in initView; the height has 55dp taken off. Both values bound the
     * floating image while it is dragged.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Marquee entries, two notices per entry. They are built once, so updateMarqueeNotices does
     * nothing more until onDestroy sets this back to null.
     */
    private List<SpannableString> noticeSpans;

    Unbinder unbinder;

    // 轮播图比例
    private final float bannerAspectRatio = 2.2f;

    /**
     * URLs of popup banners already shown, so a reload does not show the same popup again. Tapping
     * a popup removes its URL, which lets it appear on a later load.
     */
    private Set<String> shownPopupUrls = new HashSet<>();
    /**
     * Codes of notice dialogs already shown; showNoticeDialogs skips a notice whose code is in
     * here.
     */
    private Set<String> shownNoticeCodes = new HashSet<>();
    private boolean firstLoad = true;
    /**
     * Read from App's home bean in initView; it picks which balance refresh onResume requests from
     * the presenter.
     */
    private boolean tcgEnabled;
    /**
     * Repeats the floating-image animation every 3 seconds. It is replaced on each home load that
     * has a float banner and cancelled in onDestroy.
     */
    private Timer floatingTimer;
    /**
     * Time of the last home request; onResume reloads only when this is more than 180 seconds old.
     */
    private Date lastRefreshTime;

    /**
     * Runs after the presenter refreshes the invite URL. A logged-out user sees a toast with the
     * app name; a logged-in user gets the invite screen.
     */
    private void onInviteClick() {
        if (!App.getInstance().isLoggedIn()) {
            ToastUtil.show(App.getInstance().getAppName());
        } else {
            startActivity(new Intent(getActivity(), InviteActivity.class));
        }
    }

    /**
     * Handles a popup image tap like any other banner, closes the dialog, then forgets the URL so
     * the same popup can show on a later load.
     */
    private void onPopupBannerConfirmed(BannerBean banner, DialogInterface dialog, int which) {
        onBannerClick(banner);
        dialog.dismiss();
        shownPopupUrls.remove(banner.getUrl());
    }

    /**
     * Shows one message dialog per notice. Each code is recorded before its dialog shows, so a
     * code repeated in this list or in a later load appears only once.
     */
    private void showNoticeDialogs(List<BannerBean> notices) {
        for (BannerBean notice : notices) {
            if(shownNoticeCodes.contains(notice.getCode())) {
                continue;
            }
            shownNoticeCodes.add(notice.getCode());
            new MessageDialog.MessageDialogBuilder(getContext())
                    .setTitle(notice.getName())
                    .setContent(notice.getDescription())
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Called by the presenter and by initView 1.5 seconds after setup. It returns early when the
     * error dialog is already showing or the adapter already holds game groups, so cached or
     * loaded data suppresses it.
     */
    @Override
    public void showLoadFailDialog() {
        try {
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            if (gameAdapter != null && gameAdapter.getItems() != null && !gameAdapter.getItems().isEmpty()) return;
            // Closes any loading spinner before the error dialog takes its place.
            LoadingDialog.dismiss();

            errorDialog = new SmileAlertDialog.SmileAlertBuilder(getContext(), 0)
                    .setMessage("无法加载游戏数据，请检查连接后重试")
                    .setConfirmText("重试")

                    .setConfirmListener(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry reconnects only when the socket manager exists, and then shows
                            // a reconnecting spinner. Otherwise the dialog just closes.
                            if (WebSocketManager.isInitialized()) {
                                WebSocketManager.getInstance().reconnect();
                                LoadingDialog.show(getContext(), "正在重连...");
                            }
                        }
                    })

                    .setCancelListener(new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling quits the whole app instead of only closing the dialog.
                            App.getInstance().exitApp();
                        }
                    }).getDialog();
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isTcg false, the URL opens in H5GameActivity with the isTcg extra set to true. With
     * isTcg true, it goes to an external VIEW intent, and a failure such as no app to handle it is
     * only printed.
     */
    @Override
    public void openGameUrl(String url, boolean isTcg) {

        if (!isTcg) {
            startActivity(new Intent(getActivity(), H5GameActivity.class).putExtra("url", url).putExtra("isTcg", true));
        } else {
            try {
                startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds the annotated views, and
        // onDestroyView releases that binding through the Unbinder.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating timer and the marquee, then drops the lists, adapter, marquee
        // entries and both seen-sets. Because the sets become null, nothing may use them after
        // this.
        if (floatingTimer != null) {
            floatingTimer.cancel();
            floatingTimer = null;
        }
        if (marqueeView != null) marqueeView.stopFlipping();
        gameList = null;
        gameBeanCache = null;
        gameAdapter = null;
        noticeSpans = null;
        shownPopupUrls.clear();
        shownNoticeCodes.clear();
        shownNoticeCodes = null;
        shownPopupUrls = null;
    }

    @Override
    public void updateMarqueeNotices() {
        // Runs only while no marquee entries exist and App holds game notices, so repeated calls
        // do not rebuild a running marquee.
        if (this.noticeSpans == null && App.getInstance().getGameNotices() != null) {
            this.noticeSpans = new ArrayList<>();
            // i advances by two per pass, once in the loop header and once at the end of the body.
            // Notices 0 and 1 share the first entry, 2 and 3 the second, and an odd last notice
            // gets a null partner and a one-line entry; five notices give three entries.
            for(int i=0; i<App.getInstance().getGameNotices().size(); i++) {
                GameNotice n = App.getInstance().getGameNotices().get(i);
                GameNotice n2 = App.getInstance().getGameNotices().size() > i + 1 ? App.getInstance().getGameNotices().get(i + 1) : null;
                this.noticeSpans.add(buildNoticeText(n, n2));
                i++;
            }
            if (this.noticeSpans.size() > 0) {
                // move the items up to the saved marquee position to the end of the list
                for (int i = 0; i <= App.getInstance().getNetworkStatus(); i++) {
                    // The saved position comes from App.getNetworkStatus, stored in onPause and
                    // reset to 0 by showHomeData. With entries A,B,C,D and position 1, the loop
                    // runs for i = 0 and 1: A moves to the end (B,C,D,A), then the item at index
                    // 1, C, moves (B,D,A,C).
                    noticeSpans.add(noticeSpans.get(i));
                    noticeSpans.remove(i);
                }
            }

            // Clears views left from an earlier list before startWithList adds the new entries.
            this.marqueeView.removeAllViews();
            this.marqueeView.removeAllViewsInLayout();

            this.marqueeView.startWithList(this.noticeSpans);
        }
    }

    @Override
    public void refreshMainTab() {
        // Waits 200 ms, then asks the host MainActivity on the UI thread to show its guide. A host
        // of another type, or any failure inside, only prints a stack trace.
        rvGames.postDelayed(new Runnable() {

            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ((MainActivity) getActivity()).showGuide();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                    }
                });
            }
        }, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void enterRoom(RoomInfo room) {
        // Runs when the presenter has resolved a room. It closes the room-ID dialog and the
        // spinner, picks a room screen by game type, and starts it with the room's IDs, name,
        // quick icon and a chat type of 3.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        LoadingDialog.dismiss();

        // DragonRoomActivity is the default for any game type found in none of the lists below.
        Class c = DragonRoomActivity.class;
        // PCEGG sits in its own if, outside the else-if chain. A PCEGG type keeps
        // PCEggRoomActivity only if it matches none of the later lists, because any later match
        // overwrites c.
        if (GameTypes.PCEGG.contains(room.getGameType())) {
        c = PCEggRoomActivity.class;}
        if (GameTypes.DGDJ.contains(room.getGameType())) {
        c = DGDJRoomActivity.class;
        } else if (GameTypes.NIUNIU.contains(room.getGameType())
                || GameTypes.NOWATERNIU.contains(room.getGameType())) {
        c = NiuNiuRoomActivity.class;
        } else if (GameTypes.SAOLEI.contains(room.getGameType())) {
        c = SaoLeiRoomActivity.class;
        } else if (GameTypes.BAOBAOCAI.contains(room.getGameType())) {
        c = HongbaocaiRoomActivity.class;
        } else if (GameTypes.BAOBAONIU.contains(room.getGameType())) {
        c = BaoBaoNiuRoomActivity.class;
        } else if (GameTypes.FULIFANG.contains(room.getGameType())) {
        c = BoonRoomActivity.class;
        } else if (GameTypes.SAOLEICAI.contains(room.getGameType())) {
        c = SaoleicaiActivity.class;
        } else if (GameTypes.SAICHE.contains(room.getGameType())) {
        c = Pk10RoomActivity.class;
        } else if (GameTypes.SSC.contains(room.getGameType())) {
        c = CQSSCRoomActivity.class;
        } else if (GameTypes.HUNDREDNIU.contains(room.getGameType())) {
        c = HundredCowRoomActivity.class;
        } else if (GameTypes.YULEFANG.contains(room.getGameType())) {
        c = YULEActivity.class;
        } else if (GameTypes.MH.contains(room.getGameType())) {
        c = MHRoomActivity.class;
        } else if (GameTypes.KS.contains(room.getGameType())) {
        c = KSRoomActivity.class;
        } else if (GameTypes.AZ10FT.contains(room.getGameType())) {
        c = Az10RoomActivity.class;
        }

        startActivity(new Intent(getActivity(), c).putExtra("userId", room.getImId()).putExtra("GroupName", room.getRoomName()).putExtra("gameType", room.getGameType()).putExtra("iconUrl", room.getQuickIcon()).putExtra("chatType", 3).putExtra("GroupId", room.getRoomId()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the marquee's current position (0 when no line is showing) through
        // App.setNetworkStatus, so updateMarqueeNotices can resume from it, then stops flipping.
        App.getInstance().setNetworkStatus(this.marqueeView.getCurrentView() == null ? 0 : this.marqueeView.getPosition());
        if (this.marqueeView != null) this.marqueeView.stopFlipping();
    }

    @Override
    protected void initView() {
        // TCG games count as enabled only when the home bean exists and its flag equals "y"
        // exactly.
        tcgEnabled = App.getHomeBean()!=null && App.getHomeBean().getEnable_tcg_game()!=null && App.getHomeBean().getEnable_tcg_game().equals("y");

        // The load-fail check runs 1.5 seconds later and acts only if no game groups have arrived
        // by then.
        new Handler().postDelayed(this::showLoadFailDialog, 1500);
        // Loads the seen red-packet IDs for the current user ID, converted to a string by
        // concatenation.
        UserManager.getInstance().loadSeenRedPacketIds("" + Data.userId);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();
        // 55dp is removed from the height, so a dragged floating image is clamped above that band
        // at the bottom of the screen.
        screenHeight = wm.getDefaultDisplay().getHeight() - DensityUtil2.dp2px(getContext(), 55);
        headerView = getLayoutInflater().inflate(R.layout.hall_header, null);
        footerView = getLayoutInflater().inflate(R.layout.hall_footer, null);
        mineMoneyText = headerView.findViewById(R.id.tv_mine_money);
        View layout = headerView.findViewById(R.id.ll_header_btns);
        // Top padding equal to the status bar height keeps the header buttons clear of the status
        // bar.
        layout.setPadding(0, SimpleActivity.getStatusBarHeight(getContext()), 0, 0);


        waiterButton = headerView.findViewById(R.id.tv_waiter);
        waiterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the home bean's open_csm flag is "y", a chat with waiter record 1 opens in
                // the app. Otherwise the url_kf link opens, either externally or in
                // WebviewActivity, as the waiterLinkOuterWebView boolean resource decides.
                if (App.getHomeBean().getOpen_csm().equals("y")) {
                    // In chat mode, users of type 06 get no response from this button.
                    if (UserManager.getInstance().getUser().getUserType().equals("06")) {
                        return;
                    }
                    LoadingDialog.show(getContext(), "正在申请客服...");

                    // With no waiter groups, the spinner closes and a toast appears instead of a
                    // chat.
                    if (UserManager.getInstance().getWaiterGroups(getContext()) == null) {
                        LoadingDialog.dismiss();
                        ToastUtil.show("没有客服记录");
                        return;
                    }

                    String nickName = "客服";
                    // The chat title is the name of the waiter group with record ID 1, or the
                    // default name when no group matches.
                    for (WaiterGroupsDataBean wgdb : UserManager.getInstance().getWaiterGroups(getContext())) {
                        if (wgdb.getRecordId() == 1) {
                            nickName = wgdb.getGroupName();
                            break;
                        }
                    }
                    LoadingDialog.dismiss();
                    Intent intent = new Intent(getContext(), WaiterChatActivity.class).putExtra("userId", 1).putExtra("recordId", 1).putExtra("first", true).putExtra("nickName", nickName);

                    startActivity(intent);
                    return;
                }
                if (App.getHomeBean().getUrl_kf() != null) {
                    if (getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                        try {
                            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(App.getHomeBean().getUrl_kf())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent webIntent = new Intent(getContext(), WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf());

                        startActivity(webIntent);
                    }
                } else {
                    ToastUtil.show("暂无客服");
                }

            }
        });

        mineMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the balance opens the recharge screen.
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        bottomImage = footerView.findViewById(R.id.iv_bottom);
        marqueeView = headerView.findViewById(R.id.marqueeView);
        banner = headerView.findViewById(R.id.banner);


        topLeftImage = headerView.findViewById(R.id.iv_top_left);
        ViewGroup.LayoutParams layoutParams1 = topLeftImage.getLayoutParams();
        // The two promo images share a row. Each is half the screen width minus 24dp, with a
        // height of 0.38 times that width. At 1080px and 3x density: (1080 - 72) / 2 = 504px wide
        // and (int) 191.52 = 191px high.
        layoutParams1.width = (screenWidth - DensityUtil2.dp2px(getContext(), 24)) / 2;
        layoutParams1.height = (int) (layoutParams1.width * 0.38);
        topLeftImage.setLayoutParams(layoutParams1);

        topRightImage = headerView.findViewById(R.id.iv_top_right);
        // The right image reuses the same LayoutParams object, so both images share one size.
        topRightImage.setLayoutParams(layoutParams1);


        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner spans the full width, and its height follows the 2.2 ratio: 1080px wide gives
        // (int) (1080 / 2.2) = 490px high.
        bannerParams.height = (int) ((bannerParams.width = screenWidth) / bannerAspectRatio);
        banner.setLayoutParams(bannerParams);

        // Drag handler for the floating image. A press records its start point; each move clamps
        // the top between 0 and screenHeight minus the view height and lays the view out at the
        // right screen edge. On release, the view is pinned with margins, or the event counts as a
        // click when the finger moved 2px or less on both axes.
        ivFloating.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener drag state: the press start point, the last computed position, and the
            // finger's offset inside the view.
            int lastX, lastY;
            int left, top;
            int[] off = {0, 0};

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = rawX;
                        lastY = rawY;
                        off[0] = (int) event.getX();
                        // off stores where the finger sits inside the view: x from the event's
                        // local coordinate, y as raw y minus the view's top. The view then moves
                        // with the finger instead of jumping.
                        off[1] = rawY - v.getTop();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // left is clamped to the screen, but the layout call below always places
                        // the view flush with the right edge, so only the vertical position
                        // follows the finger.
                        left = rawX - off[0];
                        top = rawY - off[1];
                        if (left < 0) {
                            left = 0;
                        }
                        if ((left + v.getWidth()) > screenWidth) {
                            left = screenWidth - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                        }
                        if ((top + v.getHeight()) > screenHeight) {
                            top = screenHeight - v.getHeight();
                        }
                        v.layout(screenWidth - v.getWidth(), top, screenWidth, top + v.getHeight());
                        break;
                    case MotionEvent.ACTION_UP:
                        // More than 2px of travel on either axis counts as a drag. The final top
                        // is kept through margins, so the next layout pass keeps that position. A
                        // smaller move runs the click listener set by showHomeData.
                        if ((Math.abs(rawX - lastX) > 2) || (Math.abs(rawY - lastY) > 2)) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(screenWidth - v.getWidth(), top, 0, 0);
                            params.gravity = Gravity.NO_GRAVITY;
                            v.setLayoutParams(params);
                            return true;
                        } else {
                            v.performClick();
                            return true;
                        }
                    default:
                        break;
                }

                // Other actions, including ACTION_DOWN, return false, so the view's own touch
                // handling also receives them.
                return false;
            }
        });

        HomeBean homeBean = UserManager.getInstance().getCachedHome();
        if(homeBean != null && homeBean.getGameCatalogs() != null) {
            // Cached home data is shown at once with refresh set to true, which skips the popup
            // and notice dialogs. The fresh request below comes back through showHomeData again.
            showHomeData(homeBean, true);
        }

        // The time is stored just before the request, so onResume's 180-second check counts from
        // the request.
        lastRefreshTime = new Date(System.currentTimeMillis());
        presenter.loadHomePage("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the marquee and refreshes the balance, using the TCG-specific call or the plain
        // one. Returns before that when the presenter has not been injected.
        if (marqueeView != null) marqueeView.startFlipping();
        if(presenter == null) {
            return;
        }
        if(tcgEnabled) {
            presenter.refreshBalance();
        } else {
            presenter.refreshUserBalance();
        }

        // Reloads at most once per 180 seconds: a request at t = 0 s is repeated only by a resume
        // after t = 180 s.
        if(lastRefreshTime == null || (lastRefreshTime.getTime() + 180 * 1000) < System.currentTimeMillis()) {
            presenter.loadHomePage("1");
            lastRefreshTime = new Date(System.currentTimeMillis());
        }
    }

    @Override
    protected void initView2() {
        // Builds the dependency component and injects this fragment, which supplies the presenter
        // used by the other methods.
        this.createComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips and the banner auto-plays only while the fragment is started; onStop
        // halts both.
        if (marqueeView != null) marqueeView.startFlipping();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) marqueeView.stopFlipping();
        banner.stopAutoPlay();
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showSpringDialog() {
        // The home bean is read once, when the dialog is built. Each of the three buttons opens
        // the spring activity URL in a token-carrying web view, the first and third with
        // springData "1" and the second with "2".
        HomeBean home = App.getHomeBean();
        new ThreeChoiceDialog.ThreeChoiceDialogBuilder(getContext()).setFirstButtonListener(new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", home.getSpringActivity().getUrl()).putExtra("needToken", true).putExtra("springData", "1"));
                dialog.dismiss();
            }
        })

                .setSecondButtonListener(new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", home.getSpringActivity().getUrl()).putExtra("needToken", true).putExtra("springData", "2"));
                        dialog.dismiss();
                    }
                })

                .setThirdButtonListener(new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", home.getSpringActivity().getUrl()).putExtra("needToken", true).putExtra("springData", "1"));

                        dialog.dismiss();
                    }
                })

                .show();

    }

    /**
     * Builds one marquee entry from one or two notices. Each line is a four-character placeholder
     * followed by a congratulation with the masked nickname, the room and the amount as an int.
     * Amounts are coloured red and placeholders are replaced by a drawable; any exception gives an
     * empty span.
     */
    protected SpannableString buildNoticeText(GameNotice n, GameNotice n2) {

        try {
            int length = this.marqueeView.getMeasuredWidth() / DensityUtil2.sp2px(getContext(), 12);
            // Amounts are parsed as doubles and truncated toward zero, so "12.9" becomes "12".
            String amount = (int) Double.parseDouble(n.getAmount()) + "";
            String amount2 = n2 != null ? (int) Double.parseDouble(n2.getAmount()) + "" : "";

            // A nickname longer than two characters keeps its first two plus "*": "Alexander"
            // shows as "Al*", while "Al" stays unchanged.
            String nickName = n.getNickName().length() > 2 ? n.getNickName().substring(0, 2) + "*" : n.getNickName();
            String messageText = "恭喜【" + nickName + "】" + "在" + n.getRoomName() + "赢得" + amount + " !";

            String nickName2 = n2 != null ? (n2.getNickName().length() > 2 ? (n2.getNickName().substring(0, 2) + "*") : n2.getNickName()) : "";
            String messageText2 = n2 != null ? "恭喜【" + nickName2 + "】" + "在" + n2.getRoomName() + "赢得" + amount2 + " !" : "";

            // The second line is joined with a newline and left out when n2 is null.
            String noticeText = "!@#$ " + messageText + (n2 != null ? ("\n!@#$ " + messageText2) : "");

            Drawable drawableText = getContext().getResources().getDrawable(R.drawable.home_congratulations);
            // The bounds add 8px to the drawable's minimum width and height.
            drawableText.setBounds(0, 0, drawableText.getMinimumWidth() + 8, drawableText.getMinimumHeight() + 8);

            SpannableString noticeSpan = new SpannableString(noticeText);
            // indexOf finds the first amount and lastIndexOf the second, each searching the whole
            // combined text.
            int prizePos = noticeText.indexOf(amount);
            noticeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")), prizePos, prizePos + amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (n2 != null) {
                int prizePos2 = noticeText.lastIndexOf(amount2);
                noticeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")), prizePos2, prizePos2 + amount2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Both placeholders get the same drawable object. With a single line, indexOf and
            // lastIndexOf find the same placeholder.
            noticeSpan.setSpan(new DrawableSpan(drawableText), noticeText.indexOf("!@#$"), noticeText.indexOf("!@#$") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            noticeSpan.setSpan(new DrawableSpan(drawableText), noticeText.lastIndexOf("!@#$"), noticeText.lastIndexOf("!@#$") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            return noticeSpan;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new SpannableString("");
    }

    @Override
    public void showToast(String toast) {
        // The presenter's toast request is shown as a loading dialog carrying the text.
        LoadingDialog.show(getActivity(), toast);
    }

    @Override
    public void setMoneyText(String money) {
        mineMoneyText.setText(money);
    }

    @Override
    public void showHomeData(HomeBean home, boolean refresh) {
        try {
            // Base URLs are replaced only by non-empty values, so a response without them keeps
            // the current AppConfig URLs.
            if (home.getServer_base_url() != null && !home.getServer_base_url().isEmpty()) {
                AppConfig.httpUrl = home.getServer_base_url();
            }
            if (home.getFile_server_base_url() != null && !home.getFile_server_base_url().isEmpty()) {
                AppConfig.fileUrl = home.getFile_server_base_url();
            }

            Map<String, GameCatalogBean.GamesBean> gamesMap = new HashMap<>();
            // Merges every catalog's games into one map keyed by game type, where a repeated type
            // keeps the last entry. The map replaces App.gamesByCode, which room-list taps read
            // for icons.
            for (GameCatalogBean catalog : home.getGameCatalogs()) {
                new StringBuilder().append("showViews: \n").append(catalog);
                for (GameCatalogBean.GamesBean g : catalog.getGames()) {
                    gamesMap.put(g.getGameType(), g);
                }
            }
            App.gamesByCode = gamesMap;
            new StringBuilder().append("showViews: \n").append(App.gamesByCode);
            App.getInstance().setChannel(home.getSite_name());
            App.getInstance().setSiteName(home.getMoney_name());
            // Resets the saved marquee position to 0, so the next marquee build starts at its
            // first entry.
            App.getInstance().setNetworkStatus(0);
            App.setHomeBean(home);
            App.setUrlSettings(home.getUrlSetting());
            // Broadcasts unreadMessageRecount so that listeners recount unread messages.
            getActivity().sendBroadcast(new Intent("unreadMessageRecount"));
            if (home.getPopupBanners() != null && !refresh) {
                for (BannerBean popup : home.getPopupBanners()) {
                    // Each popup URL shows once. The URL is recorded right after the dialog is
                    // shown, and tapping the image removes it again.
                    if(!shownPopupUrls.contains(popup.getUrl())) {
                        BannerBean banner = popup;
                        new PopupDialog.PopupDialogBuilder(getContext()).loadImage(banner.getUrl()).setImageClickListener((dialog, which) -> onPopupBannerConfirmed(banner, dialog, which)).show();
                        shownPopupUrls.add(popup.getUrl());
                    }
                }
            }

            try {
                // The promo images use the first two promo banners. A missing entry throws while
                // its image loads and is caught here, so the rest of showHomeData still runs.
                topLeftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBannerClick(home.getPromoBanners().get(0));
                    }
                });
                topRightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBannerClick(home.getPromoBanners().get(1));
                    }
                });

                ImageLoader2.with(getContext()).loadImage(topLeftImage, home.getPromoBanners().get(0).getUrl(), false, null);
                ImageLoader2.with(getContext()).loadImage(topRightImage, home.getPromoBanners().get(1).getUrl(), false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The floating image becomes visible only with a float banner URL; this method does
            // not hide it when a later load lacks one.
            if (home.getFloatBanner() != null && home.getFloatBanner().getUrl() != null) {
                ivFloating.setVisibility(View.VISIBLE);
                ivFloating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBannerClick(home.getFloatBanner());
                    }
                });

                ImageLoader2.with(getContext()).load(home.getFloatBanner().getUrl()).placeholder(R.drawable.floating_btn_bg).into(ivFloating);

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_activity_btn);
                // Cancels any earlier timer before starting a new one, so reloads do not stack
                // animations. The task runs at once and then every 3000 ms, each run posting to
                // the main thread.
                if(floatingTimer != null) {
                    floatingTimer.cancel();
                }

                floatingTimer = new Timer();
                floatingTimer.schedule(new FloatingAnimationTask(this, animation), 0, 3 * 1000);
            }

            // The lists are created on the first call and cleared on later ones.
            if (gameList == null) {
                gameList = new ArrayList<>();
                gameBeanCache = new ArrayList<>();
            } else {
                gameList.clear();
                gameBeanCache.clear();
            }
            List<GamesBean> gamess = new ArrayList();

            try {
                for (HomeBean.GameGroupsBean group : home.getGameGroups()) {
                    // Each server group becomes a GamesBean: showName "1" turns the title on, and
                    // a null or empty column count becomes 0. A non-numeric count throws, and the
                    // catch drops that group and all groups after it.
                    gamess.add(new GamesBean(group.getGroupCode(), group.getGroupName(), group.getGames(), (group.getShowName() != null && group.getShowName().equals("1")) ? true : false, Integer.parseInt((group.getColumns() == null || group.getColumns().isEmpty()) ? "0" : group.getColumns())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first call sets up the RecyclerView with a layout manager that does not scroll,
            // so the enclosing ScrollView scrolls the whole hall, plus a divider and the adapter
            // with header and footer. Later calls only replace the adapter's data.
            if (gameAdapter == null) {
                rvGames.setLayoutManager(new LinearLayoutManager(getContext()) {

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                divider.setDrawable(getResources().getDrawable(R.drawable.divider_hall));
                rvGames.addItemDecoration(divider);

                gameAdapter = new GameGroupAdapter(getContext(), gamess, R.layout.item_hall_games);

                gameAdapter.addHeader(headerView);
                gameAdapter.addFooter(footerView);

                rvGames.setAdapter(gameAdapter);
                ScrollViewHelper.setUpOverScroll(svMain);
            } else {
                gameAdapter.clear();
                gameAdapter.addAll(gamess);
                gameAdapter.notifyDataSetChanged();
            }


            // A missing user, or a null or empty access token, shows a login prompt in place of
            // the balance.
            if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().getAccessToken() == null || UserManager.getInstance().getUser().getAccessToken().isEmpty()) {
                mineMoneyText.setText("登陆后查看");
            } else {
                mineMoneyText.setText(PriceFormatter.formatDecimal(home.getBalance()));
            }


            banner.setBannerStyle(1);
            // GlideImageLoader receives each head banner bean, loads its URL, and sends taps to
            // onBannerClick.
            banner.setImageLoader(new GlideImageLoader());

            banner.isAutoPlay(true);
            // Slides advance every 2500 ms.
            banner.setDelayTime(2500);
            banner.setIndicatorGravity(6);

            //banner设置方法全部调用完毕时最后调用
            if(banner.getChildCount() == 0) {
                banner.setImages(home.getHeadBanners());
            } else {
                banner.setImages(home.getHeadBanners());
            }
            banner.start();

            // The presenter checks the spring popup flag only when the spring activity field
            // equals "1".
            if (home.getSpringActivity() != null && home.getSpringActivity().getActivity() != null && home.getSpringActivity().getActivity().equals("1")) {
                presenter.checkPopupFlag();
            }

            // Notice dialogs, like popups, are skipped when the data comes from a refresh.
            if (home.getNoticeBanners() != null && !refresh) {
                showNoticeDialogs(home.getNoticeBanners());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Routes a banner tap by name and type code. A banner named blm opens its value in
     * H5GameActivity; otherwise the type picks a web page, room entry, recharge, invite, trends,
     * external link or presenter reload. An unknown type does nothing.
     */
    protected void onBannerClick(BannerBean ban) {
        new StringBuilder().append("onBannerClicked: ").append(ban);
        if ("blm".equals(ban.getName())) {
            startActivity(new Intent(getActivity(), H5GameActivity.class).putExtra("url", ban.getVal()));
            return;
        }

        switch (ban.getType()) {
            case "01":
            case "05":
                // Types 01 and 05 need a value. A value starting with mqq goes to an external VIEW
                // intent, with a toast if that fails; any other value opens in WebviewActivity,
                // where the token, menu and activity extras are true only for one banner name.
                if (ban.getVal() == null || ban.getVal().isEmpty()) break;
                if(ban.getVal().startsWith("mqq")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ban.getVal())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("跳转失败，请检查您您是否已经安装手Q客户端");
                    }
                    break;
                }
                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("needToken", ban.getName().equals("天天抢包福利")).putExtra("url", ban.getVal()).putExtra("showMenuBtn", ban.getName().equals("天天抢包福利")).putExtra("title", ban.getName()).putExtra("activity", ban.getName().equals("天天抢包福利")));
                break;
            case "02":
                try {
                    // For type 02, a value of 0 asks the user for a room ID and any other number
                    // enters that room directly. A non-numeric value is caught and ignored without
                    // a trace.
                    if (Integer.parseInt(ban.getVal()) == 0) {
                        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(getContext()).setClearable(true).setTitle("请输入房间ID号").setListener(new InputDialog.InputCallback() {

                            @Override
                            public void onComplete(String value, Dialog dialog) {
                                if (value == null || value.isEmpty()) {
                                    ToastUtil.show("请输入房间ID号");
                                } else {
                                    presenter.enterRoomByCode(value);
                                }
                            }
                        });
                        inputDialog = builder.create();
                        inputDialog.show();
                        // Input focus is requested 300 ms later from a Timer thread, after the
                        // dialog has had time to show.
                        new java.util.Timer().schedule(new java.util.TimerTask() {
                            @Override
                            public void run() {
                                builder.focusInput();
                            }
                        }, 300);
                    } else {
                        presenter.enterRoom(Integer.parseInt(ban.getVal()));
                    }
                } catch (Exception e) {

                }
                break;
            case "03":
                // Type 03 returns on an empty value. The part after the first "#" is appended to
                // the current httpUrl: "x/#/promo" becomes httpUrl + "/#/promo". With no "#", the
                // split throws and the raw value is used.
                if (ban.getVal() == null || ban.getVal().isEmpty()) return;
                String url = ban.getVal();
                try {
                    url = ban.getVal().split("#")[1];
                    url = AppConfig.httpUrl + "/#" + url;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("roomTitle", "").putExtra("needToken", true).putExtra("url", url).putExtra("notShowTitle", false));
                break;
            case "04":
                // Type 04 always opens its value in a token-carrying web view with the activity
                // flag set.
                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("needToken", true).putExtra("url", ban.getVal()).putExtra("notShowTitle", false).putExtra("showMenuBtn", ban.getName().equals("天天抢包福利")).putExtra("title", ban.getName()).putExtra("activity", true));
                break;
            case "06":
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case "07":
                User user = UserManager.getInstance().getUser();
                // A null user is sent to login through the host MainActivity; if the host is
                // another type, only the cast error is printed.
                if (user == null) {
                    try {
                        ((MainActivity) getActivity()).redirectToLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // User types 02, 03 and 04 open the subordinate list; others refresh the invite
                // URL and then open the invite screen. A null user is sent to login.
                if (user.getUserType().equals("02") || user.getUserType().equals("03") || user.getUserType().equals("04"))
                    startActivity(new Intent(getActivity(), SubordinateActivity.class));
                else presenter.refreshInviteUrl(() -> {
                    onInviteClick();
                });

                break;
            case "08":
                startActivity(new Intent(getContext(), AllTrendsActivity.class));
                break;
            case "09":
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ban.getVal())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "10":
                // Type 10 asks the presenter to reload its data.
                presenter.loadData();
                break;

        }
    }

    @Override
    public void dismissLoadFailDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void openVipPromo() {
        // Opens the VIP promo route on the current httpUrl in a web view that carries the token
        // and hides the title.
        startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/promoVip").putExtra("needToken", true).putExtra("notShowTitle", true).putExtra("title", "VIP礼金"));
    }


    /**
     * Renders each game group as a titled or untitled block holding a FixGridLayout of game icons.
     * Taps on each icon are routed by the game's display type.
     */
    class GameGroupAdapter extends BaseListAdapter<GamesBean> {
        public GameGroupAdapter(Context m, List<GamesBean> arrayList, int t) {
            super(m, arrayList, t);

        }


        @Override
        public void convert(ViewHolder holder, int total, int position, GamesBean group) {
            // Groups with one or zero columns get no block background; groups with two or more
            // columns get bg_main_block.
            if (group.getColomnCount() == 1 || group.getColomnCount() == 0) {
                holder.itemView.setBackgroundResource(0);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_main_block);
            }
            if (group.isShowTitle()) {
                holder.setBackgroundResource(R.id.tv_game_type, R.drawable.bg_main_block_only_top);
                holder.setVisibility(R.id.tv_game_type, View.VISIBLE);
                holder.setText(R.id.tv_game_type, group.getTypeName());
            } else holder.setVisibility(R.id.tv_game_type, View.GONE);
            FixGridLayout gv_games = holder.itemView.findViewById(R.id.gv_games);
            // Rows are recycled, so the grid's old icons are removed before this group's icons are
            // added.
            gv_games.removeAllViews();
            gv_games.removeAllViewsInLayout();

            for (GameBean bean : group.getGameBeans()) {

                RoundCornerImageView gi = new RoundCornerImageView(getContext());
                gi.setCornerRadius(DensityUtil2.dp2px(getContext(), 5));
                gi.setRoundCorners(true, true, true, true);
                // In a titled single-column group, only the first and third corners passed to
                // setRoundCorners stay rounded.
                if (group.getColomnCount() <= 1 && group.isShowTitle()) {
                    gi.setRoundCorners(true, false, true, false);
                }

                int padding = DensityUtil2.dp2px(getContext(), 5);

                // One-column groups drop all padding so icons run edge to edge. Other groups get
                // 5dp of grid padding and 5dp around each icon.
                if (group.getColomnCount() == 1) {
                    gv_games.setPadding(0, 0, 0, 0);
                    padding = 0;
                } else {
                    int gridPadding = DensityUtil2.dp2px(getContext(), 5);
                    gv_games.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
                }


                LinearLayout ll = new LinearLayout(getContext());
                ll.setPadding(padding, padding, padding, padding);
                ll.addView(gi);
                gv_games.addView(ll);

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                // Icon cell width is the screen width minus 24dp for multi-column groups (14dp
                // otherwise), divided by the column count, with 0 treated as 1. At 1080px, 3x
                // density and 3 columns: (1080 - 72) / 3 = 336px, and the loader receives 336 - 2
                // * 15 = 306px.
                int width = (wm.getDefaultDisplay().getWidth() - DensityUtil2.dp2px(getContext(), (group.getColomnCount() > 1 ? 24 : 14))) / (group.getColomnCount() == 0 ? 1 : group.getColomnCount());

                if (bean.getImg() == null) {
                    gi.setImageResource(R.drawable.game_icon);
                } else {
                    // The placeholder drawable follows column counts 1 to 4; any other count falls
                    // back to the one-column image.
                    int target = 0;
                    if (group.getColomnCount() == 1) {
                        target = R.drawable.yilie;
                    } else {
                        if (group.getColomnCount() == 2) {
                            target = R.drawable.erlie;
                        } else if (group.getColomnCount() == 3) {
                            target = R.drawable.sanlie;
                        } else if (group.getColomnCount() == 4) {
                            target = R.drawable.silie;
                        } else {
                            target = R.drawable.yilie;
                        }
                    }

                    ImageLoader2.with(getContext()).loadGameIcon(gi, bean.getImg(), width - padding * 2, target, padding);
                }

                gi.setOnClickListener(new View.OnClickListener() {

                    // Same logged-in check as onInviteClick, run after the invite URL refresh for
                    // display type 11.
                    private void invite() {
                        if (!App.getInstance().isLoggedIn()) {
                            ToastUtil.show(App.getInstance().getAppName());
                        } else {
                            startActivity(new Intent(getActivity(), InviteActivity.class));
                        }
                    }

                    @Override
                    public void onClick(View v) {

                        new StringBuilder().append("onClick: \n").append(bean.getRoomId());
                        // A game named blm opens its sub-game code in H5GameActivity before any
                        // display type is checked.
                        if (bean.getGameName().equals("blm")) {
                            startActivity(new Intent(getContext(), H5GameActivity.class).putExtra("url", bean.getSubGameCode()));
                            return;
                        }
                        // The display type picks the action: 3 and 14 open external links, 4 asks
                        // the presenter for a game, 2 enters a room, 9 prompts for a room ID, 5 to
                        // 8 open web views, 10 recharge, 11 invite, 12 trends, 1 the room list, 13
                        // an H5 game, 15 a presenter reload. Other values do nothing.
                        if (bean.getDisplayType() != null && bean.getDisplayType().equals("3")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(bean.getGameUrl())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("4")) {
                                // A spinner shows before the presenter is asked to open the game;
                                // a jump value of "1" becomes true.
                                LoadingDialog.show(getContext(), "数据加载中...");
                                presenter.openGame(bean.getGameType(), bean.getSubGameCode(), bean.getJump().equals("1") ? true : false);
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("2")) {

                            try {

                                // The room ID comes from the sub-game code when that is non-empty,
                                // otherwise from the room ID. A non-numeric value is caught and
                                // printed.
                                presenter.enterRoom(Integer.parseInt((bean.getSubGameCode() != null && !bean.getSubGameCode().isEmpty()) ? bean.getSubGameCode() : bean.getRoomId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("9")) {
                            if (bean.getGameName().equals("天天抢包福利")) {
                                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("needToken", true).putExtra("url", bean.getSubGameCode()).putExtra("notShowTitle", false).putExtra("showMenuBtn", bean.getGameName().equals("天天抢包福利")).putExtra("title", bean.getGameName()).putExtra("activity", true));
                                return;
                            }

                            // An mqq link goes to an external VIEW intent, with a toast if no app
                            // handles it; any other code leads to the room-ID prompt below.
                            if(bean.getSubGameCode().startsWith("mqq")) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getSubGameCode())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("跳转失败，请检查您您是否已经安装手Q客户端");
                                }
                                return;
                            }

                            InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(getContext()).setClearable(true).setTitle("请输入房间ID号").setListener(new InputDialog.InputCallback() {

                                @Override
                                public void onComplete(String value, Dialog dialog) {
                                    if (value == null || value.isEmpty()) {
                                        ToastUtil.show("请输入房间ID号");
                                    } else {
                                        presenter.enterRoomByCode(value);
                                    }
                                }
                            });
                            inputDialog = builder.create();
                            inputDialog.show();
                            new java.util.Timer().schedule(new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    builder.focusInput();
                                }
                            }, 300);
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("5")) {
                            String url = bean.getSubGameCode();
                            try {
                                // Same "#" handling as banner type 03: the part after the first
                                // "#" is appended to httpUrl, and without a "#" the raw code is
                                // used.
                                url = bean.getSubGameCode().split("#")[1];
                                url = AppConfig.httpUrl + "/#" + url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("roomTitle", "").putExtra("needToken", true).putExtra("url", url).putExtra("notShowTitle", false));

                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("7")) {
                            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("needToken", true).putExtra("url", bean.getSubGameCode()).putExtra("notShowTitle", false).putExtra("title", bean.getGameName()).putExtra("activity", true));
                        } else if (bean.getDisplayType() != null && (bean.getDisplayType().equals("6") || bean.getDisplayType().equals("8"))) {
                            // Types 6 and 8 open without the token and without the activity flag,
                            // unlike type 7.
                            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("needToken", false).putExtra("url", bean.getSubGameCode()).putExtra("notShowTitle", false).putExtra("title", bean.getGameName()).putExtra("activity", false));
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("10")) {
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("11")) {
                            User user = UserManager.getInstance().getUser();
                            if (user == null) {
                                try {
                                    ((MainActivity) getActivity()).redirectToLogin();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // User types 02, 03 and 04 open the subordinate list; other types
                            // refresh the invite URL, then run invite().
                            if (user.getUserType().equals("02") || user.getUserType().equals("03") || user.getUserType().equals("04"))
                                startActivity(new Intent(getActivity(), SubordinateActivity.class));
                            else
                                presenter.refreshInviteUrl(() -> {
                                    invite();
                                });
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("12")) {
                            startActivity(new Intent(getContext(), AllTrendsActivity.class));
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("1")) {
                            new StringBuilder().append("onClick: \n").append(bean.getGameType());
                            String gameType = bean.getGameType();

                            // The room list gets the quick icon from App.gamesByCode, which
                            // showHomeData fills, or an empty string for an unknown type.
                            // isTwoRows is true for the PCEGG, SAICHE, BAOBAOCAI, BAOBAONIU,
                            // NOWATERNIU and SSC lists.
                            v.getContext().startActivity(new Intent(v.getContext(), RoomsActivity.class).putExtra("gameType", bean.getGameType()).putExtra("gameName", bean.getGameName()).putExtra("gameIcon", App.gamesByCode.get(gameType) != null ? App.gamesByCode.get(gameType).getQuickIcon() : "").putExtra("isTwoRows", GameTypes.PCEGG.contains(gameType) || GameTypes.SAICHE.contains(gameType) || GameTypes.BAOBAOCAI.contains(gameType) || GameTypes.BAOBAONIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType) || GameTypes.SSC.contains(gameType) ? true : false));
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("13")) {
                            startActivity(new Intent(getContext(), H5GameActivity.class).putExtra("url", bean.getSubGameCode()));
                        } else if (bean.getDisplayType() != null && bean.getDisplayType().equals("14")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(bean.getSubGameCode())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bean.getDisplayType() != null && !bean.getDisplayType().equals("99") && bean.getDisplayType().equals("15")) {
                            presenter.loadData();
                        }
                    }
                });

            }

        }



    }

    /**
     * Banner image loader: each banner bean is loaded at the screen width and a height of width /
     * 2.2, and taps are sent to onBannerClick.
     */
    private class GlideImageLoader extends ImageLoader {
        /**
         * These field initializers run when showHomeData creates the loader, so the fragment must
         * be attached then for getContext() to return a context.
         */
        WindowManager wm=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width=wm.getDefaultDisplay().getWidth();

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner library passes each element of the list given to setImages as the path;
            // here each one is a BannerBean.
            BannerBean banner = (BannerBean) path;
            ImageLoader2.with(getContext()).load(banner.getUrl()).asBitmap().override(width, (int) (width / bannerAspectRatio)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(banner);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hall;
    }
}
