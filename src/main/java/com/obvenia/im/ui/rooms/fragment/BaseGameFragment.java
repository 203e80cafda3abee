package com.obvenia.im.ui.rooms.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.LotteryJoinMessageBeanEgg;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.RoomInfo;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.UserCache;

import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.PhotoViewHolder;
import cn.jiguang.imui.messages.VoiceViewHolder;

import app.misc.ToastUtil;
import app.storage.UserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.obvenia.im.ui.friends.view.ChatView;

/**
 * Base of every game-room fragment: the room chat (own messages and the room's), the chat input
 * with its bet keyboard, the room menu and the term hooks the room activity calls.
 */
public abstract class BaseGameFragment extends SimpleFragment {

    ChatInputView chatInput;
    MessageList msgList;
    protected TextView fbScroll;
    LinearLayout llTop;
    MessageList msgList1;
    ImageView ivHideMineMsg;
    TextView tvTipFirst;
    RelativeLayout rlMineMsg;
    TextView tvToast;
    ImageButton fbShow;
    protected ChatView mChatView;
    SwipeRefreshLayout srChat;
    TextView tvRecentGame1;
    TextView tvTrend;
    TextView tvGameRecord;
    protected TextView tvRobot;
    protected TextView tvGfhy;
    TextView tvIncomeDetail;
    TextView tvRoomProperties;
    TextView tvRoomShare;
    TextView tvGameMenuMore;

    /** Set by GameStateUtils from the component; the same repository under every name the rooms use. */
    MessageRepository messageRepository;
    protected MessageRepository apiService;
    protected MessageRepository mApiService;
    protected MessageRepository api;
    protected MessageRepository gameApi;

    /** The room's messages and the user's own messages ("mine" list). */
    protected MsgListAdapter<GameMessage> msgAdapter;
    protected MsgListAdapter<GameMessage> messageAdapter;
    protected MsgListAdapter<GameMessage> msgListAdapter;
    protected MsgListAdapter<GameMessage> mMsgAdapter;
    protected MsgListAdapter<GameMessage> mineMessageAdapter;
    protected MsgListAdapter<GameMessage> mExtraMsgAdapter;

    protected String gameType;
    protected String mGameType;
    protected int roomId;
    protected int mRoomId;
    protected int currentRoomId;
    protected Bundle extras;
    protected Context mContext;

    /** Room limits, kept under the names the rooms read them by. */
    protected RoomInfo roomInfo;
    protected RoomInfo mRoomInfo;
    protected RoomInfo room;
    protected RoomInfo roomBean;
    protected RoomInfo roomConfig;
    protected RoomInfo gameConfig;
    protected RoomInfo betLimits;
    protected RoomBean currentRoomBean;

