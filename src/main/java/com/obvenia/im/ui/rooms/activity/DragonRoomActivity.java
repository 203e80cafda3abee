/*
 * Runs one game room screen. On creation it binds views, reads the room and game data from the
 * launching Intent, asks the presenter to enter the room, and adds a DragonGameFragment to the
 * container. The presenter answers through the DragonRoomView callbacks overridden here: room
 * entered or left, members loaded, current bets loaded, bets cancelled. These callbacks update the
 * bet list adapter, the bet count text and the issue-number card. The current issue string drives
 * bet loading: the first setIssue call requests the current bets, and any change of issue clears
 * the list. The active flag lets openRecentGame leave the room itself so that onDestroy does not
 * leave it again.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.messages.MessageList;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import app.misc.TimeFormatter;
import app.storage.UserManager;
import java.util.Date;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.account.activity.GameRecordActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.fragment.BaseGameFragment;
import com.obvenia.im.ui.rooms.fragment.DragonGameFragment;
import com.obvenia.im.ui.rooms.view.FiveCowHeader;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import contract.DragonRoomView;

import app.dialog.RoomMenuPopup;
import app.dialog.SmileAlertDialog;

import roomspresenter.DragonRoomPresenter;

import app.helper.JsonUtils;

import app.misc.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The type parameter makes the inherited presenter a DragonRoomPresenter, so calls such as
 * enterRoom, leaveRoom, loadCurrentBets and cancelBet go to it, and its results come back through
 * the DragonRoomView methods below.
 */
