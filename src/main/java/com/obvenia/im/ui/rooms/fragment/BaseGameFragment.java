/*
 * Hosts one game room's chat: room messages and the user's own messages in two MsgListAdapter
 * lists, plus the chat input with its bet keyboard and the hooks a concrete room overrides.
 * initView binds the views, builds both adapters, wires the input and message listeners and
 * subscribes to pushed game signals. It then calls loadRoom, whose reply sets roomInfo and
 * currentRoomBean, calls onRoomUpdated and asks for the join data that is handed to onLotteryJoin.
 * Every request and subscription goes through addDisposable and is cleared in onDestroyView, so
 * replies that arrive after the view is gone are dropped. Balance updates reach the screen only
 * when the host is a DragonRoomActivity.
 */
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

import android.content.Intent;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import cn.jiguang.imui.commons.models.IMessage;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obvenia.im.model.bean.BalanceBean;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.web.support.HttpResponse;
import app.callback.ResultCallback;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import java.util.Date;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.obvenia.im.ui.friends.view.ChatView;

/**
 * Base of every game-room fragment: the room chat (own messages and the room's), the chat input
 * with its bet keyboard, the room menu and the term hooks the room activity calls.
 */
public abstract class BaseGameFragment extends SimpleFragment {

    /**
     * The view fields are filled by BaseGameFragmentBinder in initView and released by the
     * unbinder in onDestroyView, so they may be used only between those two calls.
     */
    ChatInputView chatInput;
    MessageList msgList;
    /**
     * Shown when a message is added without scrolling, because the user is reading older lines;
     * its click jumps back to the newest message and hides it again.
     */
    protected TextView fbScroll;
    LinearLayout llTop;
    /**
     * The list view that displays mineMessageAdapter, which holds the user's own messages.
     */
    MessageList msgList1;
    ImageView ivHideMineMsg;
    TextView tvTipFirst;
    RelativeLayout rlMineMsg;
    /**
     * Visible only while setConnectionState reports a lost connection.
     */
    TextView tvToast;
    ImageButton fbShow;
    /**
     * Holds the room message list view, which gets msgAdapter, and the ChatInputView that every
     * send and bet-keyboard call goes through.
     */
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

    /** The shared repository, set by GameStateUtils from the component. */
    protected MessageRepository apiService;

    /** The room's messages and the user's own messages ("mine" list). */
    protected MsgListAdapter<GameMessage> msgAdapter;
    protected MsgListAdapter<GameMessage> mineMessageAdapter;

    /**
     * Both come from setExtras. roomId stays 0 when the bundle has no "GroupId", and every pushed
     * signal whose room id differs is ignored.
     */
    protected String gameType;
    protected int roomId;
    /**
     * Null until setExtras runs. initView falls back to the fragment arguments only in that case,
     * so a bundle given earlier through setExtras takes priority.
     */
    protected Bundle extras;
    protected Context mContext;

    /** The room's settings and limits, and the room as listed. */
    protected RoomInfo roomInfo;
    /**
     * Null until the first loadRoom reply; getRoomIcon returns null in that case instead of
     * dereferencing it.
     */
    protected RoomBean currentRoomBean;

    protected boolean mCanOpenPacket = true;
    protected String mPacketSender;
    protected int mPacketCount;
    protected double mPacketMoney;
    /**
     * The holder of the last voice message tapped, kept by handleMessageClick for playback.
     */
    protected VoiceViewHolder voiceViewHolder;

    /**
     * Request codes that tell the album result and the camera result apart when they come back to
     * this fragment.
     */
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA = 3;