    protected boolean mCanOpenPacket = true;
    protected String mPacketSender;
    protected int mPacketCount;
    protected double mPacketMoney;
    protected VoiceViewHolder voiceHolder;
    protected VoiceViewHolder voiceViewHolder;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (messageRepository == null) {
            app.component.FragmentComponentImpl.builder()
                    .appComponent(com.obvenia.im.app.App.getAppComponent())
                    .activityModule(new k2.ActivityModule2(this))
                    .build()
                    .inject(this);
        }
    }

    /** Reads the room extras: gameType and GroupId (the room id). */
    public void setExtras(Bundle bundle) {
        extras = bundle;
        if (bundle == null) {
            return;
        }
        gameType = bundle.getString("gameType");
        mGameType = gameType;
        roomId = bundle.getInt("GroupId");
        mRoomId = roomId;
        currentRoomId = roomId;
    }

    public void loadArguments() {
        setExtras(getArguments());
    }

    public int getRoomId() {
        return roomId;
    }

    public RoomBean getRoomBean() {
        return currentRoomBean;
    }

    public RoomInfo getRoom() {
        return roomInfo;
    }

    /** Keeps the room's limits under every field name the rooms use. */
    protected void setRoomInfo(RoomInfo info) {
        roomInfo = info;
        mRoomInfo = info;
        room = info;
        roomBean = info;
        roomConfig = info;
        gameConfig = info;
        betLimits = info;
    }

    @Override
    protected void initView() {
        unbinder = new BaseGameFragmentBinder<>(this, butterknife.internal.Finder.VIEW, contentView);
        apiService = messageRepository;
        mApiService = messageRepository;
        api = messageRepository;
        gameApi = messageRepository;
        if (extras == null) {
            loadArguments();
        }
        initMessageList();
        initChatInput();
        initMessageListeners();
        fbScroll.setOnClickListener(v -> {
            mChatView.getMessageListView().scrollToPosition(0);
            fbScroll.setVisibility(View.GONE);
        });
    }

    /** Builds the room list and the "mine" list and scrolls the room list to its newest message. */
    protected void initMessageList() {
        MsgListAdapter<GameMessage> adapter = new MsgListAdapter<>();
        msgAdapter = adapter;
        messageAdapter = adapter;
        msgListAdapter = adapter;
        mMsgAdapter = adapter;
        MsgListAdapter<GameMessage> mine = new MsgListAdapter<>();
        mineMessageAdapter = mine;
        mExtraMsgAdapter = mine;
        mChatView.getMessageListView().setAdapter(adapter);
        msgList1.setAdapter(mine);
    }

    protected void initChatInput() {
    }

    protected void initMessageListeners() {
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    // ---- chat list ----

    /** Adds a message at the bottom of the room list; the "scroll" button shows when the user is reading older ones. */
    protected void addMessage(GameMessage message, boolean scroll) {
        if (msgAdapter == null) {
            return;
        }
        msgAdapter.addToStart(message, scroll);
        if (!scroll && fbScroll != null) {
            fbScroll.setVisibility(View.VISIBLE);
        }
    }

    protected void appendMessage(GameMessage message, boolean scroll) {
        addMessage(message, scroll);
    }

    protected void showMineMessage(GameMessage message) {
        mineMessageAdapter.addToStart(message, true);
    }

    protected void updateMessage(GameMessage message) {
        msgAdapter.updateMessage(message);
    }

    protected void onMessageDeleted(String msgId) {
        msgAdapter.deleteById(msgId);
    }

    /** The sender of a room message: the cached member, or the signed-in user. */
    protected User getMember(String userId, Object unused) {
        try {
            UserCache cache = messageRepository.findUserCache(Integer.parseInt(userId));
            if (cache != null) {
                return UserCache.userCachetoUser(cache);
            }
        } catch (NumberFormatException ignored) {
        }
        return UserManager.getInstance().getUserInfo();
    }

    protected User getUserInfo(String userId, Object unused) {
        return getMember(userId, unused);
    }

    protected User getMemberInfo(String userId, Object unused) {
        return getMember(userId, unused);
    }

    protected User findMember(String userId, Object unused) {
        return getMember(userId, unused);
    }

    protected User getUserById(String userId, Object unused) {
        return getMember(userId, unused);
    }

    protected void saveUserCache(UserCache userCache) {
        messageRepository.saveUserCache(userCache);
    }

    // ---- sending ----

    /**
     * The send path from the chat input. The rooms override it under different names; each name
     * passes on to the next until the plain send, so whichever one a room overrides is reached,
     * and its super call sends the text as an ordinary chat line.
     */
    protected boolean onSendText(String text, boolean isBet) {
        return interceptSend(text, isBet);
    }

    protected boolean interceptSend(String text, boolean isBet) {
        return handleSend(text, isBet);
    }

    protected boolean handleSend(String text, boolean isBet) {
        return onQuickBet(text, isBet);
    }

    protected boolean onQuickBet(String text, boolean isBet) {
        return parseAndSendBets(text, isBet);
    }

    protected boolean parseAndSendBets(String text, boolean isBet) {
        return parseAndSubmitBets(text, isBet);
    }

    protected boolean parseAndSubmitBets(String text, boolean isBet) {
        return validateBet(text, isBet);
    }

    protected boolean validateBet(String text, boolean isBet) {
        return sendBetText(text, isBet);
    }

    protected boolean sendBetText(String text, boolean isBet) {
        return sendBetMessage(text, isBet);
    }

    /** Sends the text as an ordinary room chat line and clears the input. */
    protected boolean sendBetMessage(String text, boolean isBet) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        GameMessage message = new GameMessage();
        message.setText(text);
        addMessage(message, true);
        mChatView.getChatInputView().getInputView().setText("");
        return true;
    }

    // ---- room / term hooks, overridden by the rooms under their own names ----

    public void onRoomUpdated(RoomBean roomBean) {
        currentRoomBean = roomBean;
        onRoomLoaded(roomBean);
    }

    public void onRoomLoaded(RoomBean roomBean) {
        currentRoomBean = roomBean;
        onRoomInfo(roomBean);
    }

    public void onRoomInfo(RoomBean roomBean) {
        onRoomChanged(roomBean);
    }

    public void onRoomChanged(RoomBean roomBean) {
        onRoomBeanUpdated(roomBean);
    }

    public void onRoomBeanUpdated(RoomBean roomBean) {
        currentRoomBean = roomBean;
    }

    public void onLotteryJoin(LotteryJoinMessageBeanEgg bean) {
    }

    public void onLotteryJoin(LotteryJoinMessageBean bean) {
    }

    public void onLotteryJoinMessage(LotteryJoinMessageBeanEgg bean) {
        onLotteryJoin(bean);
    }

    protected void onGameMessage(GameMessageWrapper wrapper) {
        onGameSignal(wrapper);
    }

    protected void onGameSignal(GameMessageWrapper wrapper) {
        handleGameMessage(wrapper);
    }

    protected void handleGameMessage(GameMessageWrapper wrapper) {
        handleGameSignal(wrapper);
    }

    protected void handleGameSignal(GameMessageWrapper wrapper) {
        handleSignal(wrapper);
    }

    protected void handleSignal(GameMessageWrapper wrapper) {
        onSignalReceived(wrapper);
    }

    protected void onSignalReceived(GameMessageWrapper wrapper) {
    }

    public void handleGameMessage(GameMessage message) {
        addMessage(message, true);
    }

    public void onIssueClosing(String term) {
        showToast(term + "期即将截止");
    }

    public void onIssueClosed(String term) {
        showToast(term + "期已截止");
    }

    public void onTermClosingSoon(String term) {
        onIssueClosing(term);
    }

    public void onTermClosed(String term) {
        onIssueClosed(term);
    }

    public void notifyIssueClosing(String term) {
        onIssueClosing(term);
    }

    public void notifyIssueClosed(String term) {
        onIssueClosed(term);
    }

    public void notifyCloseSoon(String term) {
        onIssueClosing(term);
    }

    public void notifyClosed(String term) {
        onIssueClosed(term);
    }

    public void onIssueAboutToClose(String term) {
        onIssueClosing(term);
    }

    public void requestRates(String gameType, int roomId) {
        loadRates(gameType, roomId);
    }

    public void loadRates(String gameType, int roomId) {
    }

    // ---- bet input, menu ----

    protected void onBetButtonClick() {
        showBetLimits();
    }

    protected void showBetLimits() {
        openBetLimits();
    }

    protected void openBetLimits() {
        updateBetLimits();
    }

    protected void updateBetLimits() {
    }

    protected void setBetInputMode(boolean betMode) {
        setBetMode(betMode);
    }

    protected void setBetMode(boolean betMode) {
        mChatView.getChatInputView().showBetView(betMode ? 1 : -4);
    }

    public void showRecentGame(boolean show, String roomName) {
        tvRecentGame1.setVisibility(show ? View.VISIBLE : View.GONE);
        if (roomName != null) {
            tvRecentGame1.setText(roomName);
        }
    }

    void onViewClicked(View v) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
    }

    // ---- notices ----

    protected void showToast(String text) {
        ToastUtil.show(text);
    }

    protected void showMessage(String text) {
        showToast(text);
    }

    protected void showNotice(String text) {
        showToast(text);
    }

    protected void showNoticeMessage(String text) {
        showToast(text);
    }

    protected void showSystemMessage(String text) {
        showToast(text);
    }

    protected void hideLoading() {
    }

    protected void dismissLoading() {
        hideLoading();
    }

    public void showBalanceNotEnough() {
        showToast("余额不足");
    }

    /** A bet arrived for a closed term. */
    protected void onBetConflict() {
        showToast("本期已封盘");
    }

    protected void handleConflict() {
        onBetConflict();
    }

    protected void handleStatusConflict() {
        onBetConflict();
    }

    protected void handleBetConflict() {
        onBetConflict();
    }

    /** The room bar's balance, shown by the room activity. */
    protected void updateBalance(String money) {
        showMyMoney(money);
    }

    protected void setBalance(String money) {
        showMyMoney(money);
    }

    protected void showMyMoney(String money) {
        Activity activity = getActivity();
        if (activity instanceof com.obvenia.im.ui.rooms.activity.DragonRoomActivity) {
            ((com.obvenia.im.ui.rooms.activity.DragonRoomActivity) activity).tvMyMoney.setText(money);
        }
    }

    /** One bet of a bet line: play type, number, amount, rate and term. */
    public static class BetSlip {
        private String playType;
        private String number;
        private String amount;
        private String rate;
        private String term;

        public BetSlip() {
        }

        public BetSlip(String playType, String number, String amount, String rate, String term) {
            this.playType = playType;
            this.number = number;
            this.amount = amount;
            this.rate = rate;
            this.term = term;
        }

        public BetSlip(String playType, String betNumber, String amount, String rate) {
            this(playType, betNumber, amount, rate, null);
        }

        public String getBetNumber() {
            return number;
        }

        public void setBetNumber(String number) {
            this.number = number;
        }

        public String getChaseCount() {
            return term;
        }

        public void setChaseCount(String chaseCount) {
            this.term = chaseCount;
        }

        public String getRate() {
            return rate;
        }

        public String getPlayType() {
            return playType;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /** The bet being typed on the keyboard. */
    public static class BetState extends BetSlip {
        public BetState() {
        }

        public BetState(String playType, String betNumber, String amount, String rate) {
            super(playType, betNumber, amount, rate);
        }
    }
}
