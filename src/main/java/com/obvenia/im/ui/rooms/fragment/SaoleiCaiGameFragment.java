/*
 * Runs one room of a five-column digit-picking bet game. It builds a 10-by-5 grid of number cells
 * and tracks the picked digits in each column. From those picks it works out and shows a payout
 * multiplier, takes a stake from chip buttons or typed input, and sends the bet through the
 * presenter once the user confirms it. The presenter answers through the RoomView callbacks:
 * initView enters the room, onRoomLoaded then asks for join info, and onJoinInfoLoaded supplies
 * the limits, rate and termId that the rate code and bet submission read. Room signals arriving in
 * onGameMessage update the member count, the current term and the balance, while resetGrid
 * rebuilds the shared selection state.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.EventBean1;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.BalanceBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.SaoleicaiJoinInfoBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.GameRecordActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.activity.GameIntroActivity;
import com.obvenia.im.ui.rooms.activity.SaoleicaiActivity;
import com.google.gson.reflect.TypeToken;

import app.dialog.BetDialog;
import app.dialog.ExitRoomDialog;
import app.dialog.SmileAlertDialog;

import app.storage.UserManager;

import im.presenter.trend.RoomPresenter;

import app.misc.LoadingDialog;
import app.misc.TimeFormatter;
import app.misc.ToastUtil;

import app.helper.DensityUtil2;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.SpanTextBuilder;

import ui.RoomView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaoleiCaiGameFragment extends BaseFragment<RoomPresenter> implements RoomView {
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    @BindView(R.id.tv_num_selected)
    TextView tvNumSelected;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.bt_bet)
    Button btnConfirm;
    @BindView(R.id.gv_swipe)
    GridLayout gvSwipe;
    @BindView(R.id.tv_recent_game_1)
    TextView tvRecentGame1;
    @BindView(R.id.sv_container)
    ScrollView svContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views
     * must not be touched after that.
     */
    Unbinder unbinder;

    /**
     * Id of the draw term that bets are placed on. It is set from join info and replaced by each
     * history signal (types 50/51), so a bet always targets the latest term seen.
     */
    private String termId;
    /**
     * Null until onJoinInfoLoaded stores it. onDestroy skips saving the recent-room entry while it
     * is null, and the text watcher and bet button read their minimum and maximum stakes from it.
     */
    private SaoleicaiJoinInfoBean joinInfo;
    /**
     * Key 0 to 4 is a column (ten-thousands to units, as labelled in showConfirmDialog) and the
     * value is the set of digits 0 to 9 picked in it. resetGrid replaces it with five empty sets,
     * and every reader calls get(0..4) expecting all five keys to be present.
     */
    private SparseArray<Set<Integer>> selectedNumbers;
    /**
     * One slot per column holding the cell that is greyed out once nine digits of that column are
     * picked. The slot is null while the column has fewer than nine picks.
     */
    private TextView[] blockedTextViews = new TextView[5];
    /**
     * Base return rate from join info. It stays 0 until onJoinInfoLoaded runs, so calculateRate
     * yields "0" before then.
     */
    private double returnRate = 0;

    // 获得当前被点击的筹码图标
    ImageView lastClickedImage;
    /**
     * Last room from onRoomLoaded; join and leave signals add to or remove from its member list,
     * and getRoom hands it to the intro screen.
     */
    protected RoomBean room;


    /**
     * Positions child inside a LinearLayout parent by using window coordinates as margins:
     * params[0] becomes the left margin (x) and params[1] the top margin (y). The same child is
     * returned so it can be animated in place.
     */
    private View addViewWithMargins(ViewGroup layout, View child, int[] params) {
        int childWidth = params[0];
        int childHeight = params[1];
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = childWidth;
        lps.topMargin = childHeight;
        child.setLayoutParams(lps);
        layout.addView(child);
        return child;
    }

    /**
     * Takes the new current term id from a history push so later bets go to that term, then
     * forwards the history to the host activity. A wrong host type or a detached fragment is
     * caught and printed, so a signal cannot crash the fragment.
     */
    private void onHistoryLoaded(HistoryData history) {
        termId = history.getCurrent().getTermId();

        try {
            SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
            lotteryActivity.updateHistory(history);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int groupId;

    private int betIndex = 0;

    /**
     * Multiplier = returnRate × 100000 / product over the five columns of (10 − picked). For
     * example, returnRate 0.97 with one pick in each of three columns gives num = 9·9·9·10·10 =
     * 72900, and 97000/72900 ≈ 1.3306 is truncated to "1.33". The method also refreshes the total
     * label, and showConfirmDialog reuses the returned string.
     */
    private String calculateRate() {
        int num = 1;
        // A column with nine picks contributes 1. toggleNumber caps each column at nine, so no
        // factor is 0 and num cannot reach zero.
        for (int i = 0; i < 5; i++) {
            Set<Integer> numbers = selectedNumbers.get(i);
            num *= (10 - numbers.size());
        }
        double rate = returnRate * (100000.0 / ((double) num));
        new StringBuilder().append("calRate: \n").append(rate);
        // BigDecimal(rate) takes the exact binary value and ROUND_DOWN truncates it to two
        // decimals. "#.##" then drops trailing zeros, so 2.50 shows as "2.5" and 3.00 as "3".
        String money = new DecimalFormat("#.##").format(new BigDecimal(rate).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
        // An empty stake field counts as 0 here and in every other amount read in this class.
        tvSelectNum.setText(SpanTextBuilder.getBuilder("共 ")
                .append("" + Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .create());
        new StringBuilder().append("calRate: \n").append(money);
        // num is still 100000 only when no column has a pick; the multiplier label is then left as
        // it was.
        if (num != 100000) {
            tvNumSelected.setText(SpanTextBuilder.getBuilder("赔率 ")
                    .append("" + money)
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f)
                    .setBold()
                    .append(" 倍")
                    .create());
        }
        return money;
    }

    /**
     * Applies the same formula as calculateRate to a rate string and an array of per-column pick
     * counts, but rounds HALF_DOWN instead of truncating. For example, "0.97" with {1,1,1,0,0}
     * gives "1.33". An unparsable or null rate, or an array shorter than five, throws inside the
     * try, and the method returns "".
     */
    public static String formatRate(String r, int[] selectedNumbers) {
        try {
            int num = 1;
            for (int i = 0; i < 5; i++) {
                num *= (10 - selectedNumbers[i]);
            }
            double rate = Double.parseDouble(r) * (100000.0 / ((double) num));
            String money = new DecimalFormat("#.##").format(new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
            return money;
        } catch (Exception e) {
            // unparsable rate: fall through to an empty result
        }
        return "";
    }

    /**
     * Disables the bet button and refreshes the labels, then clears the stake and every pick.
     * calculateRate runs before resetGrid, so it reads the old picks, and resetGrid then
     * overwrites its labels with zeros.
     */
    private void refreshBetPanel() {
        btnConfirm.setEnabled(false);
        tvSelectNum.setText(SpanTextBuilder.getBuilder("共 ")
                .append("" + Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .create());
        calculateRate();
        resetGrid();
    }

    /**
     * Adds a full-size (-1 = MATCH_PARENT) transparent LinearLayout to the window's decor view so
     * that a flying chip can be drawn above all content. The caller owns the overlay; flyToTarget
     * removes it when its animation ends.
     */
    private ViewGroup addOverlayLayout() {
        final ViewGroup overlay = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        container.setId(Integer.MAX_VALUE - 1);
        container.setBackgroundResource(android.R.color.transparent);
        overlay.addView(container);
        return container;
    }

    /**
     * Clears the stake and the labels, drops any blocked cells and re-inflates all 50 cells. The
     * outer loop runs over digit i and the inner loop over column j, so the child index is i*5 +
     * j; for example, digit 3 in column 2 is child 17. toggleNumber and the random-pick buttons
     * rely on this mapping.
     */
    private void resetGrid() {
        etInputMoney.setText("");
        tvNumSelected.setText(SpanTextBuilder.getBuilder("赔率 ")
                .append("0")
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" 倍")
                .create());
        tvSelectNum.setText(SpanTextBuilder.getBuilder("共 ")
                .append("" + Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .create());
        // Fresh arrays drop references to cells that are about to be removed from the grid.
        blockedTextViews = new TextView[5];
        gvSwipe.removeAllViewsInLayout();
        gvSwipe.removeAllViews();
        // New cells carry no tag, which toggleNumber treats as unselected, so the fresh empty sets
        // match the fresh cells.
        selectedNumbers = new SparseArray<Set<Integer>>();
        selectedNumbers.put(0, new HashSet<Integer>());
        selectedNumbers.put(1, new HashSet<Integer>());
        selectedNumbers.put(2, new HashSet<Integer>());
        selectedNumbers.put(3, new HashSet<Integer>());
        selectedNumbers.put(4, new HashSet<Integer>());
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                View grid = getLayoutInflater().inflate(R.layout.item_swipe_mine, null);
                TextView tv = grid.findViewById(R.id.tv_num);
                // Each column has its own text colour and "off" background. toggleNumber repeats
                // the same styling per column when a digit is deselected, so the two places must
                // change together.
                switch (j) {
                    case 0:
                        tv.setTextColor(Color.parseColor("#FD4342"));
                        tv.setBackgroundResource(R.drawable.room_slc_choose_off1);
                        break;
                    case 1:
                        tv.setTextColor(Color.parseColor("#FFB51B"));
                        tv.setBackgroundResource(R.drawable.room_slc_choose_off2);
                        break;
                    case 2:
                        tv.setTextColor(Color.parseColor("#21A0FF"));
                        tv.setBackgroundResource(R.drawable.room_slc_choose_off3);
                        break;
                    case 3:
                        tv.setTextColor(Color.parseColor("#1EE205"));
                        tv.setBackgroundResource(R.drawable.room_slc_choose_off4);
                        break;
                    case 4:
                        tv.setTextColor(Color.parseColor("#DB2BFD"));
                        tv.setBackgroundResource(R.drawable.room_slc_choose_off5);
                        break;
                }
                tv.setText(i + "");
                // The listener receives column j first and then digit i.
                setupNumberClick(tv, j, i);
                gvSwipe.addView(grid);
            }

        }

    }

    /**
     * Stores the new balance in UserManager and shows it formatted in the host activity. A missing
     * or different host activity is caught and printed.
     */
    @Override
    public void updateBalance(double v) {
        try {
            UserManager.getInstance().setBalance(v);
            SaoleicaiActivity gameActivity = (SaoleicaiActivity) getActivity();
            gameActivity.setMoneyText(PriceFormatter.formatDecimal(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns if the fragment is detached, otherwise posts a dialog to the UI thread. Confirming
     * the dialog closes the host activity.
     */
    @Override
    public void onRoomNotExist() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ExitRoomDialog.ExitRoomBuilder(getActivity())
                        .setTitle("此房间不存在")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Works like onRoomNotExist but shows the server's message when it is non-empty and a default
     * "room full" text otherwise.
     */
    @Override
    public void onRoomFull(final String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ExitRoomDialog.ExitRoomBuilder(getActivity())
                        .setTitle(msg != null && !msg.isEmpty() ? msg : "此房间人员已满")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }).show();
            }
        });

    }

    /**
     * Binds the annotated views to the layout that the base class inflates and keeps the Unbinder
     * for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * If join info was ever loaded, saves a recent-room entry for this room when the fragment is
     * destroyed. The entry combines join-info fields, the host intent's GroupId, GroupName and
     * gameType extras, the current time and the user id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinInfo == null) {
            return;
        }
        RecentMessages recentMessages = new RecentMessages(groupId + "",
                joinInfo.getQuickIcon(),
                joinInfo.getRoomName(),
                "分分钟赢大奖，你还在等什么！",
                TimeFormatter.format(new Date()),
                String.valueOf(getActivity().getIntent().getExtras().getInt("GroupId")),
                getActivity().getIntent().getExtras().getString("GroupName"),
                groupId + "",
                System.currentTimeMillis(),
                0,
                getActivity().getIntent().getStringExtra("gameType"),
                UserManager.getInstance().getUser().getUserId() + ""
        );
        App.getAppComponent().getModel().saveRecentMessage(recentMessages);

    }

    /**
     * Unbinds the ButterKnife views once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shows "name(online count)" in the title and the room balance, then requests join info. That
     * is the only request for join info in this class, so the bet limits and the rate arrive only
     * after the room has loaded.
     */
    @Override
    public void onRoomLoaded(RoomBean room) {
        this.room = room;
        SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
        lotteryActivity.setTitleText(this.room.getRoomName() + "(" + this.room.getOnline() + ")");
        updateBalance(room.getBalance());
        presenter.loadJoinInfo();
    }

    /**
     * Handles only signals for this fragment's groupId. The payload is parsed first as a generic
     * signal to read its type, then again as EventBean1 for member join and leave events, and
     * finally by the switch below for history and balance.
     */
    @Override
    public void onGameMessage(GameMessageWrapper data) {
        if (groupId == data.getExtendBean().getRoomId()) {
            {
                Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
                }.getType();
                HttpResponse<BaseSignalTypeBean> baseSignalBeanHttpResponse = JsonUtils.getGson().fromJson(data.getData(), type);
                if (baseSignalBeanHttpResponse != null && baseSignalBeanHttpResponse.getBody() != null) {
                    Type type1 = new TypeToken<HttpResponse<EventBean1>>() {
                    }.getType();
                    HttpResponse<EventBean1> eventBeanHttpResponse = JsonUtils.getGson().fromJson(data.getData(), type1);
                    if (eventBeanHttpResponse.getBody() != null && eventBeanHttpResponse.getBody().getSignalData() != null) {
                        // Type "38" is excluded from member handling. Type "08" adds a member and
                        // "09" removes the first member whose user id matches.
                        if (!eventBeanHttpResponse.getBody().getSignalType().equals("38")) {
                            if (eventBeanHttpResponse.getBody().getSignalType().equals("08")) {
                                User user = new User(
                                        eventBeanHttpResponse.getBody().getSignalData().getUserId(),
                                        eventBeanHttpResponse.getBody().getSignalData().getNickName(),
                                        eventBeanHttpResponse.getBody().getSignalData().getNickName(),
                                        eventBeanHttpResponse.getBody().getSignalData().getAvatar(),
                                        "",
                                        "",
                                        eventBeanHttpResponse.getBody().getSignalData().getUserType(),
                                        eventBeanHttpResponse.getBody().getSignalData().getAllowTalk()
                                );
                                if (room != null) {
                                    room.getMembers().add(user);
                                    SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
                                    // After a join or leave, the title count is the member list
                                    // size minus one, not the online figure used in onRoomLoaded.
                                    lotteryActivity.setTitleText(this.room.getRoomName() + "(" + (room.getMembers().size() - 1) + ")");
                                }
                            } else if (eventBeanHttpResponse.getBody().getSignalType().equals("09")) {
                                if (room != null) {
                                    for (int i = 0; i < room.getMembers().size(); i++) {
                                        if (room.getMembers().get(i).getUserId() == eventBeanHttpResponse.getBody().getSignalData().getUserId()) {
                                            room.getMembers().remove(i);
                                            break;
                                        }
                                    }
                                    SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
                                    lotteryActivity.setTitleText(this.room.getRoomName() + "(" + (room.getMembers().size() - 1) + ")");
                                }
                            }
                        }
                    }

                    // This switch runs for every signal that has a body, including 08 and 09,
                    // which match no case here.
                    switch (baseSignalBeanHttpResponse.getBody().getSignalType()) {
                        case "50":
                        case "51":
                            // For history signals, updates termId first and then posts the event
                            // body on EventBus for other listeners.
                            Type type2 = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                            }.getType();
                            HttpResponse<Event<HistoryData>> eventHttpResponse = JsonUtils.getGson().fromJson(data.getData(), type2);
                            HistoryData history = eventHttpResponse.getBody().getSignalData();
                            onHistoryLoaded(history);
                            EventBus.getInstance().post(eventHttpResponse.getBody());
                            break;
                        case "11":
                            // The room's balance after a draw or a cancel (as BaseGameFragment reads it).
                            HttpResponse<BalanceBean> balance = JsonUtils.getGson().fromJson(data.getData(), new TypeToken<HttpResponse<BalanceBean>>() {
                            }.getType());
                            updateBalance(balance.getBody().getSignalData().getBalance());
                            break;
                    }

                }
            }


        }
    }

    /**
     * Shows a loading dialog, reads GroupId from the fragment arguments and enters the room, which
     * leads to onRoomLoaded. It then builds the grid, shows the most recent room as a shortcut or
     * hides the shortcut when there is none, and attaches the stake watcher.
     */
    @Override
    protected void initView() {
        LoadingDialog.show(getContext(), "数据加载中...");
        groupId = getArguments().getInt("GroupId", 0);
        presenter.enterRoom(groupId);

        selectedNumbers = new SparseArray<Set<Integer>>();
        resetGrid();
        SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
        if (lotteryActivity.getRecentMessages().size() == 0) {
            tvRecentGame1.setVisibility(View.GONE);
        } else {
            tvRecentGame1.setText(lotteryActivity.getRecentMessages().get(0).getRoomName());
        }
        // Enables the bet button only when at least three cells are picked and the stake lies
        // within the join-info limits, and disables it otherwise. For example, with limits 10 to
        // 5000 and three picks, typing "20" enables the button and "5" disables it.
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectedNumbers.get(0).size() + selectedNumbers.get(1).size() + selectedNumbers.get(2).size()
                        + selectedNumbers.get(3).size() + selectedNumbers.get(4).size() >= 3) {
                    if (Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) >= joinInfo.getMinimalBetAmount()
                            && Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) <= joinInfo.getMaximumBetAmount()) {
                        tvSelectNum.setText(SpanTextBuilder.getBuilder("共 ")
                                .append("" + Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()))
                                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                                .setProportion(1.2f)
                                .setBold()
                                .append(" " + App.getInstance().getSiteName())
                                .create());
                        btnConfirm.setEnabled(true);
                        return;
                    }
                }
                btnConfirm.setEnabled(false);
            }
        });
        tvSelectNum.setText(SpanTextBuilder.getBuilder("共 ")
                .append("" + Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .create());
    }

    /**
     * Runs dependency injection for this fragment through the component returned by
     * createComponent.
     */
    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    /**
     * Float copies of the join-info limits; addAmount caps chip additions at maxBetAmount.
     */
    private float maxBetAmount, minBetAmount;

    /**
     * Everything runs inside one try, so an exception part-way stops the remaining assignments.
     * For example, if getCurrent() returns null, termId, joinInfo and returnRate keep their
     * previous values while the two limits are already updated.
     */
    @Override
    public void onJoinInfoLoaded(SaoleicaiJoinInfoBean joinInfo) {
        try {
            maxBetAmount = joinInfo.getMaximumBetAmount();
            minBetAmount = joinInfo.getMinimalBetAmount();

            termId = joinInfo.getCurrent().getTermId();

            this.joinInfo = joinInfo;
            this.returnRate = joinInfo.getReturnRate();

            SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
            if (lotteryActivity != null) {
                lotteryActivity.updateJoinInfo(joinInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A refresh clears all picks and the stake through refreshPanel.
     */
    @Override
    public void onRefresh() {
        refreshPanel();
    }

    /**
     * Overridable hook; here it only delegates to refreshBetPanel.
     */
    protected void refreshPanel() {
        refreshBetPanel();
    }

    /**
     * Null until onRoomLoaded; the intro screen receives it serialised to JSON.
     */
    public RoomBean getRoom() {
        return room;
    }

    /**
     * Wires a cell so that a tap toggles digit i in column row, with the robot flag false.
     */
    protected void setupNumberClick(View v, int row, int i) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                toggleNumber(v, row, i, false);
            }
        });

    }

    /**
     * Asks the presenter to apply for the room by the current groupId.
     */
    public void refreshRoom() {
        presenter.applyRoom(groupId);
    }

    /**
     * The cell's tag records its state: Boolean true means selected, and null or false means
     * unselected. Deselecting removes the digit, restores the column's off style and frees any
     * blocked cell, because the column then has eight picks. Selecting is refused at nine picks.
     * Either way, the multiplier and the bet button are re-evaluated afterwards.
     */
    protected void toggleNumber(View view, int row, int i, boolean robot) {
        TextView selectedTV = (TextView) view;
        if (view.getTag() != null && ((boolean) (Boolean) view.getTag()) == true) {
            selectedNumbers.get(row).remove(i);
            view.setTag(false);
            switch (row) {
                case 0:
                    selectedTV.setTextColor(Color.parseColor("#FD4342"));
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_off1);
                    break;
                case 1:
                    selectedTV.setTextColor(Color.parseColor("#FFB51B"));
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_off2);
                    break;
                case 2:
                    selectedTV.setTextColor(Color.parseColor("#21A0FF"));
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_off3);
                    break;
                case 3:
                    selectedTV.setTextColor(Color.parseColor("#1EE205"));
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_off4);
                    break;
                case 4:
                    selectedTV.setTextColor(Color.parseColor("#DB2BFD"));
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_off5);
                    break;
            }
            // A blocked cell exists only if the column had nine picks before this removal, so it
            // is restored and cleared here.
            if (null != blockedTextViews[row]) {
                switch (row) {
                    case 0:
                        blockedTextViews[row].setTextColor(Color.parseColor("#FD4342"));
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_off1);
                        break;
                    case 1:
                        blockedTextViews[row].setTextColor(Color.parseColor("#FFB51B"));
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_off2);
                        break;
                    case 2:
                        blockedTextViews[row].setTextColor(Color.parseColor("#21A0FF"));
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_off3);
                        break;
                    case 3:
                        blockedTextViews[row].setTextColor(Color.parseColor("#1EE205"));
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_off4);
                        break;
                    case 4:
                        blockedTextViews[row].setTextColor(Color.parseColor("#DB2BFD"));
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_off5);
                        break;
                }
                blockedTextViews[row] = null;
            }
        } else {
            // Nine is the cap, which keeps at least one digit per column unpicked.
            if (selectedNumbers.get(row).size() == 9) {
                return;
            }
            selectedNumbers.get(row).add(i);
            view.setTag(true);
            selectedTV.setTextColor(Color.parseColor("#FFFFFF"));
            switch (row) {
                case 0:
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_on1);
                    break;
                case 1:
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_on2);
                    break;
                case 2:
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_on3);
                    break;
                case 3:
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_on4);
                    break;
                case 4:
                    selectedTV.setBackgroundResource(R.drawable.room_slc_choose_on5);
                    break;
            }
            // with 9 of 10 digits chosen, the remaining one in this column is shown as blocked
            if (selectedNumbers.get(row).size() == 9) {
                // Finds the single unpicked digit and locates its cell by index j*5 + row; for
                // example, column 1 with only 4 unpicked gives child 21. The tag of that cell is
                // not changed, so tapping it reaches the select branch, which returns at the
                // nine-pick check.
                for (int j = 0; j < 10; j++) {
                    if (selectedNumbers.get(row).contains(j)) {
                        continue;
                    } else {
                        blockedTextViews[row] = gvSwipe.getChildAt(j * 5 + row).findViewById(R.id.tv_num);
                        blockedTextViews[row].setBackgroundResource(R.drawable.room_slc_choose_prohibit);
                        blockedTextViews[row].setTextColor(Color.parseColor("#555555"));
                        break;
                    }
                }
            }
        }

        // Three picked cells in total is the minimum, also enforced by the text watcher and the
        // bet button.
        if (selectedNumbers.get(0).size() + selectedNumbers.get(1).size() + selectedNumbers.get(2).size()
                + selectedNumbers.get(3).size() + selectedNumbers.get(4).size() < 3) {
            tvNumSelected.setText(SpanTextBuilder.getBuilder("赔率 ")
                    .append("0")
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f)
                    .setBold()
                    .append(" 倍")
                    .create());
            btnConfirm.setEnabled(false);
        } else {
            calculateRate();
            // This path only requires a positive stake; the bet button re-checks the minimum and
            // maximum before confirming.
            if (Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) > 0) {
                btnConfirm.setEnabled(true);
            }
        }

    }

    /**
     * Places source in a new overlay at fromPosi and, over 700 ms with accelerating motion, moves
     * it horizontally toward the screen centre less DensityUtil2.dp2px(20) and upward by half the
     * screen height plus its measured height. For example, with width 1080, x 200 and dp2px
     * returning 60, dx = 540 − 200 − 60 = 280. When the animation ends the view is hidden and the
     * overlay removed.
     */
    public void flyToTarget(View source, int[] fromPosi) {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup overlay = addOverlayLayout();
        //获取copyView 需要移动的view
        final View copyView = addViewWithMargins(overlay, source, fromPosi);

        //计算位移
        TranslateAnimation animationX = new TranslateAnimation(0, dm.widthPixels / 2 - fromPosi[0] - DensityUtil2.dp2px(getContext(), 20F), 0, 0);

        animationX.setInterpolator(new AccelerateInterpolator());
        animationX.setRepeatCount(0);//动画重复执行的次数
        animationX.setFillAfter(true);

        TranslateAnimation animationY = new TranslateAnimation(0, 0, 0, 0 - dm.heightPixels / 2 - source.getMeasuredHeight());
        animationY.setInterpolator(new AccelerateInterpolator());
        animationY.setRepeatCount(0);//动画重复执行的次数
        animationY.setFillAfter(true);

        // AnimationSet(false) lets each child keep its own interpolator; the set's fill-after is
        // false, so the final pose is not kept and the end callback hides the view.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(animationY);
        set.addAnimation(animationX);
        set.setDuration(700);//动画时间

        copyView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                source.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                source.setVisibility(View.GONE);
                Handler handler = new Handler();

                // Removal is posted to the Handler of the current thread's looper instead of being
                // done inline, which defers it out of the animation callback that runs during
                // drawing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(overlay);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.iv_moneysh, R.id.iv_money1, R.id.iv_money5, R.id.iv_money20, R.id.iv_money100, R.id.iv_money500, R.id.iv_money3k, R.id.iv_money5k, R.id.iv_clear, R.id.bt_bet,
            R.id.tv_robot_31, R.id.tv_robot_13, R.id.tv_robot_51
    })
    public void onViewClicked(View view) {

        // l1 holds columns 0 to 4 and l2 digits 0 to 9; the random-pick cases draw from them,
        // removing an entry where a draw must not repeat.
        List<Integer> l1 = new ArrayList<>();
        List<Integer> l2 = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            l1.add(i);
        }
        for (int i = 0; i < 10; i++) {
            l2.add(i);
        }
        // Chip cases switch the chip to its highlighted image and add the listed amount through
        // addAmount; a difference of 0 stakes the whole shown balance.
        switch (view.getId()) {
            case R.id.iv_moneysh:
                ((ImageView) view).setImageResource(R.drawable.room_slc_moneysh_on);
                addAmount(view, R.drawable.room_slc_moneysh, 0);
                break;
            case R.id.iv_money1:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money1_on);
                addAmount(view, R.drawable.room_slc_money1, 10);
                break;
            case R.id.iv_money5:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money5_on);
                addAmount(view, R.drawable.room_slc_money5, 50);
                break;
            case R.id.iv_money20:
                ImageView money20Image = (ImageView) view;
                addAmount(view, R.drawable.room_slc_money20, 20);
                break;
            case R.id.iv_money100:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money100_on);
                addAmount(view, R.drawable.room_slc_money100, 100);
                break;
            case R.id.iv_money500:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money500_on);
                addAmount(view, R.drawable.room_slc_money500, 500);
                break;
            case R.id.iv_money3k:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money3k_on);
                addAmount(view, R.drawable.room_slc_money3k, 3000);
                break;
            case R.id.iv_money5k:
                ((ImageView) view).setImageResource(R.drawable.room_slc_money5k_on);
                addAmount(view, R.drawable.room_slc_money5k, 5000);
                break;
            // Writes a zero label and then refreshPanel clears the picks and the stake, which
            // resets the labels again.
            case R.id.iv_clear: {
                tvNumSelected.setText(SpanTextBuilder.getBuilder("共 ")
                        .append("0")
                        .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                        .setProportion(1.2f)
                        .setBold()
                        .append(" 注")
                        .create());
                refreshPanel();
                break;
            }
            // Re-checks both rules before confirming: at least three cells and a stake within the
            // join-info limits. A stake out of range shows the limit it breaks, with the minimum
            // checked first.
            case R.id.bt_bet:
                if (selectedNumbers.get(0).size() + selectedNumbers.get(1).size() + selectedNumbers.get(2).size()
                        + selectedNumbers.get(3).size() + selectedNumbers.get(4).size() < 3) {
                    ToastUtil.show("最少选3格");
                    return;
                }
                if (Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) >= joinInfo.getMinimalBetAmount()
                        && Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) <= joinInfo.getMaximumBetAmount()) {
                    showConfirmDialog();
                } else {
                    if (Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) < joinInfo.getMinimalBetAmount()) {
                        showMessage("最低投注金额" + joinInfo.getMinimalBetAmount());
                    } else {
                        showMessage("最高投注金额" + joinInfo.getMaximumBetAmount());
                    }
                }


                break;
            // Clears everything, then picks three distinct columns and one random digit in each.
            // Index = (int)(size × random()) is always below size because random() < 1.
            case R.id.tv_robot_31:
                refreshBetPanel();
                resetGrid();
                for (int i = 0; i < 3; i++) {
                    double num = l1.size() * Math.random();
                    int index1 = (int) num;
                    int n1 = l1.get(index1);
                    l1.remove((Integer) n1);
                    num = l2.size() * Math.random();
                    int index2 = (int) num;
                    int n2 = l2.get(index2);
                    toggleNumber(gvSwipe.getChildAt(n2 * 5 + n1).findViewById(R.id.tv_num), n1, n2, true);
                }
                break;
            // The outer loop runs once: it picks one random column, then three distinct digits in
            // that column. calculateRate runs before resetGrid, so it reads the previous picks.
            case R.id.tv_robot_13: {
                for (int i = 0; i < 1; i++) {
                    double num = l1.size() * Math.random();
                    int index1 = (int) num;
                    int n1 = l1.get(index1);
                    l1.remove((Integer) n1);
                    calculateRate();
                    resetGrid();
                    for (int j = 0; j < 3; j++) {

                        double num2 = l2.size() * Math.random();
                        int index2 = (int) num2;
                        int n2 = l2.get(index2);
                        l2.remove((Integer) n2);
                        toggleNumber(gvSwipe.getChildAt(n2 * 5 + n1).findViewById(R.id.tv_num), n1, n2, true);
                    }
                }
                break;
            }

            // Picks one random digit, 0 to 9 from random()·10, in every column, visiting the
            // columns in random order.
            case R.id.tv_robot_51: {
                calculateRate();
                resetGrid();
                for (int i = 0; i < 5; i++) {
                    double num = l1.size() * Math.random();
                    int index1 = (int) num;
                    int n1 = l1.get(index1);
                    l1.remove((Integer) n1);
                    int index2 = (int) (Math.random() * 10);
                    int n2 = index2;
                    toggleNumber(gvSwipe.getChildAt(n2 * 5 + n1).findViewById(R.id.tv_num), n1, n2, true);
                }
                break;
            }
        }
    }

    /**
     * Navigation buttons: the intro screen gets gameType and the room as JSON, the record screen
     * gets gameType, and trend and room switching go through the host activity.
     */
    @OnClick({R.id.tv_game_menu_more, R.id.tv_game_record
            , R.id.tv_trend, R.id.tv_recent_game_1})
    public void onViewClicked1(View view) {
        SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
        switch (view.getId()) {
            case R.id.tv_game_menu_more:

                RoomBean roomBean = getRoom();
                String r = JsonUtils.getGson().toJson(roomBean);
                startActivity(new Intent(getContext(), GameIntroActivity.class)
                        .putExtra("gameType", getArguments().getString("gameType"))
                        .putExtra("roomInfo", r));

                break;
            case R.id.tv_game_record:
                startActivity(new Intent(getContext(), GameRecordActivity.class)
                        .putExtra("gameType", getArguments().getString("gameType"))
                );
                break;
            case R.id.tv_trend:
                lotteryActivity.openTrend();
                break;
            case R.id.tv_recent_game_1:
                lotteryActivity.openRoom(null);
                break;
        }
    }

    /**
     * Confirming dismisses the dialog and opens the recharge screen.
     */
    public void showRechargeDialog() {
        new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                .setMessage("余额不足，请充值")
                .setConfirmText("充值")
                .setConfirmListener((dialog1, which) -> {
                    dialog1.dismiss();
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }).show();
    }

    /**
     * A difference of 0 means "bet all": it copies the shown balance into the amount, with group
     * commas removed and truncated to whole units. Any other value adds that amount to the current one. Both paths stop with a
     * toast if the result would exceed maxBetAmount.
     */
    protected void addAmount(View view, int imgResId, int difference) {
        if (difference == 0) {
            SaoleicaiActivity lotteryActivity = (SaoleicaiActivity) getActivity();
            long myAmount = (long) Double.parseDouble(lotteryActivity.tvMyMoney.getText().toString().trim().replace(",", ""));
            if (myAmount > maxBetAmount) {
                ToastUtil.show("最大" + getString(R.string.term_started) + "金额" + maxBetAmount);
                return;
            }
            etInputMoney.setText(myAmount + "");
        } else {
            long myAmount = Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim());
            if ((myAmount + difference) > maxBetAmount) {
                ToastUtil.show("最大" + getString(R.string.term_started) + "金额" + maxBetAmount);
                return;
            }
            etInputMoney.setText(Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) + difference + "");
        }


        // The previously lifted chip gets its normal image and position back before the clicked
        // chip is lifted by 10 px.
        if (null != lastClickedImage) {
            lastClickedImage.setTranslationY(0);
            // 将上一个被点击的ImageView 恢复成原始的样式
            switch (lastClickedImage.getId()) {
                case R.id.iv_moneysh:
                    lastClickedImage.setImageResource(R.drawable.room_slc_moneysh);
                    break;
                case R.id.iv_money1:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money1);
                    break;
                case R.id.iv_money5:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money5);
                    break;
                case R.id.iv_money20:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money20);
                    break;
                case R.id.iv_money100:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money100);
                    break;
                case R.id.iv_money500:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money500);
                    break;
                case R.id.iv_money3k:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money3k);
                    break;
                case R.id.iv_money5k:
                    lastClickedImage.setImageResource(R.drawable.room_slc_money5k);
                    break;
            }
        }
        //Y轴位移
        view.setTranslationY(-10f);
        lastClickedImage = (ImageView) view;
        // The new stake is compared with the stored balance text, with commas removed and
        // truncated to whole units; for example, "1,234.50" becomes 1234, so a stake of 1300 opens
        // the recharge dialog. The stake has already been written to the field, and the early
        // return skips the rate update and the animation.
        long total = Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim());
        //余额不足
        if (total > (long) Double.parseDouble(UserManager.getInstance().getBalanceText().replace(",", ""))) {
            showRechargeDialog();
            return;
        } else {
            // Enabled here even with fewer than three picks; the bet button's own check still
            // blocks such a bet.
            btnConfirm.setEnabled(true);
        }
        calculateRate();

        //获取定义的ImageView组件，即需要移动的组件
        ImageView image = new ImageView(getContext());
        image.setImageResource(imgResId);
        image.setLayoutParams(lastClickedImage.getLayoutParams());//这句话才是定义宽高
        int[] fromPosi = new int[2];//设置ImageView的起始位置 与ImageView所在位置一致
        view.getLocationInWindow(fromPosi);

        //开始飞目标动画
        flyToTarget(image, fromPosi);

    }

    /**
     * Builds one display line per non-empty column and a record with the five columns joined by
     * commas, each column's digits concatenated. For example, {3,7} in column 0 and {5} in column
     * 2 give "37,,5,,". Digits follow HashSet iteration order, not the order they were picked.
     */
    private void showConfirmDialog() {
        List<String> bets = new ArrayList<>();
        String betRecord = "";
        for (int i = 0; i < 5; i++) {
            if (i != 0) {
                betRecord += ",";
            }
            if (selectedNumbers.get(i).size() != 0) {
                String b = "【";
                switch (i) {
                    case 0:
                        b = b + "万 - ";
                        break;
                    case 1:
                        b = b + "千 - ";
                        break;
                    case 2:
                        b = b + "百 - ";
                        break;
                    case 3:
                        b = b + "十 - ";
                        break;
                    case 4:
                        b = b + "个 - ";
                        break;
                }
                for (int j : selectedNumbers.get(i)) {
                    betRecord = betRecord + j;
                    b += j;
                }
                b = b + "】";
                bets.add(b);
            }
        }
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(bets.toArray(new String[bets.size()]));
        // calculateRate also refreshes the labels; the returned string is the multiplier shown in
        // the dialog.
        builder.setNum(Html.fromHtml("赔率：<font color='red_packet'>" + calculateRate() + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim())) + "</font>"));
        builder.setBetType(1);
        // An effectively final copy is needed because the anonymous listener captures it.
        String finalBetRecord = betRecord;
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The stake is read again when the user confirms, so the amount sent is whatever
                // the field holds at that moment, as a whole-number string.
                presenter.placeSaoleicaiBet(termId, finalBetRecord, Long.parseLong(etInputMoney.getText().toString().trim().isEmpty() ? "0" : etInputMoney.getText().toString().trim()) + "");
            }
        });
        builder.getDialog().show();
    }

    /**
     * Layout resource for this fragment's view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_saoleicai;
    }


}