public class DragonRoomActivity extends BaseActivity<DragonRoomPresenter> implements DragonRoomView, MessageList.SwipeListener {
    /**
     * Read from the "GroupId" extra in initView and stays 0 until then. It is used to enter and
     * leave the room, to load members and as every id in the recent-room record.
     */
    public int roomId;
    TextView titleView;
    androidx.fragment.app.FragmentTransaction fragmentTransaction;
    /**
     * Created by initGameFragment before the fragment transaction adds it. Many methods below call
     * it directly, so they assume initView has already run.
     */
    public BaseGameFragment gameFragment;
    @BindView(R.id.view_gray)
    protected View viewGray;
    /**
     * Full display height in pixels, taken from the default display metrics in initView.
     */
    protected int screenHeight;
    @BindView(R.id.ll_now_issue)
    LinearLayout ll_now_issue;
    @BindView(R.id.ll_now_money)
    LinearLayout ll_now_money;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fch)
    protected FiveCowHeader fch;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.fl_pk10_bet)
    FrameLayout fl_pk10_bet;
    @BindView(R.id.tv_periods)
    TextView tv_periods;
    @BindView(R.id.tv_issue_all_nums)
    TextView tv_issue;
    @BindView(R.id.tv_now_issue)
    public TextView tv_now_issue;
    @BindView(R.id.tv_num_nums)
    TextView tv_num_nums;
    @BindView(R.id.tv_placeholder)
    TextView tv_placeholder;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_my_money)
    public TextView tvMyMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_num4)
    TextView tvNum4;
    @BindView(R.id.tv_detail_3)
    TextView tv_detail_3;
    @BindView(R.id.tv_detail_2)
    TextView tv_detail_2;
    @BindView(R.id.ll_history_18)
    LinearLayout ll_history_18;
    @BindView(R.id.rl_yue)
    RelativeLayout rlYue;
    @BindView(R.id.rl_jiangchi)
    RelativeLayout rlJiangchi;
    @BindView(R.id.lv_issues_now)
    ListView lv_issues_now;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_more)
    ImageView ivMore;

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_recharge_in)
    LinearLayout llRechargeIn;
    @BindView(R.id.tv_num5)
    TextView tvNum5;
    @BindView(R.id.tv_num6)
    TextView tvNum6;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_placeholder_1)
    TextView tvPlaceholder1;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.ll_nums11)
    LinearLayout ll_nums11;
    @BindView(R.id.rl_money)
    LinearLayout rlMoney;
    @BindView(R.id.tv_dwq_1)
    TextView tv_dwq_1;
    @BindView(R.id.tv_dwq_2)
    TextView tv_dwq_2;
    @BindView(R.id.tv_dwq_3)
    TextView tv_dwq_3;
    @BindView(R.id.tv_dwq_4)
    TextView tv_dwq_4;
    /**
     * Drop-down anchored under ll_num. Its content is popupView, whose list is listNums.
     */
    protected PopupWindow popupWindow;
    protected View popupView;
    protected ListView listNums;
    protected List<String> labels;
    /**
     * Comes from the "gameType" extra. initGameFragment calls equals on it, so the screen needs
     * that extra when it is launched.
     */
    protected String gameType;
    protected boolean loading = false;
    /**
     * One-shot guard so that only one RoomDetailActivity is started per resume. right and
     * onMembersLoaded clear it, and onResume sets it again.
     */
    protected boolean canOpenDetail = true;
    /**
     * Current issue id. It stays null until the first setIssue, which uses that null to decide
     * whether to request the current bets.
     */
    protected String issue;
    /**
     * Forwarded as the "timeLeft" extra to TrendActivity and BTC28GfhyActivity.
     */
    protected long timeLeft = 0;
    private Timer timer;
    /**
     * Set to true by checkCurrentIssue. Nothing in this class clears it.
     */
    protected boolean issueChanged = false;
    protected LinkedList<HongbaocaiResultsBean> betHistory = new LinkedList<>();
    protected LinkedList<HongbaocaiResultsBean> historyItems = new LinkedList<>();
    protected BaseAdapter baseAdapter;
    protected BaseListAdapter issueAdapter;
    protected CountDownTimer countDownTimer;
    protected String iconUrl;
    protected Map<String, Object> extras;
    protected BaseListAdapter historyAdapter;
    protected ArrayList<PeriodInfo> periods;

    /**
     * Numbers 0 to 4 count as small (小) and 5 and up as big (大); the parity part is 双 for even and
     * 单 for odd. For example, 7 gives "大单", and 4 and 0 both give "小双". Any negative number gives
     * "-".
     */
    public static String getSizeParity(int num) {
        if (num < 0) return "-";
        return (num <= 4 ? "小" : "大") + (num % 2 == 0 ? "双" : "单");
    }

    /**
     * Sent to RoomDetailActivity as the "userNum" extra.
     */
    int userNum = 0;
    List<TextView> textViews = new ArrayList<>();
    private List<RecentMessages> recentMessages;

    /**
     * Holds one period's id, name and detail, plus an optional numeric range and a fixed value. It
     * is an inner, non-static class, so an instance needs an enclosing activity.
     */
    public class PeriodInfo {
        private String periodId;
        private String periodName;
        private String periodDetail;
        /**
         * The -1 values and the "-" default stay in place when the three-argument constructor is
         * used, which marks the range as unset.
         */
        private int minValue = -1;
        private int maxValue = -1;
        private int step = -1;
        private String fixedValue = "-";

        public PeriodInfo(String periodId, String periodName, String periodDetail, int minValue, int maxValue, int step, String fixedValue) {
            this.periodId = periodId;
            this.periodName = periodName;
            this.periodDetail = periodDetail;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.step = step;
            this.fixedValue = fixedValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getStep() {
            return step;
        }

        public String getDetail() {
            return periodDetail;
        }

        /**
         * Adds the "定:" prefix to the fixed value. For example, "5" gives "定:5", and an instance
         * built with the three-argument constructor gives "定:-".
         */
        public String getFixedLabel() {
            return "定:" + fixedValue;
        }

        public String getName() {
            return periodName;
        }

        public PeriodInfo(String periodId, String periodName, String periodDetail) {
            this.periodId = periodId;
            this.periodName = periodName;
            this.periodDetail = periodDetail;
        }

        @Override
        public String toString() {
            // Prints only the id, name and detail; the range, step and fixed value are left out.
            return "Periods{" +
                    "id='" + periodId + '\'' +
                    ", name='" + periodName + '\'' +

                    ", detail='" + periodDetail + '\'' +
                    '}';
        }
    }

    protected boolean active = true;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item finishes the screen through finishActivity, and the item is still
        // passed on to super afterwards.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the @BindView fields and @OnClick methods to this activity's views; those fields
        // stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;
        // The bet list starts empty and is filled by onCurrentBetsLoaded.
        betAdapter = new BetListAdapter(this, new ArrayList<GameHistoryBean.Data>(), R.layout.item_issue_now);
        (lv_issues_now).setAdapter(betAdapter);
        (findViewById(R.id.cv_issue_num)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleIssueList();
            }
        });

        // Closes any loading dialog still showing, such as the one openRecentGame opens before
        // starting this screen.
        LoadingDialog.dismiss();
        gameType = getIntent().getStringExtra("gameType");
        statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Cancel-all asks for confirmation, then cancels every bet for the current gameType and
        // issue. The result arrives in onAllBetsCancelled.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SmileAlertDialog.SmileAlertBuilder(DragonRoomActivity.this, 1)
                        .setMessage("取消投注后将返还下注金额，是否继续？")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                presenter.cancelAllBets(gameType, issue);
                            }
                        })
                        .show();
            }
        });
        (findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only asks the presenter to leave. The screen closes when
                // onRoomLeft calls finishActivity.
                presenter.leaveRoom(roomId);
            }
        });
        iconUrl = getIntent().getStringExtra("iconUrl");


        titleView = (TextView) findViewById(R.id.tv_title);

        // getExtras returns null when the Intent carries no extras, so the "GroupName" and
        // "GroupId" extras are required here.
        titleView.setText(getIntent().getExtras().getString("GroupName"));
        roomId = getIntent().getExtras().getInt("GroupId");
        // Entering the room is requested before the fragment is set up; onRoomEntered keeps it as
        // a recent room.
        presenter.enterRoom(roomId);
        popupView = getLayoutInflater().inflate(R.layout.activity_group_popupwindow_new, null);
        listNums = (ListView) popupView.findViewById(R.id.lv_nums);
        // A tap on the empty part of the popup content closes the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //        	 创建PopupWindow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The popup is created focusable and outside touches are allowed, so a tap outside it
        // dismisses it as well.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Every dismissal, whichever way it happens, puts back the collapsed arrow icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivMore.setImageResource(R.drawable.room_kj_xl);
            }
        });
        ll_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow switches to the expanded icon before the popup is shown. If showing
                // throws, the exception is only printed.
                ivMore.setImageResource(R.drawable.room_kj_sq);
                try {
                    // API 24 起先按锚点下方剩余高度设置弹窗高度
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        v.getGlobalVisibleRect(rect);
                        // The popup fills the space below the anchor. For example, a 1920 px tall
                        // display with the anchor's bottom at 600 gives a popup height of 1320 px.
                        int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popupWindow.setHeight(h);
                        popupWindow.showAsDropDown(v, 0, 0);
                    } else {
                        popupWindow.showAsDropDown(v, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The fragment must exist before the transaction adds it. commit only schedules the add,
        // so the fragment's views are not ready until later.
        initGameFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, gameFragment).commit();
        new StringBuilder().append("onViewClickedwww1: \n").append(recentMessages);
        // recentMessages is only assigned here. The menu and recent-game clicks index into it, so
        // they depend on initView having run. onStart shows or hides the recent-game entry once
        // the fragment's views exist.
        recentMessages = presenter.getRecentMessages();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // An empty list hides the recent-game entry; any exception in this step is only logged.
        try {
            if (recentMessages.size() == 0)
                gameFragment.showRecentGame(false, null);
            else
                gameFragment.showRecentGame(true, recentMessages.get(0).getRoomName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the current issue's bet list. It is created in initView and cleared, filled and
     * trimmed by the presenter callbacks.
     */
    private BetListAdapter betAdapter;

    /**
     * Each row uses the item_issue_now layout. It shows the bet and its amount followed by the
     * site name, and has a cancel button. The button asks for confirmation, then calls
     * presenter.cancelBet for that item; the result returns in onBetCancelled.
     */
    class BetListAdapter extends BaseListAdapter<GameHistoryBean.Data> {
        public BetListAdapter(android.content.Context context, java.util.List<GameHistoryBean.Data> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, GameHistoryBean.Data item) {
            holder.setText(R.id.tv_issue, item.getBet());
            holder.setText(R.id.tv_num, item.getBetAmount() + App.getInstance().getSiteName());
            // The row itself does not react to taps; only its cancel button does.
            holder.itemView.setClickable(false);
            holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SmileAlertDialog.SmileAlertBuilder(DragonRoomActivity.this, 1)
                            .setMessage("取消投注后将返还所有下注金额，是否继续？")
                            .setConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.cancelBet(item, gameType);
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * The divider line and the list are flipped together. The arrow's rotation is read after the
     * list has been flipped, so it shows 180 when the list is now visible and 0 when it is hidden.
     */
    private void toggleIssueList() {
        findViewById(R.id.view_line).setVisibility(lv_issues_now.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        lv_issues_now.setVisibility(lv_issues_now.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_arrow).setRotation(lv_issues_now.getVisibility() == View.VISIBLE ? 180 : 0);
    }

    /** The room is kept as a recent room, as SaoleiCaiGameFragment keeps its own; 最近游戏 lists the others. */
    @Override
    public void onRoomEntered() {
        // The record uses the room id as a string in each of its id slots, the current time both
        // formatted and in milliseconds, the "gameType" extra and the logged-in user's id.
        String roomName = getIntent().getExtras().getString("GroupName");
        App.getAppComponent().getModel().saveRecentMessage(new RecentMessages(roomId + "", iconUrl, roomName,
                "分分钟赢大奖，你还在等什么！", TimeFormatter.format(new Date()), roomId + "", roomName, roomId + "",
                System.currentTimeMillis(), 0, getIntent().getStringExtra("gameType"),
                UserManager.getInstance().getUser().getUserId() + ""));
    }

    /**
     * Moves the title, the left container and the right container from bottom alignment to
     * vertical centring in their RelativeLayout parent.
     */
    protected void adjustTitleBar() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvTitle.setLayoutParams(lp);

        RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) llLeft.getLayoutParams();
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llLeft.setLayoutParams(leftLp);

        RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams) findViewById(R.id.ll_right_container).getLayoutParams();
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.ll_right_container).setLayoutParams(rightLp);
    }

    public FiveCowHeader getFiveCowHeader() {
        return fch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    public void handleBackPressed() {
        super.handleBackPressed();
    }

    @Override
    public void left() {
        handleBackPressed();
    }

    /**
     * The first tap opens the room detail screen with the room bean serialised by Gson; later taps
     * are ignored until onResume. Unlike onMembersLoaded, it sends no member list, gameType or
     * icon, and it sets the forward transition.
     */
    @Override
    public void right() {
        if (canOpenDetail) {
            canOpenDetail = false;

            RoomBean bean = gameFragment.getRoomBean();
            String roomInfo = JsonUtils.getGson().toJson(bean);
            startActivity(new Intent(getApplicationContext(), RoomDetailActivity.class)
                    .putExtra("roomInfo", roomInfo)
                    .putExtra("roomId", roomId)
                    .putExtra("userNum", userNum));
            overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
        }
    }

    @Override
    protected void onDestroy() {
        // The room is left here unless openRecentGame has already left it and set active to false.
        // The timers are then cancelled.
        if (active)
            presenter.leaveRoom(roomId);

        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (timer != null) {
            timer.cancel();
        }
        LoadingDialog.dismiss();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen re-enables opening the detail screen.
        canOpenDetail = true;
    }

    @Override
    public void onMembersLoaded(List<User> members) {//聊天室详情
        if (!canOpenDetail) return;
        canOpenDetail = false;
        RoomBean bean = gameFragment.getRoomBean();
        bean.setMembers(members);
        String roomInfo = JsonUtils.getGson().toJson(bean);
        startActivity(new Intent(getApplicationContext(), RoomDetailActivity.class)
                .putExtra("roomInfo", roomInfo)
                .putExtra("gameType", gameType)
                .putExtra("roomIcon", gameFragment != null ? gameFragment.getRoomIcon() : iconUrl)
                .putExtra("roomId", roomId)
                .putExtra("userNum", userNum));
    }

    /**
     * Game types "23" and "20" also get the robot shown. All of the launching extras become the
     * fragment's arguments, and loadArguments reads them.
     */
    public void initGameFragment() {
        gameFragment = new DragonGameFragment();

        if (gameType.equals("23") || gameType.equals("20"))
            ((DragonGameFragment) gameFragment).showRobot();

        gameFragment.setArguments(getIntent().getExtras());
        gameFragment.loadArguments();
    }


    @Override
    public void onRoomLeft() {
        finishActivity();
    }

    /**
     * Keeps the name plus the count suffix within 15 characters. For example, count 12 gives the
     * suffix "(12)" of length 4, so a name longer than 11 characters is cut to its first 11. A
     * 20-character name therefore ends up as 15 characters.
     */
    public void setTitleWithCount(int count) {
        String suffix = "(" + count + ")";
        if (getIntent().getExtras().getString("GroupName").length() > (15 - suffix.length())) {
            titleView.setText(getIntent().getExtras().getString("GroupName").substring(0, 15 - suffix.length()) + "(" + count + ")");
        } else
            titleView.setText(getIntent().getExtras().getString("GroupName") + "(" + count + ")");
    }


    /**
     * Loads the bets for the current gameType and issue; the reply comes back through
     * onCurrentBetsLoaded.
     */
    public void requestIssueData() {
        presenter.loadCurrentBets(gameType, issue);
    }

    /**
     * Sets issueChanged when the shown current-issue text ends with the term id. This method does
     * not clear it otherwise.
     */
    public void checkCurrentIssue(HistoryData.CurrentBean current) {
        if (tv_now_issue.getText().toString().endsWith(current.getTermId()))
            issueChanged = true;
    }

    /**
     * Shows both detail texts and hides the 18-row history area.
     */
    protected void showDetail(String text) {
        tv_detail.setVisibility(View.VISIBLE);
        tv_detail_3.setVisibility(View.VISIBLE);
        ll_history_18.setVisibility(View.GONE);
        tv_detail.setText(text);
    }

    /**
     * Maps the strings "0" to "9" to their colour ids; "0" shares num_10. For "10", the colour is
     * num_10 unless gameType is in SSC, which gives num_default. Any other string, such as "11",
     * gives num_default.
     */
    public int getNumColor(String num) {
        switch (num) {
            case "0":
                return R.color.num_10;
            case "1":
                return R.color.num_1;
            case "2":
                return R.color.num_2;
            case "3":
                return R.color.num_3;
            case "4":
                return R.color.num_4;
            case "5":
                return R.color.num_5;
            case "6":
                return R.color.num_6;
            case "7":
                return R.color.num_7;
            case "8":
                return R.color.num_8;
            case "9":
                return R.color.num_9;
            case "10":
                return !GameTypes.SSC.contains(gameType) ? R.color.num_10 : R.color.num_default;
            default:
                return R.color.num_default;
        }
    }

    /**
     * A null or empty amount is ignored and the previous display stays. Otherwise the tip and the
     * amount are shown and the placeholder is hidden.
     */
    public void showMyMoney(String s) {
        if (s == null || s.isEmpty()) return;
        tvMoneyTip.setVisibility(View.VISIBLE);
        tvMyMoney.setVisibility(View.VISIBLE);
        tvMyMoney.setText(s);
        tvPlaceholder1.setVisibility(View.GONE);
    }

    /**
     * Replaces the jackpot area with the outer recharge entry and hides the inner recharge entry.
     */
    public void showRecharge() {
        rlJiangchi.setVisibility(View.GONE);
        llRecharge.setVisibility(View.VISIBLE);
        llRechargeIn.setVisibility(View.GONE);
    }

    /**
     * Both recharge entries open RechargeActivity.
     */
    @OnClick({R.id.ll_recharge, R.id.ll_recharge_in})
    public void onViewClicked1() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    /**
     * append is true only while no issue has been set yet. For example, with "123456789012" the
     * label shows the last 8 characters, "56789012期". A new issue clears the list and hides the
     * card, but bets are only requested on that first call. A null argument throws at equals.
     */
    public void setIssue(String issue) {
        boolean append = this.issue == null;
        if (!issue.equals(this.issue)) {
            betAdapter.clear();
            hideIssueNumber();
        }
        this.issue = issue;
        tv_issue.setText((this.issue.length() > 8 ? this.issue.substring(this.issue.length() - 8) : this.issue) + "期");
        if (append)
            requestIssueData();
    }

    /**
     * If the fragment call fails, the error is only printed and the visibility below is still
     * applied. has shows the issue row; otherwise the money row is shown.
     */
    public void setIssueVisibility(boolean has, boolean immediate) {
        try {
            gameFragment.setBetInputMode(immediate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (has) {
            ll_now_issue.setVisibility(View.VISIBLE);
            ll_now_money.setVisibility(View.GONE);
        } else {
            ll_now_issue.setVisibility(View.GONE);
            ll_now_money.setVisibility(View.VISIBLE);
        }
    }

    public void showIssueNumber() {
        findViewById(R.id.cv_issue_num).setVisibility(View.VISIBLE);
    }

    public void hideIssueNumber() {
        findViewById(R.id.cv_issue_num).setVisibility(View.GONE);
    }

    /**
     * Passes on the shown issue text, the room name from the fragment's bean and timeLeft.
     */
    public void openGfhyActivity() {
        startActivity(new Intent(this, BTC28GfhyActivity.class).putExtra("gameType", getIntent().getStringExtra("gameType"))
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("gameTypeName", gameFragment.getRoomBean().getRoomName())
                .putExtra("timeLeft", timeLeft));
    }

    /**
     * Empties the bet list, hides the card and tells the fragment that its bets changed.
     */
    @Override
    public void onAllBetsCancelled() {
        betAdapter.clear();
        hideIssueNumber();
        gameFragment.onBetsChanged();
    }

    public void onIssueCleared() {

    }

    public void onIssueReset() {

    }

    /**
     * After the item is removed, the count text is refreshed, the card is hidden when no bets
     * remain, and the fragment is told.
     */
    @Override
    public void onBetCancelled(GameHistoryBean.Data data) {
        betAdapter.remove(data);
        tv_num_nums.setText("本期已下注" + betAdapter.getCount() + "注");
        if (betAdapter.isEmpty())
            hideIssueNumber();
        gameFragment.onBetsChanged();
    }

    /**
     * Replaces the whole list and its count. The card is shown only when there are bets; an empty
     * result leaves the card as it was.
     */
    @Override
    public void onCurrentBetsLoaded(List<GameHistoryBean.Data> history) {
        betAdapter.clear();
        betAdapter.addAll(history);
        tv_num_nums.setText("本期已下注" + history.size() + "注");
        if (!betAdapter.isEmpty())
            showIssueNumber();
    }

    /**
     * Removes the first bet whose record id matches. The break ends the loop right after the
     * removal, so iteration does not go on over the list it just changed.
     */
    @Override
    public void onBetCancelledById(int betId) {
        for (GameHistoryBean.Data datum : betAdapter.getItems()) {
            if (datum.getRecordId() == betId) {
                betAdapter.remove(datum);
                tv_num_nums.setText("本期已下注" + betAdapter.getCount() + "注");
                break;
            }
        }
    }

    public void onBetsRefreshed(List<GameHistoryBean.Data> betsList) {

    }


    public String getGameType() {
        return gameType;
    }

    /**
     * Dispatches the room's menu taps by view id. For gameType "30" or "25", the more-menu entry
     * opens a popup whose two recent-game labels come from entries 1 and 2 of recentMessages. With
     * only two entries, name2 stays null. Other game types open GameIntroActivity directly.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trend:
                onViewClicked();
                break;
            case R.id.tv_game_menu_more:
                if (gameType.equals("30") || gameType.equals("25")) {
                    new StringBuilder().append("onViewClickedwww: \n").append(recentMessages);
                    String name1 = null;
                    String name2 = null;

                    if (recentMessages.size() > 1)
                        name1 = recentMessages.get(1).getRoomName();
                    if (recentMessages.size() > 2)
                        name2 = recentMessages.get(2).getRoomName();

                    RoomMenuPopup popup = new RoomMenuPopup(DragonRoomActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_intro:
                                    RoomBean bean = gameFragment.getRoomBean();
                                    String roomInfo = JsonUtils.getGson().toJson(bean);

                                    startActivity(new Intent(DragonRoomActivity.this, GameIntroActivity.class)
                                            .putExtra("gameType", getIntent().getStringExtra("gameType"))
                                            .putExtra("roomInfo", roomInfo));
                                    break;
                                case R.id.tv_member:
                                    presenter.loadMembers(roomId);
                                    break;
                                case R.id.tv_recent_game_2:
                                    openRecentGame(recentMessages.get(1));
                                    break;
                                case R.id.tv_recent_game_3:
                                    openRecentGame(recentMessages.get(2));
                                    break;
                            }
                        }
                    }, name1, name2);
                    popup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    RoomBean bean = gameFragment.getRoomBean();
                    String roomInfo = JsonUtils.getGson().toJson(bean);
                    startActivity(new Intent(this, GameIntroActivity.class)
                            .putExtra("gameType", getIntent().getStringExtra("gameType"))
                            .putExtra("roomInfo", roomInfo));
                }
                break;
            case R.id.tv_game_record:
                startActivity(new Intent(this, GameRecordActivity.class).putExtra("gameType", getIntent().getStringExtra("gameType")));
                break;
            case R.id.tv_recent_game_1:
                // Relies on onStart having hidden this entry when the list is empty.
                openRecentGame(recentMessages.get(0));
                break;
        }
    }

    /**
     * Chooses the screen for the recent room's game type, defaulting to this class. The PCEGG
     * check is a separate if, so a type that also matches a set in the else-if chain ends at that
     * later screen. A type in no set opens DragonRoomActivity. The new screen gets the same extras
     * initView reads, and this one finishes. A non-numeric room id makes parseInt throw after the
     * room has already been left.
     */
    private void openRecentGame(RecentMessages recentMessages) {
        // When there is an id to open, this room is left here and active is cleared, so
        // onDestroy later skips leaveRoom for this room.
        if (recentMessages.getRoomId() == null) return;
        active = false;
        presenter.leaveRoom(roomId);
        Class<?> aClass = DragonRoomActivity.class;
        // This local gameType is the recent room's type and hides the field inside this method.
        String gameType = recentMessages.getGameType();
        if (GameTypes.PCEGG.contains(gameType)) {
            aClass = PCEggRoomActivity.class;
        }
        if (GameTypes.DGDJ.contains(gameType)) {
            aClass = DGDJRoomActivity.class;
        } else if (GameTypes.SAOLEI.contains(gameType)) {
            aClass = SaoLeiRoomActivity.class;
        } else if (GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType)) {
            aClass = NiuNiuRoomActivity.class;
        } else if (GameTypes.FULIFANG.contains(gameType)) {
            aClass = BoonRoomActivity.class;
        } else if (GameTypes.BAOBAOCAI.contains(gameType)) {
            aClass = HongbaocaiRoomActivity.class;
        } else if (GameTypes.BAOBAONIU.contains(gameType)) {
            aClass = BaoBaoNiuRoomActivity.class;
        } else if (GameTypes.SAICHE.contains(gameType)) {
            aClass = Pk10RoomActivity.class;
        } else if (GameTypes.SAOLEICAI.contains(gameType)) {
            aClass = SaoleicaiActivity.class;
        } else if (GameTypes.SSC.contains(gameType)) {
            aClass = CQSSCRoomActivity.class;
        } else if (GameTypes.HUNDREDNIU.contains(gameType)) {
            aClass = HundredCowRoomActivity.class;
        } else if (GameTypes.YULEFANG.contains(gameType)) {
            aClass = YULEActivity.class;
        } else if (GameTypes.MH.contains(gameType)) {
            aClass = MHRoomActivity.class;
        } else if (GameTypes.KS.contains(gameType)) {
            aClass = KSRoomActivity.class;
        } else if (GameTypes.AZ10FT.contains(gameType)) {
            aClass = Az10RoomActivity.class;
        }
        LoadingDialog.show(this, "加载中...");

        startActivity(new Intent(this, aClass)
                .putExtra("userId", recentMessages.getUserName())
                .putExtra("GroupName", recentMessages.getRoomName())
                .putExtra("chatType", 3)
                .putExtra("iconUrl", recentMessages.getAvatar())
                .putExtra("gameType", recentMessages.getGameType())
                .putExtra("GroupId", Integer.parseInt(recentMessages.getRoomId())));
        finish();
    }

    /**
     * Opens the trend screen with the game type, the shown issue text, the room name and timeLeft.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, TrendActivity.class)
                .putExtra("gameType", getIntent().getStringExtra("gameType"))
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("gameTypeName", gameFragment.getRoomBean().getRoomName())
                .putExtra("timeLeft", timeLeft));
    }
}