    /**
     * Collects every request and event-bus subscription added through addDisposable. clear in
     * onDestroyView disposes them all and leaves the container usable if the view is created
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in initView and set to null after unbinding in onDestroyView, so a second destroy
     * does not unbind twice.
     */
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The component is built only while apiService is still null, so a fragment that is
        // attached again keeps the repository it was first given.
        if (apiService == null) {
            app.component.FragmentComponentImpl.builder()
                    .appComponent(com.obvenia.im.app.App.getAppComponent())
                    .activityModule(new modules.FragmentModule(this))
                    .build()
                    .inject(this);
        }
    }

    /** Reads the room extras: gameType and GroupId (the room id). */
    public void setExtras(Bundle bundle) {
        extras = bundle;
        // A null bundle leaves gameType and roomId as they were but still stores null in extras,
        // so initView will try the fragment arguments next.
        if (bundle == null) {
            return;
        }
        gameType = bundle.getString("gameType");
        // Bundle.getInt returns 0 for a missing key, so a room opened without "GroupId" is treated
        // as room 0.
        roomId = bundle.getInt("GroupId");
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

    public String getRoomIcon() {
        return currentRoomBean == null ? null : currentRoomBean.getRoomIcon();
    }

    protected void setRoomInfo(RoomInfo info) {
        roomInfo = info;
    }

    /**
     * Reads the room ("/room"): its body is both the listed room (RoomBean) and the room's settings
     * and limits (RoomInfo). Then the rooms are told (onRoomUpdated), the balance is shown and the
     * join data is asked for.
     */
    protected void loadRoom() {
        // The subscription is kept in disposables, so a reply that arrives after onDestroyView
        // never reaches the callback.
        addDisposable(apiService.getRoom(roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // The body is kept as a JsonElement so the same JSON can be mapped twice,
                        // once to RoomInfo and once to RoomBean.
                        HttpResponse<JsonElement> response = JsonUtils.getGson().fromJson(json, new TypeToken<HttpResponse<JsonElement>>() {
                        }.getType());
                        // A non-200 status or an empty body shows the server message and stops
                        // here. In that case neither onRoomUpdated nor the join request runs for
                        // this load.
                        if (response.getStatus() != 200 || response.getBody() == null) {
                            showToast(response.getMessage());
                            return;
                        }
                        // roomInfo is set before onRoomUpdated and before the join request,
                        // because the rooms read its minimum and maximum bet amounts when they
                        // handle the join data.
                        setRoomInfo(JsonUtils.getGson().fromJson(response.getBody(), RoomInfo.class));
                        RoomBean room = JsonUtils.getGson().fromJson(response.getBody(), RoomBean.class);
                        onRoomUpdated(room);
                        // The room bar shows the balance the room reports (the bet panels check bets against it).
                        updateBalance(PriceFormatter.formatDecimal(room.getBalance()));
                        // Joining comes last, once the room state is in place; the join reply is
                        // what gives a room its term and rates.
                        requestJoinInfo(gameType, roomId);
                    }
                }));
    }

    @Override
    protected void initView() {
        // Binding must come first, since every init step below reads the bound views.
        unbinder = new BaseGameFragmentBinder<>(this, butterknife.internal.Finder.VIEW, contentView);
        if (extras == null) {
            // Runs only when no bundle was given through setExtras before the view was created.
            loadArguments();
        }
        // The adapters are built before setupMessageListeners, which sets listeners on them, and
        // before any signal can call addMessage.
        initMessageList();
        initChatInput();
        setupMessageListeners();
        initGameViews();
        fbScroll.setOnClickListener(v -> {
            // Position 0 is where addToStart puts the newest message, so this jumps back to the
            // latest line.
            mChatView.getMessageListView().scrollToPosition(0);
            fbScroll.setVisibility(View.GONE);
        });
        // Pushed signals for every room arrive here and onGameMessage filters them by room id. The
        // subscription is cleared with the others in onDestroyView.
        addDisposable(EventBus.getDefault().subscribe(GameMessageWrapper.class, this::onGameMessage));
        // The room is read last, once the lists and listeners exist to receive what its reply
        // triggers.
        loadRoom();
    }

    /** Builds the room list and the "mine" list and scrolls the room list to its newest message. */
    protected void initMessageList() {
        msgAdapter = new MsgListAdapter<>();
        mineMessageAdapter = new MsgListAdapter<>();
        // Room messages go to the chat view's own list, and the user's own messages go to
        // msgList1.
        mChatView.getMessageListView().setAdapter(msgAdapter);
        msgList1.setAdapter(mineMessageAdapter);
    }

    /**
     * The chat input: text goes to sendBetMessage, the red (bet) button to onBetButtonClick.
     */
    protected void initChatInput() {
        ChatInputView input = mChatView.getChatInputView();
        input.setOnMenuClickListener(new ChatInputView.OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence text) {
                // The typed text is passed with isBet false. A room override decides whether it is
                // a bet, and its boolean result is handed back to the input view.
                return sendBetMessage(text.toString(), false);
            }

            @Override
            public void onSendVoice(String filePath, int durationSeconds) {
            }
        });
        // What the red button does is left to onBetButtonClick, which is empty here.
        input.setRedClickListener(v -> onBetButtonClick());
    }

    /** Taps on the room's messages; the follow button of a bet message bets the same again. */
    protected void setupMessageListeners() {
        // Both lists share resendBet, so following works the same from the room list and from the
        // "mine" list.
        msgAdapter.setMessageOnFollowBtnClickListener(this::resendBet);
        mineMessageAdapter.setMessageOnFollowBtnClickListener(this::resendBet);
    }

    /** The room's own menu entries; a room sets them up after the chat. */
    protected void initGameViews() {
    }

    /**
     * Called first in onDestroyView, so a room can close its dialogs while its views still exist.
     */
    protected void releaseDialogs() {
    }

    @Override
    public void onDestroyView() {
        releaseDialogs();
        // Requests are cleared before the views are unbound, so no late reply writes into a
        // released view.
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

    // ---- chat list ----

    /** Adds a message at the bottom of the room list; the "scroll" button shows when the user is reading older ones. */
    protected void addMessage(GameMessage message, boolean scroll) {
        // Guards against calls that arrive before initMessageList has built the adapter; such a
        // message is dropped.
        if (msgAdapter == null) {
            return;
        }
        // With scroll true the list moves to the new message. With false it stays where the user
        // is reading.
        msgAdapter.addToStart(message, scroll);
        if (!scroll && fbScroll != null) {
            fbScroll.setVisibility(View.VISIBLE);
        }
    }

    protected void showMineMessage(GameMessage message) {
        // Own messages always scroll into view, wherever the user is in that list.
        mineMessageAdapter.addToStart(message, true);
    }

    protected void updateMessage(GameMessage message) {
        msgAdapter.updateMessage(message);
    }

    /** A cancelled or revoked bet leaves both the room list and the "mine" list. */
    protected void onMessageDeleted(String msgId) {
        // The id is removed from both lists, since a bet may be shown in either one.
        msgAdapter.deleteById(msgId);
        mineMessageAdapter.deleteById(msgId);
    }

    /**
     * A tap on a message: a video plays, an image opens full size, a voice message's holder is
     * kept for playback. The rooms add their own menus after this.
     */
    protected void handleMessageClick(BaseMessageViewHolder holder, GameMessage message) {
        IMessage.MessageType type = message.getMessageType();
        if (type == IMessage.MessageType.RECEIVE_VIDEO || type == IMessage.MessageType.SEND_VIDEO) {
            // A video with an empty media path does nothing on tap.
            if (!android.text.TextUtils.isEmpty(message.getMediaFilePath())) {
                startActivity(new Intent(getActivity(), com.obvenia.im.ui.friends.activity.VideoActivity.class)
                        .putExtra("VIDEO_PATH", message.getMediaFilePath()));
            }
        } else if (type == IMessage.MessageType.RECEIVE_IMAGE || type == IMessage.MessageType.SEND_IMAGE) {
            startActivity(new Intent(getActivity(), com.obvenia.im.ui.main.activity.CircleBigImageActivity.class)
                    .putExtra("images", new String[]{message.getMediaFilePath()})
                    .putExtra("position", 0));
        } else if (type == IMessage.MessageType.RECEIVE_VOICE || type == IMessage.MessageType.SEND_VOICE) {
            // The cast relies on a voice message always being drawn by a VoiceViewHolder.
            voiceViewHolder = (VoiceViewHolder) holder;
        }
    }

    /**
     * The long-press menu of an image: "删除" removes it from the lists, "保存" saves the picture to
     * the gallery, a third item ("识别…二维码") opens what the picture's QR code holds.
     */
    protected void showImageMenu(String[] items, GameMessage message, PhotoViewHolder holder) {
        new android.app.AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    // The bitmap is read when an item is chosen. If it is null, "save" and the QR
                    // item do nothing, while "delete" still works.
                    android.graphics.Bitmap bitmap = holder.getmPhotoBitMap();
                    // Items are matched by position: 0 deletes, 1 saves, and any later position
                    // decodes the picture as a QR code.
                    if (which == 0) {
                        onMessageDeleted(message.getMsgId());
                    } else if (which == 1) {
                        if (bitmap != null) {
                            // The message id is used as the title of the saved image.
                            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, message.getMsgId(), null);
                            showToast("已保存到相册");
                        }
                    } else if (bitmap != null) {
                        openQrCode(bitmap);
                    }
                })
                .show();
    }

    private void openQrCode(android.graphics.Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 200 × 300 picture needs 60,000 entries; ZXing reads them as ARGB
        // values through RGBLuminanceSource.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        String text;
        try {
            text = reader.decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (com.google.zxing.NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // A picture with no readable code only shows a toast; nothing is opened or copied.
            showToast("未识别到二维码");
            return;
        }
        // Code types that AppLauncher detects are passed to it to open. Any other text is copied
        // to the clipboard and shown in a toast.
        switch (app.misc.AppLauncher.detectQrType(text)) {
            case app.misc.AppLauncher.QR_QQ:
                app.misc.AppLauncher.openQqQr(text, getActivity());
                break;
            case app.misc.AppLauncher.QR_WECHAT:
                app.misc.AppLauncher.launchWeChat(getActivity());
                break;
            case app.misc.AppLauncher.QR_ALIPAY:
                app.misc.AppLauncher.openAlipayQr(text, getActivity());
                break;
            default:
                app.helper.AppUtils.copyToClipboard(getActivity(), text);
                showToast("已复制：" + text);
        }
    }

    /**
     * The sender of a room message: the cached member, or a user of that id not yet known (its
     * info is still to be fetched); the signed-in user for an id that is not a number.
     */
    protected User getMember(String userId, Object unused) {
        try {
            // A numeric id is looked up in the user cache. For example "0", the sender id used for
            // house lines, looks up user 0.
            UserCache cache = apiService.findUserCache(Integer.parseInt(userId));
            if (cache != null) {
                return UserCache.userCachetoUser(cache);
            }
            // An id that is not in the cache still gets a User carrying that id, flagged with
            // setUserInfoOk(false) so its details can be fetched later.
            User unknown = new User();
            unknown.setUserId(Integer.parseInt(userId));
            unknown.setUserInfoOk(false);
            return unknown;
        } catch (NumberFormatException ignored) {
        }
        // Reached only when the id is not a number, for example "abc"; the signed-in user is
        // returned instead.
        return UserManager.getInstance().getUserInfo();
    }

    protected void saveUserCache(UserCache userCache) {
        apiService.saveUserCache(userCache);
    }

    // ---- sending ----

    /**
     * The send step of the chat input. A room overrides it to read bet lines; its super call sends
     * the text as an ordinary room chat line and clears the input.
     */
    protected boolean sendBetMessage(String text, boolean isBet) {
        // Null or blank text sends nothing and returns false.
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        // The line is only added to the room list locally; no request is made here.
        GameMessage message = new GameMessage();
        message.setText(text);
        addMessage(message, true);
        // The input is cleared only after the line was added, so a blank send leaves the input as
        // it was.
        mChatView.getChatInputView().getInputView().setText("");
        return true;
    }

    // ---- room and term hooks ----

    /** The room was read; a room resets its own state here after this call. */
    public void onRoomUpdated(RoomBean roomBean) {
        // Overrides must call this first, so currentRoomBean is set before their own reset.
        currentRoomBean = roomBean;
    }

    /**
     * The join data of the room ("join/message"): the current term, the history, the rates and the
     * bet limits, handed to onLotteryJoin. Rooms with their own join data override it.
     */
    public void requestJoinInfo(String gameType, int roomId) {
        // The same subscription rule as loadRoom applies: the reply is dropped after
        // onDestroyView.
        addDisposable(apiService.getJoinMessage(gameType, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        HttpResponse<LotteryJoinMessageBeanEgg> response = JsonUtils.getGson().fromJson(json, new TypeToken<HttpResponse<LotteryJoinMessageBeanEgg>>() {
                        }.getType());
                        // A non-200 reply or an empty body is ignored without any message, so the
                        // room keeps waiting for its term data.
                        if (response.getStatus() == 200 && response.getBody() != null) {
                            // Both overloads always run, the Egg version first. A room overrides
                            // the one whose rate shape it reads and leaves the other empty.
                            onLotteryJoin(response.getBody());
                            // The same join data as PK10 reads it (its own Rates).
                            onLotteryJoin(JsonUtils.getGson().<HttpResponse<LotteryJoinMessageBean>>fromJson(json, new TypeToken<HttpResponse<LotteryJoinMessageBean>>() {
                            }.getType()).getBody());
                        }
                    }
                }));
    }

    public void onLotteryJoin(LotteryJoinMessageBeanEgg bean) {
    }

    public void onLotteryJoin(LotteryJoinMessageBean bean) {
    }

    /**
     * A pushed game signal (any room: the rooms check room id and game type themselves). Here the
     * room's balance ("11", as DragonGameFragment reads it) goes to the room bar.
     */
    protected void onGameMessage(GameMessageWrapper wrapper) {
        // Signals for other rooms return at once; the game type is not checked here.
        if (roomId != wrapper.getExtendBean().getRoomId()) {
            return;
        }
        // The payload is parsed once to read the signal type and, for a balance signal, a second
        // time with the BalanceBean body.
        HttpResponse<BaseSignalTypeBean> signal = JsonUtils.getGson().fromJson(wrapper.getData(), new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType());
        // A null parse result or body is skipped, so a malformed payload changes nothing.
        if (signal != null && signal.getBody() != null && "11".equals(signal.getBody().getSignalType())) {
            HttpResponse<BalanceBean> response = JsonUtils.getGson().fromJson(wrapper.getData(), new TypeToken<HttpResponse<BalanceBean>>() {
            }.getType());
            // The balance is formatted with PriceFormatter before it reaches the room bar.
            updateBalance(PriceFormatter.formatDecimal(response.getBody().getSignalData().getBalance()));
        }
    }

    /** The outcome of a room message the user sent: the reply status and the message. */
    public void onMessageAction(int status, GameMessage message) {
    }

    /** "跟投": bet again what a bet message holds. */
    public void resendBet(GameMessage message) {
    }

    protected void onStageChanged(int stage) {
    }

    /**
     * Game messages handed in by the room activity always scroll into view.
     */
    public void handleGameMessage(GameMessage message) {
        addMessage(message, true);
    }

    public void onIssueClosing(String term) {
        // The term id is put in front of the notice text exactly as given.
        showToast(term + "期即将截止");
    }

    public void onIssueClosed(String term) {
        showToast(term + "期已截止");
    }

    /** New term data arrived (history or join); runs before the room reads it. */
    protected void onHistoryUpdate() {
    }

    /** The bets of the term changed in the room bar (one cancelled, or all). */
    public void onBetsChanged() {
    }

    // ---- bet input, menu ----

    /** The red button of the chat input: the room's bet panel or its send-packet screen. */
    protected void onBetButtonClick() {
    }

    /**
     * betMode true shows bet view 1 and false shows -4, the same idle mode KSFragment sets after a
     * send.
     */
    public void setBetInputMode(boolean betMode) {
        // A keypad the room has just opened (the niuniu bet or bid) stays on screen.
        if (!mChatView.getChatInputView().isBetKeyboardShowing())
            mChatView.getChatInputView().showBetView(betMode ? 1 : -4);
    }

    public void showRecentGame(boolean show, String roomName) {
        // A null roomName only changes visibility and keeps the last text.
        tvRecentGame1.setVisibility(show ? View.VISIBLE : View.GONE);
        if (roomName != null) {
            tvRecentGame1.setText(roomName);
        }
    }

    void onViewClicked(View v) {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the click is dropped.
        if (activity == null) {
            return;
        }
        ((com.obvenia.im.ui.rooms.activity.DragonRoomActivity) activity).onViewClicked(v);
    }

    protected void openAlbum() {
        // The chat input menu is closed before the picker opens.
        mChatView.getChatInputView().dismissMenuLayout();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    protected void openCamera() {
        mChatView.getChatInputView().dismissMenuLayout();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    // ---- notices ----

    protected void showToast(String text) {
        ToastUtil.show(text);
    }

    /** A line from the house ("0") in the room chat; the list scrolls only when it is at the bottom. */
    protected void addSystemMessage(String text) {
        // Text type -1 keeps the message's default type.
        addRoomLine(text, "0", -1);
    }

    /** A line from the house whose text is the JSON of a game event, drawn by its text type. */
    protected void addTipMessage(String json, IMessage.TextType textType) {
        // The ordinal is turned back into the same TextType in addRoomLine.
        addRoomLine(json, "0", textType.ordinal());
    }

    /** A notice in the room chat shown as coming from the given user. */
    protected void showSenderNotice(String text, int senderId) {
        addRoomLine(text, String.valueOf(senderId), -1);
    }

    private void addRoomLine(String text, String senderId, int textType) {
        // getMember("0", ...) looks up the house sender. A number that is not in the cache still
        // yields a User with only its id set.
        User sender = getMember(senderId, null);
        // The message id is the current time in milliseconds as text, and the signed-in user's id
        // is passed alongside the sender.
        GameMessage message = new GameMessage(System.currentTimeMillis() + "", senderId, "",
                new Date(System.currentTimeMillis()), 0, text, "", 0L, "", roomId, sender.getNickName(),
                UserManager.getInstance().getUser().getUserId() + "", sender.getAvatar(),
                IMessage.MessageStatus.SEND_SUCCEED, sender.toContactBean());
        message.setShowGF(true);
        if (textType >= 0) {
            // Only a non-negative type is applied, so the -1 from addSystemMessage and
            // showSenderNotice keeps the default.
            message.setTextType(IMessage.TextType.values()[textType]);
        }
        RecyclerView list = mChatView.getMessageListView();
        // The list counts as at the bottom when extent plus offset reaches the range. Extent 800,
        // offset 1200 and range 2000 give 2000 >= 2000, so the new line scrolls in. An offset of
        // 900 gives 1700, so the scroll button shows instead.
        addMessage(message, list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange());
    }

    protected void hideLoading() {
    }

    public void showBalanceNotEnough() {
        showToast("余额不足");
    }

    /** A bet arrived for a closed term. */
    protected void onBetConflict() {
        showToast("本期已封盘");
    }

    /** The balance shown in the room bar. */
    protected void updateBalance(String money) {
        Activity activity = getActivity();
        // Any other host gets no balance update.
        if (activity instanceof com.obvenia.im.ui.rooms.activity.DragonRoomActivity) {
            ((com.obvenia.im.ui.rooms.activity.DragonRoomActivity) activity).showMyMoney(money);
        }
    }

    /** Reads the balance again ("/balance") and shows it. */
    protected void refreshBalance() {
        // The reply is dropped after onDestroyView, like every other request made here.
        addDisposable(apiService.getBalance(null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        HttpResponse<BalanceQueryBean> response = JsonUtils.getGson().fromJson(json, new TypeToken<HttpResponse<BalanceQueryBean>>() {
                        }.getType());
                        // Only a 200 reply with a body changes anything; errors show nothing.
                        if (response.getStatus() == 200 && response.getBody() != null) {
                            // UserManager keeps the raw balance, and the room bar gets the
                            // formatted text.
                            UserManager.getInstance().setBalance(response.getBody().getBalance());
                            updateBalance(PriceFormatter.formatDecimal(response.getBody().getBalance()));
                        }
                    }
                }));
    }

    /** The room's notice bar (tvToast) shows while the connection is lost. */
    protected void setConnectionState(boolean connected) {
        tvToast.setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    /** One bet being typed: play type, bet number, amount, rate, chase count and its label. */
    public static class BetSlip {
        /**
         * All values are kept as the strings the input shows; nothing here parses or checks them.
         */
        private String playType;
        private String betNumber;
        private String amount;
        private String rate;
        /**
         * Package-private, unlike the other fields, and edited in place by KSFragment's bet
         * keyboard.
         */
        String chaseCount;
        private String label;
        /**
         * Only set through setMultiple; neither constructor fills it.
         */
        private String multiple;

        public BetSlip() {
        }

        /** label: the text the input shows for the play (its name and "/"). */
        public BetSlip(String label, String betNumber, String amount, String rate) {
            // playType and label both get the label text, and chaseCount stays null until it is
            // set.
            this.playType = label;
            this.label = label;
            this.betNumber = betNumber;
            this.amount = amount;
            this.rate = rate;
        }

        /**
         * rate stays null with this constructor.
         */
        public BetSlip(String playType, String betNumber, String amount, String chaseCount, String label) {
            this.playType = playType;
            this.betNumber = betNumber;
            this.amount = amount;
            this.chaseCount = chaseCount;
            this.label = label;
        }

        public String getBetNumber() {
            return betNumber;
        }

        public void setBetNumber(String betNumber) {
            this.betNumber = betNumber;
        }

        public String getChaseCount() {
            return chaseCount;
        }

        public void setChaseCount(String chaseCount) {
            this.chaseCount = chaseCount;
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

        public String getLabel() {
            return label;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }
    }

    /** The bet being typed on the keyboard. */
    public static class BetState extends BetSlip {
        /**
         * Adds nothing to BetSlip; it only names a slip that is being typed on the keyboard.
         */
        public BetState() {
        }

        public BetState(String label, String betNumber, String amount, String rate) {
            super(label, betNumber, amount, rate);
        }
    }
}
