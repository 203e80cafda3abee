/*
 * Runs the chat-room screen for one lottery game: it turns typed or keyboard-built bets into
 * server bet requests, reacts to game signals pushed into the room, and posts term-start,
 * term-stopped and user-bet messages into the chat list. Rates arrive through onLotteryJoin and
 * setRates, and currentTermId is set from history data in onHistoryData. Every bet path needs
 * both, since bets are matched against rates and submitted for currentTermId. Message taps and
 * long presses open a popup whose options depend on whether the bet is the user's own and whether
 * it belongs to the current term. Copy, cancel, detail and follow actions go through cancelBet,
 * showBetConfirmDialog and submitBet.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.bet.BetKeyBoard2;
import cn.jiguang.imui.chatinput.bet.BetLayout;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.PhotoViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBeanEgg;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.UserBetInfoSSCBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.rooms.activity.CQSSCRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.dialog.BetDialog;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helper.AppUtils;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.EventBus;
import app.helper.RxSchedulers;
import app.helper.StringUtils;
import app.helper.PriceFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppLauncher;
import app.misc.BetTextParser;
import app.misc.BetSlipParser;
import app.misc.ToastUtil;

import app.storage.UserManager;

import app.callback.ResultCallback;

public class CQSSCFragment extends BaseGameFragment {

    /**
     * True until the first history data with a current term has been handled, and set back to true
     * by onRoomUpdated; while true, onHistoryData takes the initial-load branch that decides
     * between a term-stopped notice and a term-start message.
     */
    private boolean initialLoad = true;
    /**
     * bet being entered on the bet keyboard
     */
    private BaseGameFragment.BetState pendingBet = new BaseGameFragment.BetState();

    /**
     * Term id that bets are submitted for; null until onHistoryData first sees a current term, so
     * submitBet rejects bets made before then and the message menus skip their term checks.
     */
    private String currentTermId;

    /**
     * Rate list of the room; null until setRates runs, and sendBetMessage and onBetButtonClick
     * refuse to bet while it is null.
     */
    private List<Rates.Rate> rates;
    /**
     * Index of rates keyed by bet phrase, rebuilt by setRates; used to turn stored bet data back
     * into display lines in onMore and resendBet.
     */
    private Map<String, Rates.Rate> ratesByPhrase = new HashMap<>();

    /**
     * Parses a typed bet text and submits it when every entry matches a known rate.
     */
    @Override
    protected boolean sendBetMessage(final String text, boolean needCheckAllKeyboardStatus) {
        // Collects one BetItemBean per parsed entry; it is only submitted if every entry passed
        // the checks below.
        ArrayList<BetItemBean> betItems = new ArrayList<>();
        // A null result means the text is not bet syntax, so it goes to the base class as an
        // ordinary message.
        List<Map<String, String>> betBeanList = BetTextParser.parse(text);
        if (betBeanList == null) {
            return super.sendBetMessage(text, true);
        } else {
            // Reads the user's balance from the host activity's money label, removing thousands
            // separators first, so "1,250.50" becomes 1250.5; a label that is not a number throws
            // here.
            DragonRoomActivity chatRoomActivity = (DragonRoomActivity) getActivity();
            float myMon = Float.parseFloat(chatRoomActivity.tvMyMoney.getText().toString().replace(",", ""));
            for (int i = 0; i < betBeanList.size(); i++) {
                // Rates are loaded asynchronously; until they are, the text is handed to the base
                // class with false instead of being sent as a bet.
                if (rates == null) {
                    ToastUtil.show("数据正在加载！");
                    return super.sendBetMessage(text, false);
                }
                boolean findBet = false;
                // The entry's name must equal the alias of some rate; one unknown name makes the
                // whole text an ordinary message, and items already collected are dropped.
                for (Rates.Rate betInfo : rates) {
                    if (betBeanList.get(i).get("name").equals(betInfo.getAlias())) {
                        findBet = true;
                        break;
                    }
                }
                if (!findBet) {
                    betItems.clear();
                    super.sendBetMessage(text, true);
                    return true;
                } else {
                    // Amount checks run in this order: balance, zero, room minimum, room maximum;
                    // the first failure shows a toast and returns false without sending anything.
                    String betAmount = betBeanList.get(i).get("betAmount");
                    if (Float.parseFloat(betAmount) > myMon) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return false;
                    } else if (Float.parseFloat(betAmount) == 0) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        return false;
                    } else if (roomInfo.getMinimalBetAmount() > Float.parseFloat(betAmount)) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        return false;
                    } else if (roomInfo.getMaximumBetAmount() < Float.parseFloat(betAmount)) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能大于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        return false;
                    } else {
                        // Adds one item for each rate whose alias matches, carrying that rate's
                        // bet phrase, the typed amount and the parsed "betAdd" value; a
                        // non-numeric betAdd throws here.
                        for (int j = 0; j < rates.size(); j++){
                            if (rates.get(j).getAlias().equals(betBeanList.get(i).get("name"))) {
                                betItems.add(new BetItemBean(rates.get(j).getBetPhrase(), betBeanList.get(i).get("betAmount"), Integer.parseInt(betBeanList.get(i).get("betAdd"))));
                            } else if (j == rates.size()) {
                                betItems.clear();
                                super.sendBetMessage(text, true);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // All entries passed: submit them for the current term and put the input back into its
        // empty bet-keyboard state with the "Aa" hint.
        if (betItems.size()!=0){
            submitBet(currentTermId, betItems);
            mChatView.getChatInputView().getInputView().setText("");
            mChatView.getChatInputView().showBetView(-4);
            mChatView.getChatInputView().getInputView().setHint("Aa");
            mChatView.getChatInputView().resetPcEggBetButton();
            mChatView.getChatInputView().getInputView().setFocusable(true);
            mChatView.getChatInputView().getInputView().setFocusableInTouchMode(true);
            mChatView.getChatInputView().dismissMenuLayout();
            mChatView.getChatInputView().hideSoftInput();
            return false;
        }
        // Reached with no items only if the parsed list was empty; the text is then sent as an
        // ordinary message.
        super.sendBetMessage(text, true);
        return true;
    }

    /**
     * Opens the activity's bet panel bounded by the room's minimum and maximum amounts, but only
     * once rates have loaded; otherwise a loading toast is shown.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null) {
            CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) this.getActivity();
            chatRoomActivity.openBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");
        }
    }
    /**
     * Resetting initialLoad makes the next history data for the updated room go through the
     * initial-load branch of onHistoryData again.
     */
    @Override
    public void onRoomUpdated(RoomBean roomInfo) {
        super.onRoomUpdated(roomInfo);
        initialLoad = true;
    }

    /**
     * Handles pushed game signals; messages for another room id or game type are ignored after the
     * base class has seen them.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper gameMessage) {
        super.onGameMessage(gameMessage);
        if (roomId != gameMessage.getExtendBean().getRoomId() || !this.gameType.equals(gameMessage.getExtendBean().getGameType())) {
            return;
        }
        // The payload is first read only far enough to get its signal type, then read again below
        // with the body type that signal carries.
        Type baseTypeToken = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();
        HttpResponse<BaseSignalTypeBean> baseHttpResponse = JsonUtils.getGson().fromJson(gameMessage.getData(), baseTypeToken);
        if (baseHttpResponse != null && baseHttpResponse.getBody() != null) {
            switch (baseHttpResponse.getBody().getSignalType()) {
                // Signals "50" and "51" are handled alike: the history data drives onHistoryData
                // and the whole event is also posted on the EventBus for other listeners.
                case "50": {
                    Type type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                    }.getType();
                    HttpResponse<Event<HistoryData>> entHttpResponse = JsonUtils.getGson().fromJson(gameMessage.getData(), type);
                    onHistoryData(entHttpResponse.getBody().getSignalData());
                    EventBus.getDefault().post(entHttpResponse.getBody());
                    break;
                }
                case "51": {
                    Type type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                    }.getType();
                    HttpResponse<Event<HistoryData>> entHttpResponse = JsonUtils.getGson().fromJson(gameMessage.getData(), type);
                    onHistoryData(entHttpResponse.getBody().getSignalData());
                    EventBus.getDefault().post(entHttpResponse.getBody());
                    break;
                }
                // Signal "52" carries only the current term, which the activity checks through
                // updateCurrentTerm.
                case "52": {
                    Type type = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {
                    }.getType();
                    HttpResponse<Event<HistoryData.CurrentBean>> entHttpResponse = JsonUtils.getGson().fromJson(gameMessage.getData(), type);
                    updateCurrentTerm(entHttpResponse.getBody().getSignalData());
                    break;
                }
                // Signal "53" carries one user's bet, which becomes a bet message in the chat; any
                // other signal type is ignored.
                case "53": {
                    Type type = new TypeToken<HttpResponse<Event<UserBetInfoSSCBean>>>() {
                    }.getType();
                    HttpResponse<Event<UserBetInfoSSCBean>> entHttpResponse = JsonUtils.getGson().fromJson(gameMessage.getData(), type);
                    showUserBet(entHttpResponse.getBody().getSignalData());
                    break;
                }
            }
        }
    }
    /**
     * Rates are set before onHistoryData runs, so the term-start message and any later bet lookups
     * already have the rate index; the join message is then repackaged as HistoryData.
     */
    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg eggBeanMessageBean) {
        setRates(eggBeanMessageBean.getRates());
        HistoryData historyData = new HistoryData();
        historyData.setCurrent(eggBeanMessageBean.getCurrent());
        historyData.setHistory(eggBeanMessageBean.getHistory());
        historyData.setMaximumBetAmount(eggBeanMessageBean.getMaximumBetAmount());
        historyData.setMinimalBetAmount(eggBeanMessageBean.getMinimalBetAmount());
        onHistoryData(historyData);
    }

    @Override
    protected void initChatInput() {
        super.initChatInput();
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);

        // Keyboard for the chase count, the number of terms a bet is repeated for. A type-1 key
        // whose name contains "期" sets the count directly ("10期" gives "10"), while a digit key
        // appends: "1" then "2" gives 12. Going from "10" to "105" is rejected because it passes
        // 100, and the count stays "10". A type-2 key with an empty name clears it to "0".
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    case 1:
                        if (item.getName().contains("期")) {
                            pendingBet.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            int val = Integer.parseInt(pendingBet.getChaseCount()) * 10 + Integer.parseInt(item.getName());
                            if (val > 100) {
                                ToastUtil.show("最大追号期数不能超过100");
                            } else {
                                pendingBet.setChaseCount("" + val);
                            }
                        }
                        break;
                    case 2:
                        if (item.getName().isEmpty()) {
                            pendingBet.setChaseCount("0");
                        }
                        break;
                }
            }
        });
        // Picking a bet option starts a fresh pendingBet labelled with the option name plus "/",
        // and shows that label in the input followed by a grey hint for the amount.
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(BetLayout.Bet1 bet) {
                int index = 0;
                // Maps the option's type code to the bet-layout button index restored below: "01"
                // to 2, "03" to 1, and "02" or any other code to 0.
                switch (bet.getType()) {
                    case "01":
                        index = 2;
                        break;
                    case "02":
                        index = 0;
                        break;
                    case "03":
                        index = 1;
                        break;
                }
                pendingBet = new BetState(bet.getName() + "/", bet.getBetPhrase(), "0", bet.getProportion());
                pendingBet.setChaseCount("0");
                mChatView.getChatInputView().getInputView().setText(pendingBet.getLabel());
                SpannableStringBuilder ssb = new SpannableStringBuilder("请输入" + getString(R.string.bet) + "金额");
                ColorStateList colorSL = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                ssb.setSpan(new TextAppearanceSpan(null, 0, getResources().
                        getDimensionPixelSize(R.dimen.text_size_hint), colorSL, null), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(ssb);
                final Handler handler = new Handler(getActivity().getMainLooper());
                final int finalIndex = index;
                // Back from amount entry disables the send button, resets the bet buttons and the
                // chase count, and replaces the input with a grey hint to swipe for a play type.
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView().resetPcEggBetButton();
                        pendingBet.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText("");
                        SpannableStringBuilder ssb2 = new SpannableStringBuilder("左右滑动选择游戏玩法");
                        ColorStateList colorSL2 = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        ssb2.setSpan(new TextAppearanceSpan(null, 0, getResources().
                                getDimensionPixelSize(R.dimen.text_size_hint), colorSL2, null), 0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(ssb2);
                    }
                });
                // The bet keyboard is opened and the chosen button re-selected 100 ms later on the
                // main thread, after the input text set above, rather than inline.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.getChatInputView().showBetKeyBoard(true, 0);
                        mChatView.getChatInputView().getBetLayout().resetButton(finalIndex);
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();

        // Tap on a message: after the base click handling, a popup menu is shown for text messages
        // whose mode is picked here.
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {

            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder baseMessageViewHolder) {
                handleMessageClick(baseMessageViewHolder, message);
                // Menu mode stays 1 unless a current term is known and the message is a bet: 5 for
                // the user's own bet in the current term, 6 for the user's own bet in another
                // term, 4 for anyone else's bet.
                int type = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT ||
                            message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals(UserManager.getInstance().getUser().getUserId() + "")) {
                            if (message.getTextType() == IMessage.TextType.BET ||
                                    message.getTextType() == IMessage.TextType.BET_HBC ||
                                    message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                    message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                // Expects bet text shaped like "第<term>期…", as showUserBet builds
                                // it, and takes the term between those markers. Either term may
                                // end with the other, so a stored "12345678" matches a current
                                // "0012345678".
                                if (!message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) &&
                                        !currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                                    type = 6;
                                } else {
                                    type = 5;
                                }
                            }
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET ||
                                    message.getTextType() == IMessage.TextType.BET_HBC ||
                                    message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                    message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                type = 4;
                            }
                        }
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT ||
                        message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu popupMenu = PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {

                                @Override
                                public void onCopy() {
                                    // For bet messages, copies only the part after the full-width
                                    // colon, with commas turned into spaces ("a,b" becomes "a b");
                                    // other text, or bet text without that colon, is copied whole.
                                    String bet = message.getText();
                                    String[] betArray = bet.split("：");
                                    if (betArray.length > 1 && (message.getTextType() == IMessage.TextType.BET ||
                                            message.getTextType() == IMessage.TextType.BET_HBC ||
                                            message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                            message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                        AppUtils.copyToClipboard(getActivity(), betArray[1].replace(",", " "));
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), bet);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel is sent only for BET, PK10_MORE_BET and PK10_ONE_BET
                                    // messages; BET_HBC can be copied but not cancelled from here.
                                    if (message.getTextType() == IMessage.TextType.BET ||
                                            message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                            message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }

                                }

                                @Override
                                public void onMore() {
                                    // Rebuilds the bet list from the JSON the message stored and
                                    // shows it in the confirm dialog with message type 2. Lookups
                                    // go through this fragment's ratesByPhrase, and the sum of
                                    // amounts becomes the dialog's total.
                                    ArrayList<BetItemBean> betItemBeans = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    int betNum = betItemBeans.size();
                                    String[] betStrs = new String[betNum];
                                    List<Map<String, Object>> betDetail = new ArrayList<>();
                                    double total = 0;
                                    int i = 0;
                                    for (BetItemBean betItem : betItemBeans) {
                                        String betPhrase = betItem.getBetPhrase();
                                        Rates.Rate betInfo = ratesByPhrase.get(betPhrase);
                                        // No rate for the phrase (none loaded yet, or another game's): nothing to show.
                                        if (betInfo == null) return;
                                        betStrs[i++] = BetSlipParser.formatSpecialBet(betItem, betInfo.getRate(), betInfo.getBetType());
                                        total = total + Double.parseDouble(betItem.getBetAmount());
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("betPhrase", betItem.getBetPhrase());
                                        map.put("betInfo", betItem.getBetInfo());
                                        map.put("betAmount", betItem.getBetAmount());
                                        if (betItem.getBetLane() != null) {
                                            map.put("betLane", betItem.getBetLane());
                                        }
                                        betDetail.add(map);
                                    }
                                    showBetConfirmDialog(betStrs, betNum, total, betDetail, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }
                            });
                    // The popup is anchored to the message's text container view.
                    View TextView = baseMessageViewHolder.itemView.findViewById(R.id.ll_text);
                    popupMenu.showAtAnchor(TextView, type);
                }
            }
        });
        // Long press offers the same text menu as a tap, plus an image menu for photo messages; no
        // base click handling runs first.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder viewHolder) {
                int type = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT ||
                            message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUser().getUserId())) {
                            if (message.getTextType() == IMessage.TextType.BET ||
                                    message.getTextType() == IMessage.TextType.BET_HBC ||
                                    message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                    message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                if (!message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) &&
                                        !currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                                    type = 6;
                                } else {
                                    type = 5;
                                }
                            }
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET ||
                                    message.getTextType() == IMessage.TextType.BET_HBC ||
                                    message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                    message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                type = 4;
                            }
                        }
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT ||
                        message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu popupMenu = PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String bet = message.getText();
                                    String[] betArray = bet.split("：");
                                    if (betArray.length > 1 && (message.getTextType() == IMessage.TextType.BET ||
                                            message.getTextType() == IMessage.TextType.BET_HBC ||
                                            message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                            message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                        AppUtils.copyToClipboard(getActivity(), betArray[1].replace(",", " "));
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), bet);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (message.getTextType() == IMessage.TextType.BET ||
                                            message.getTextType() == IMessage.TextType.PK10_MORE_BET ||
                                            message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }

                                }

                                @Override
                                public void onMore() {
                                    // Unlike the tap handler, the long-press detail and follow
                                    // actions look rates up in the activity's phrase map instead
                                    // of this fragment's.
                                    ArrayList<BetItemBean> betItemBeans = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    int betNum = betItemBeans.size();
                                    String[] betStrs = new String[betNum];
                                    List<Map<String, Object>> betDetail = new ArrayList<>();
                                    double total = 0;
                                    int i = 0;
                                    for (BetItemBean betItem : betItemBeans) {
                                        CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) getActivity();
                                        Rates.Rate betInfo = chatRoomActivity.getRatesByPhrase().get(betItem.getBetPhrase());
                                        if (betInfo == null) return;
                                        betStrs[i++] = BetSlipParser.formatSpecialBet(betItem, betInfo.getRate(), betInfo.getBetType());
                                        total = total + Double.parseDouble(betItem.getBetAmount());
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("betPhrase", betItem.getBetPhrase());
                                        map.put("betAmount", betItem.getBetAmount());
                                        map.put("betInfo", betItem.getBetInfo());
                                        if (betItem.getBetLane() != null) {
                                            map.put("betLane", betItem.getBetLane());
                                        }
                                        betDetail.add(map);
                                    }
                                    showBetConfirmDialog(betStrs, betNum, total, betDetail, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    // Follow from a long press builds the same dialog as the
                                    // detail action but with message type 1.
                                    ArrayList<BetItemBean> betItemBeans = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    int betNum = betItemBeans.size();
                                    String[] betStrs = new String[betNum];
                                    List<Map<String, Object>> betDetail = new ArrayList<>();
                                    double total = 0;
                                    int i = 0;
                                    for (BetItemBean betItem : betItemBeans) {
                                        CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) getActivity();
                                        Rates.Rate betInfo = chatRoomActivity.getRatesByPhrase().get(betItem.getBetPhrase());
                                        if (betInfo == null) return;
                                        betStrs[i++] = BetSlipParser.formatSpecialBet(betItem, betInfo.getRate(), betInfo.getBetType());
                                        total = total + Double.parseDouble(betItem.getBetAmount());
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("betPhrase", betItem.getBetPhrase());
                                        map.put("betAmount", betItem.getBetAmount());
                                        map.put("betInfo", betItem.getBetInfo());
                                        if (betItem.getBetLane() != null) {
                                            map.put("betLane", betItem.getBetLane());
                                        }
                                        betDetail.add(map);
                                    }
                                    showBetConfirmDialog(betStrs, betNum, total, betDetail, 1, 1, message.getBetMessage());
                                }
                            });
                    View TextView = viewHolder.itemView.findViewById(R.id.ll_text);
                    popupMenu.showAtAnchor(TextView, type);
                }
                // Image messages get delete and save entries; the photo's bitmap is scanned for a
                // QR code to decide on a third entry.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] arrMenu = {"删除", "保存"};
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap mBitmap = photoViewHolder.getmPhotoBitMap();
                    if (mBitmap != null) {
                        // Copies the bitmap's ARGB pixels into an array so ZXing can build a
                        // luminance source and binarize it.
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        int[] pixels = new int[width * height];
                        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = null;
                        // Any of the three ZXing failures leaves result null, so the menu keeps
                        // two entries; reset runs in every case so the reader can be used again.
                        try {
                            result = reader.decode(bitmap1);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        // an image holding a QR code gets an extra menu entry for its kind
                        if (result != null) {
                            arrMenu = new String[]{"删除", "保存", "识别二维码"};
                            // Each QR kind reported by AppLauncher.detectQrType gets its own label
                            // for the third entry, and any kind not listed keeps the generic label
                            // set just above.
                            switch (AppLauncher.detectQrType(result.getText())) {
                                case 2:
                                    arrMenu = new String[]{"删除", "保存", "识别微信二维码"};
                                    break;
                                case 3:
                                    arrMenu = new String[]{"删除", "保存", "识别支付宝二维码"};
                                    break;
                                case 1:
                                    arrMenu = new String[]{"删除", "保存", "识别QQ二维码"};
                                    break;
                                case -1:
                                    arrMenu = new String[]{"删除", "保存", "识别二维码"};
                                    break;
                            }
                        }
                    }
                    showImageMenu(arrMenu, message, photoViewHolder);
                }
            }
        });
    }

    /**
     * Applies a history update: the activity always shows the history, and a chat notice may be
     * added depending on whether this is the first load or a new term.
     */
    public void onHistoryData(HistoryData eventBean) {
        onHistoryUpdate();
        // Nothing beyond onHistoryUpdate happens when there is no current term; after the initial
        // load, a term equal to currentTermId only refreshes the history display.
        if (eventBean != null && eventBean.getCurrent() != null) {
            CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) getActivity();
            chatRoomActivity.showHistoryData(eventBean);
            // After the initial load, a new term id moves currentTermId forward and schedules a
            // term-start message one second later.
            if (!initialLoad && !eventBean.getCurrent().getTermId().equals(currentTermId)) {
                currentTermId = eventBean.getCurrent().getTermId();
                initialLoad = false;
                RecyclerView recyclerView = mChatView.getMessageListView();
                // Uses the application's main looper, so the runnable still runs if the fragment
                // is gone; the getActivity check inside covers that.
                Handler handler = new Handler(App.getInstance().getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The room may have been left during the delay.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            // The message shows only the last 8 characters of the term id:
                            // "1234567890" becomes "34567890", and shorter ids are kept whole.
                            object.put("newTermId", eventBean.getCurrent().getTermId().length() > 8 ? eventBean.getCurrent().getTermId().
                                    substring(eventBean.getCurrent().getTermId().length() - 8, eventBean.getCurrent().getTermId().length()) : eventBean.getCurrent().getTermId());
                            object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            object.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Records the term id under the room's GroupId so a later initial load can
                        // tell that this term's start message was already shown.
                        App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", eventBean.getCurrent().getTermId());
                        // The notice is built as a message from user "0", the same sender id the
                        // initial-load branch checks for when looking for a start message already
                        // in the list.
                        GameMessage messageNew = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, object.toString(), "",
                                0, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(),
                                UserManager.getInstance().getUser().getUserId() + "", getMember("0", null).getAvatar(),
                                null, getMember("0", null).toContactBean());
                        messageNew.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        messageNew.setTextType(IMessage.TextType.LOTTORYSTART);
                        messageNew.setShowGF(true);
                        // When extent plus offset reaches the scroll range the list is at its
                        // bottom, and addMessage gets true; otherwise it gets false and the
                        // fbScroll button is shown.
                        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                            addMessage(messageNew, true);
                        } else {
                            addMessage(messageNew, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }, 1 * 1000);
            } else if (initialLoad) {
                currentTermId = eventBean.getCurrent().getTermId();
                initialLoad = false;
                // Starts at App.lastUpdated so a close time that fails to parse gives a difference
                // of zero and counts as "not after lastUpdated".
                Date openTime = App.lastUpdated;
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    openTime = formatter.parse(eventBean.getCurrent().getCloseTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A term whose close time is not after App.lastUpdated and is marked finished gets
                // a plain-text stopped notice instead of a start message.
                if (!(openTime.getTime() - App.lastUpdated.getTime() > 0) && eventBean.getCurrent().isFinish()) {
                    RecyclerView recyclerView = mChatView.getMessageListView();
                    final String isStopTime = "【" + eventBean.getCurrent().getTermId() + "】已" + getString(R.string.term_stopped);
                    GameMessage messageNew = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, isStopTime, "",
                            0, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(),
                            UserManager.getInstance().getUser().getUserId() + "", getMember("0", null).getAvatar(),
                            null, getMember("0", null).toContactBean());
                    messageNew.setShowGF(true);
                    messageNew.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        addMessage(messageNew, true);
                    } else {
                        addMessage(messageNew, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Checks apply only when the list already has messages; on an empty list the
                    // start message is always added.
                    if (msgAdapter.getItemCount() > 0) {
                        GameMessage messageTmp = msgAdapter.getItem(0);
                        final String isOpenTime = "【" + eventBean.getCurrent().getTermId() + "】正在" + getString(R.string.term_started) + "\n";
                        // The start message is skipped if this room already recorded the same term
                        // id, or if the close time is not after lastUpdated, or if the item at
                        // position 0 is a message from user "0" already holding this term's start
                        // text.
                        if (App.getInstance().getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "") != null
                                && App.getInstance().getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "").equals(eventBean.getCurrent().getTermId())) {
                            App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", eventBean.getCurrent().getTermId());
                            return;
                        }
                        if (openTime.getTime() - App.lastUpdated.getTime() <= 0 ||
                                (messageTmp != null && messageTmp.getFromUser().getId().equals("0") && messageTmp.getText() != null && messageTmp.getText().contains(isOpenTime))) {
                            return;
                        }
                    }
                    RecyclerView recyclerView = mChatView.getMessageListView();
                    // Records the term for the room before adding the start message, which the
                    // duplicate check above relies on next time.
                    App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", eventBean.getCurrent().getTermId());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("newTermId", eventBean.getCurrent().getTermId().length() > 8 ? eventBean.getCurrent().getTermId().
                                substring(eventBean.getCurrent().getTermId().length() - 8, eventBean.getCurrent().getTermId().length()) : eventBean.getCurrent().getTermId());
                        object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        object.put("extra", "敬请砸单");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GameMessage messageNew = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, object.toString(), "",
                            0, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(),
                            UserManager.getInstance().getUser().getUserId() + "", getMember("0", null).getAvatar(),
                            null, getMember("0", null).toContactBean());
                    messageNew.setShowGF(true);
                    messageNew.setTextType(IMessage.TextType.LOTTORYSTART);
                    messageNew.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        addMessage(messageNew, true);
                    } else {
                        addMessage(messageNew, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the bet items for one term; a null or empty term id, as before the first history data,
     * stops with a toast.
     */
    public void submitBet(String termId, ArrayList<BetItemBean> betItems) {
        if (termId == null || termId.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }
        // The request runs on an IO thread and the response is handled on the main thread; a
        // network error is only printed.
        addDisposable(apiService.placeSscBet(termId, "", betItems)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> response = JsonUtils.getGson().
                                fromJson(result, type);

                        // On status 200 the panel closes, the returned bet list goes to the
                        // activity, and the chat scrolls to position 0. The new balance is
                        // applied, and any failure while formatting or applying it is printed and
                        // ignored.
                        if (response.getStatus() == 200) {
                            CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) getActivity();
                            chatRoomActivity.hideBetPanel();
                            showToast(getString(R.string.term_started) + "成功");
                            List<GameHistoryBean.Data> gameHistoryBeans = new ArrayList<>();
                            for (GameHistoryBean.Data betInfo : response.getBody().getData()) {
                                gameHistoryBeans.add(betInfo);
                            }
                            chatRoomActivity.onBetsRefreshed(gameHistoryBeans);
                            mChatView.getMessageListView().scrollToPosition(0);
                            try {
                                updateBalance(PriceFormatter.formatDecimal(response.getBody().getBalance()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response.getStatus() == 409) {
                            onBetConflict();
                        } else if (response.getStatus() != -1010) {
                            showToast(response.getMessage());
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Asks the server to cancel the bet with this message id; CancelOrderCallback removes the
     * message on success.
     */
    public void cancelBet(String msgId) {
        addDisposable(apiService.cancelBet(msgId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CancelOrderCallback(CQSSCFragment.this, msgId)));
    }


    public void hideEmojiView() {
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a pushed user bet into a chat bet message; the bean's term id is shortened in place
     * before anything else, even if the method then returns early.
     */
    public void showUserBet(UserBetInfoSSCBean bean) {
        // keep only the last 8 characters of the term id
        bean.setTermId(bean.getTermId().length() > 8 ? bean.getTermId().substring(bean.getTermId().length() - 8, bean.getTermId().length()) : bean.getTermId());
        final RecyclerView recyclerView = mChatView.getMessageListView();
        // A bet with no items adds nothing.
        if (bean.getBetData().size() < 1) {
            return;
        }
        // The server's bet text is used when present; otherwise a summary is built from the first
        // bet item only, using its rate's bet type.
        String betMessage = "";
        if (bean.getBetMessage() != null && !bean.getBetMessage().equals("")) {
            betMessage = bean.getBetMessage();
        } else {
            String type = null;
            try {
                // A missing activity or a phrase with no rate is caught here and leaves type null;
                // then no type-dependent parts are added and the summary holds at most the amount.
                CQSSCRoomActivity chatRoomActivity = (CQSSCRoomActivity) getActivity();
                Rates.Rate betInfo = chatRoomActivity.getRatesByPhrase().get(bean.getBetData().get(0).getBetPhrase());
                type = betInfo.getBetType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parts are added in a fixed order: lane (type "01"), a type label ("04"/"05", "03",
            // "11", "12", "13"), info (types "06"/"07"), lane (types "02", "06", "07"), info (all
            // other types), then amount. For type "03" with info "龙" and amount 100.0 this yields
            // "龙虎/龙/100".
            if (bean.getBetData().get(0).getBetLane() != null && !StringUtils.isEmpty(bean.getBetData().get(0).getBetLane()) && (type != null && type.equals("01"))) {
                betMessage = betMessage + bean.getBetData().get(0).getBetLane() + "/";
            }
            if (type != null && (type.equals("04") || type.equals("05"))) {
                betMessage = betMessage + "和/";
            } else if (type != null && type.equals("03")) {
                betMessage = betMessage + "龙虎/";
            } else if (type != null && type.equals("11")) {
                betMessage = betMessage + "前三/";
            } else if (type != null && type.equals("12")) {
                betMessage = betMessage + "中三/";
            } else if (type != null && type.equals("13")) {
                betMessage = betMessage + "后三/";
            }
            if (bean.getBetData().get(0).getBetInfo() != null && (type != null && (type.equals("07") || type.equals("06")))) {
                betMessage = betMessage + bean.getBetData().get(0).getBetInfo() + "/";
            }

            if (bean.getBetData().get(0).getBetLane() != null && !StringUtils.isEmpty(bean.getBetData().get(0).getBetLane()) &&
                    (type != null && (type.equals("02") || type.equals("07") || type.equals("06")))) {
                betMessage = betMessage + bean.getBetData().get(0).getBetLane() + "/";
            }

            if (bean.getBetData().get(0).getBetInfo() != null &&
                    (type != null && !(type.equals("07") || type.equals("06")))) {
                betMessage = betMessage + bean.getBetData().get(0).getBetInfo() + "/";
            }

            // A zero amount is left out; a whole amount drops its ".0", so 5.0 shows as "5" while
            // 5.5 stays "5.5".
            if (bean.getBetData().get(0).getBetAmount() != 0) {
                betMessage = betMessage + (String.valueOf(bean.getBetData().get(0).getBetAmount()).endsWith(".0") ?
                        String.valueOf(bean.getBetData().get(0).getBetAmount()).split("\\.")[0] : String.valueOf(bean.getBetData().get(0).getBetAmount()));
            }
        }
        // Builds the "第<term>期" prefix that the message menus later parse to compare against
        // currentTermId.
        String selection = "第" + bean.getTermId() + "期\n" + getString(R.string.bet) + "内容：" + betMessage;

        // The message id is the order id, which is what cancelBet later sends and what
        // CancelOrderCallback deletes by.
        GameMessage messageUser = new GameMessage(bean.getOrderId(), bean.getUserId() + "", "", new Date(System.currentTimeMillis()), 0, selection, "",
                0, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember(bean.getUserId() + "", null).getNickName(),
                UserManager.getInstance().getUser().getUserId() + "", getMember(bean.getUserId() + "", null).getAvatar(), null,
                getMember(bean.getUserId() + "", null).toContactBean());
        // Several items make a PK10_MORE_BET message and a single item a PK10_ONE_BET message; the
        // bet data is kept as JSON for the detail and follow actions.
        if (bean.getBetData().size() > 1) {
            messageUser.setTextType(IMessage.TextType.PK10_MORE_BET);
        } else {
            messageUser.setTextType(IMessage.TextType.PK10_ONE_BET);
        }
        messageUser.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        messageUser.setBetData(JsonUtils.toJson(bean.getBetData()));
        messageUser.setBetMessage(bean.getBetMessage());
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            addMessage(messageUser, true);
        } else {
            addMessage(messageUser, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the rate list, hands it to the activity, and rebuilds the phrase index. A null list
     * leaves the previous index in place, and when two rates share a phrase the later one wins.
     */
    public void setRates(List<Rates.Rate> rateList) {
        rates = rateList;
        CQSSCRoomActivity cqsscRoomActivity = (CQSSCRoomActivity) getActivity();
        cqsscRoomActivity.setRates(rateList);
        if (rates != null) {
            ratesByPhrase = new HashMap<>();
            for (Rates.Rate rate : rates) {
                ratesByPhrase.put(rate.getBetPhrase(), rate);
            }
        }
    }

    /**
     * total is the number of bets and money their summed amount; messageType is passed to the
     * dialog as its bet type.
     */
    public void showBetConfirmDialog(final String[] items, final int total, final double money, final List<Map<String, Object>> betDetail, int zufei, int messageType, String betMessage) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(items);
        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + total + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(money) + "</font>"));
        builder.setBetType(messageType);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    ArrayList<BetItemBean> betItems = new ArrayList<>();
                    // each bet keeps its own amount; one without it gets an even share of the total
                    for (Map<String, Object> bet : betDetail) {
                        // Lane comes from "betLane" unless a "number" key overrides it; info comes
                        // from "alias" unless "betInfo" overrides it; "betPhrase" must be present
                        // or the loop throws and nothing is submitted.
                        String betLane = "";
                        if (bet.containsKey("betLane")) {
                            betLane = bet.get("betLane").toString();
                        }
                        if (bet.containsKey("number")) {
                            betLane = bet.get("number").toString();
                        }
                        String number = "";
                        if (bet.containsKey("alias")) {
                            number = bet.get("alias").toString();
                        }
                        if (bet.containsKey("betInfo")) {
                            number = bet.get("betInfo").toString();
                        }
                        String odds = bet.get("betPhrase").toString();
                        // With money 30 and total 3, a bet lacking "betAmount" is sent with
                        // "10.0".
                        betItems.add(new BetItemBean(odds, bet.containsKey("betAmount") ? bet.get("betAmount").toString() : money / total + "", betLane, number, 1));
                    }
                    // The activity's bet fragment is cleared after confirmation even when no item
                    // was built; any exception in the loop or the submit is only printed.
                    if (betItems.size() > 0) {
                        submitBet(currentTermId, betItems);
                    }
                    ((CQSSCRoomActivity) getActivity()).getBetFragment().clearBets();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.getDialog().show();
    }

    /**
     * Passes the current term from a "52" signal to the activity to check against the issue it
     * shows.
     */
    public void updateCurrentTerm(HistoryData.CurrentBean bean) {
        DragonRoomActivity chatRoomActivity = (DragonRoomActivity) getActivity();
        chatRoomActivity.checkCurrentIssue(bean);
    }

    @Override
    public void onMessageAction(int what, GameMessage wrapper) {

    }
    /**
     * Rebuilds another message's bets from its stored JSON and offers them for confirmation with
     * message type 1. If any phrase has no rate in this fragment's index, the method returns
     * without showing a dialog.
     */
    @Override
    public void resendBet(GameMessage message) {
        ArrayList<BetItemBean> betItemBeans = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
        }.getType());
        int betNum = betItemBeans.size();
        String[] betStrs = new String[betNum];
        List<Map<String, Object>> betDetail = new ArrayList<>();
        double total = 0;
        int i = 0;
        for (BetItemBean betItem : betItemBeans) {
            String betPhrase = betItem.getBetPhrase();
            Rates.Rate betInfo = ratesByPhrase.get(betPhrase);
            if (betInfo == null) return;
            betStrs[i++] = BetSlipParser.formatSpecialBet(betItem, betInfo.getRate(), betInfo.getBetType());
            total = total + Double.parseDouble(betItem.getBetAmount());
            Map<String, Object> map = new HashMap<>();
            map.put("betPhrase", betItem.getBetPhrase());
            map.put("betAmount", betItem.getBetAmount());
            map.put("betInfo", betItem.getBetInfo());
            if (betItem.getBetLane() != null) {
                map.put("betLane", betItem.getBetLane());
            }
            betDetail.add(map);
        }
        showBetConfirmDialog(betStrs, betNum, total, betDetail, 1, 1, message.getBetMessage());
    }
}
