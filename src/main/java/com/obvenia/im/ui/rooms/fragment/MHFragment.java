/*
 * Runs the chat screen of one game room: it turns typed bet text into bet items, handles the
 * room's game signals, posts term notices into the chat and builds the popup menus for messages.
 * Rates arrive through onLotteryJoin into setRates, which fills both rates and rateByPhrase.
 * sendBetMessage, onMore, onFollow and resendBet read those rates, so bets can only be formed
 * after the join data has arrived. handleHistory sets termId, and placeBets refuses to send
 * anything until termId is set. The bet layout and the chase keyboard in initChatInput edit the
 * shared betSlip, and every accepted bet goes through showBetConfirm or sendBetMessage to
 * placeBets, whose success updates the activity and the balance.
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
import com.obvenia.im.model.bean.UserBetInfoBRNBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.MHRoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import app.dialog.BetDialog;

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;

import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.misc.AppLauncher;
import app.misc.BetSlipParser;
import app.misc.BetTextParser;
import app.misc.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.qrcode.QRCodeReader;

import app.storage.UserManager;

import io.reactivex.functions.Consumer;

public class MHFragment extends BaseGameFragment {
    /**
     * True until handleHistory has processed a history that has a current term; onRoomUpdated sets
     * it back to true so that the next history is again treated as a first load.
     */
    private boolean initialLoad = true;
    /**
     * Replaced on every bet-layout click; the bet keyboard listener then edits its chase count,
     * which is held as a decimal string such as "15".
     */
    private BetSlip betSlip = new BetSlip();
    /**
     * Full id of the current term, adopted in handleHistory; placeBets needs it non-empty, and the
     * message menus compare it with the term shown in a bet message.
     */
    private String termId;
    /**
     * Null until setRates runs; while it is null, sendBetMessage and onBetButtonClick refuse to
     * form bets.
     */
    private List<Rates.Rate> rates;
    /**
     * Maps a betPhrase to its rate and is rebuilt by setRates; before the first non-null rates it
     * is empty, so lookups in onMore and resendBet get null.
     */
    private Map<String, Rates.Rate> rateByPhrase = new HashMap<>();

    /**
     * Returns the super result directly when the text is not bet text or rates are missing. It
     * returns true after handing the text to super as plain chat, and false when bets were placed
     * or a limit check rejected the input. Any failing entry stops the whole loop, so entries that
     * were checked before it are never placed.
     */
    @Override
    protected boolean sendBetMessage(String bet, boolean isBet) {
        ArrayList<BetItemBean> betItemBeans = new ArrayList<>();
        // A null result means the text is not bet syntax; each map entry is read for the keys
        // "name", "betAmount" and "betAdd".
        List<Map<String, String>> betAmounts = BetTextParser.parse(bet);
        new StringBuilder().append("onSendMessage: \n").append(betAmounts);
        if (betAmounts == null) {
            return super.sendBetMessage(bet, true);
        } else {
            // The balance is parsed from the activity's money label with thousands separators
            // removed, for example "1,250.50" becomes 1250.5. The host must be a
            // DragonRoomActivity for this cast.
            float money = Float.parseFloat(((DragonRoomActivity) getActivity()).tvMyMoney.getText().toString().replace(",", ""));
            for (int i = 0; i < betAmounts.size(); i++) {
                // Checked inside the loop, so it takes effect on the first entry; false is passed
                // to super here instead of true.
                if (rates == null) {
                    ToastUtil.show("数据正在加载！");
                    return super.sendBetMessage(bet, false);
                }
                // Maps a digit or a single trigram character to the combined alias; for example
                // "3" or "坎" both become "坎3". After the first pass the name is already combined
                // and falls to default, so later passes change nothing. With an empty rates list
                // no mapping happens, and the alias check below then fails.
                for (Rates.Rate rate : rates) {
                    final String name = betAmounts.get(i).get("name");
                    switch (name) {
                        case "1":
                        case "乾":
                            betAmounts.get(i).put("name", "乾1");
                            break;
                        case "2":
                        case "巽":
                            betAmounts.get(i).put("name", "巽2");
                            break;
                        case "3":
                        case "坎":
                            betAmounts.get(i).put("name", "坎3");
                            break;
                        case "4":
                        case "艮":
                            betAmounts.get(i).put("name", "艮4");
                            break;
                        case "5":
                        case "坤":
                            betAmounts.get(i).put("name", "坤5");
                            break;
                        case "6":
                        case "震":
                            betAmounts.get(i).put("name", "震6");
                            break;
                        case "7":
                        case "离":
                            betAmounts.get(i).put("name", "离7");
                            break;
                        case "8":
                        case "兑":
                            betAmounts.get(i).put("name", "兑8");
                            break;
                        default:
                            break;
                    }


                }
                // An entry whose name matches no rate alias means the input is not treated as a
                // bet: collected items are dropped and the whole text goes to super as chat.
                boolean hasBet = false;
                for (Rates.Rate rate : rates) {
                    if (betAmounts.get(i).get("name").equals(rate.getAlias())) {
                        hasBet = true;
                        break;
                    }
                }
                // Clearing here discards items built from earlier valid entries before the text is
                // resent.
                if (!hasBet) {
                    betItemBeans.clear();
                    super.sendBetMessage(bet, true);
                    return true;
                }
                // The checks run in this order: above balance, zero, below the room minimum, above
                // the room maximum. With a minimum of 10 and a maximum of 5000, an amount of "5"
                // fails the third check and "6000" fails the fourth.
                if (Float.parseFloat(betAmounts.get(i).get("betAmount")) > money) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return false;
                }
                // A zero amount is caught here even when the room minimum is 0, which would let it
                // pass the next check; it shows the same minimum message.
                if (Float.parseFloat(betAmounts.get(i).get("betAmount")) == 0f) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }
                if (roomInfo.getMinimalBetAmount() > Float.parseFloat(betAmounts.get(i).get("betAmount"))) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }
                if (roomInfo.getMaximumBetAmount() < Float.parseFloat(betAmounts.get(i).get("betAmount"))) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能大于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                    return false;
                }
                // Adds one BetItemBean for each rate whose alias equals the normalized name, using
                // that rate's betPhrase, the parsed amount and betAdd as an int.
                for (int j = 0; j < rates.size(); j++) {
                    if (rates.get(j).getAlias().equals(betAmounts.get(i).get("name"))) {
                        betItemBeans.add(new BetItemBean(rates.get(j).getBetPhrase(), betAmounts.get(i).get("betAmount"), Integer.parseInt(betAmounts.get(i).get("betAdd"))));
                    } else if (j == rates.size()) {
                        betItemBeans.clear();
                        super.sendBetMessage(bet, true);
                        return true;
                    }
                }
            }
            // An empty parse result skips the loop and reaches the else branch, so it is sent as
            // chat.
            if (betItemBeans.size() != 0) {
                // The bet request is asynchronous; the input below is reset right away, before the
                // server answers.
                placeBets(termId, betItemBeans);
                // Clears the input, returns the chat input to its bet view state, restores the
                // "Aa" hint and focus, then closes the menu and the soft keyboard.
                mChatView.getChatInputView().getInputView().setText("");
                mChatView.getChatInputView().showBetView(-4);
                mChatView.getChatInputView().getInputView().setHint("Aa");
                mChatView.getChatInputView().resetPcEggBetButton();
                mChatView.getChatInputView().getInputView().setFocusable(true);
                mChatView.getChatInputView().getInputView().setFocusableInTouchMode(true);
                mChatView.getChatInputView().dismissMenuLayout();
                mChatView.getChatInputView().hideSoftInput();
                return false;
            } else {
                super.sendBetMessage(bet, true);
                return true;
            }
        }

    }

    /**
     * The bet panel needs rates loaded, because it is bounded by the current roomInfo.
     */
    @Override
    protected void onBetButtonClick() {
        // The bet panel is opened on the host activity, so the host must be an MHRoomActivity.
        if (rates != null) {
            ((MHRoomActivity) getActivity()).openBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");

        }
    }

    /**
     * Setting the flag makes the next handleHistory call adopt the current term through the
     * first-load path rather than the delayed new-term notice.
     */
    @Override
    public void onRoomUpdated(RoomBean roomBean){
        super.onRoomUpdated(roomBean);
        initialLoad = true;
    }

    /**
     * Accepts only messages whose roomId and gameType match this room. The JSON is parsed twice:
     * first generically to read signalType, then again with the type that signal carries.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);
        if (roomId == message.getExtendBean().getRoomId() && gameType.equals(message.getExtendBean().getGameType())) {
            Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
            }.getType();
            // A null response or body skips the message entirely.
            HttpResponse<BaseSignalTypeBean> res = JsonUtils.getGson().fromJson(message.getData(), type);
            if (res != null && res.getBody() != null) {
                // Signals "50" and "51" both carry history and are handled the same way; "52"
                // carries the current term; "53" carries one user's bet, which becomes a chat
                // message. Any other signal is ignored.
                switch (res.getBody().getSignalType()) {
                    case "50": // 历史记录
                    {
                        Type data = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData>> response = JsonUtils.getGson().fromJson(message.getData(), data);
                        final HistoryData historyData = response.getBody().getSignalData();
                        handleHistory(historyData);
                        // The Event body is also posted on the EventBus, so other subscribers
                        // receive the same history update.
                        EventBus.getInstance().post(response.getBody());
                    }
                    break;
                    case "51":
                    {
                        Type data = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData>> response = JsonUtils.getGson().fromJson(message.getData(), data);
                        final HistoryData historyData = response.getBody().getSignalData();
                        handleHistory(historyData);
                        EventBus.getInstance().post(response.getBody());
                    }
                    break;
                    case "52": {
                        Type data = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData.CurrentBean>> response = JsonUtils.getGson().fromJson(message.getData(), data);
                        final HistoryData.CurrentBean currentBean = response.getBody().getSignalData();
                        // Hands the current term to the host activity for its own check.
                        showCurrentTerm(currentBean);
                    }

                    break;
                    case "53": { //用户下注信息
                        Type data = new TypeToken<HttpResponse<Event<UserBetInfoBRNBean>>>() {
                        }.getType();
                        HttpResponse<Event<UserBetInfoBRNBean>> response = JsonUtils.getGson().fromJson(message.getData(), data);
                        final UserBetInfoBRNBean betData = response.getBody().getSignalData();
                        showUserBet(betData);
                    }

                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets the rates first, so bet parsing and menu lookups work by the time handleHistory posts
     * the term notice. The join payload is repacked into a HistoryData so that the history path
     * can be reused.
     */
    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg lotteryJoinMessageBeanEgg) {
        hideLoading();
        setRates(lotteryJoinMessageBeanEgg.getRates());
        HistoryData historyData = new HistoryData();
        historyData.setCurrent(lotteryJoinMessageBeanEgg.getCurrent());
        historyData.setHistory(lotteryJoinMessageBeanEgg.getHistory());
        historyData.setMaximumBetAmount(lotteryJoinMessageBeanEgg.getMaximumBetAmount());
        historyData.setMinimalBetAmount(lotteryJoinMessageBeanEgg.getMinimalBetAmount());
        handleHistory(historyData);
    }

    /**
     * Installs the click and long-click handlers for chat messages. Both choose the popup type the
     * same way: 1 for a plain text, 4 for another user's bet, 5 for the user's own bet in the
     * current term and 6 for the user's own bet in another term.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder holder) {
                // Click runs the base click handling before the popup is built; long click skips
                // it.
                handleMessageClick(holder, message);
                int showType = 1;
                // With termId still null, every text message gets showType 1.
                if (termId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT)) {
                    if (message.getFromUser().getId().equals("" + UserManager.getInstance().getLoginUser().getUserId())
                            && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                        // The term is the text between the first "第" and the first "期". Matching
                        // uses a suffix in either direction because showUserBet shortens the term
                        // to its last 8 characters; for example "12345678" matches a termId of
                        // "9012345678", which gives 5.
                        if (!message.getText().split("期")[0].split("第")[1].endsWith(termId)
                                && !termId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                            showType=6;
                        } else {
                            showType=5;
                        }
                    } else if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                        showType=4;
                    } else {
                        showType = 1;
                    }
                }
                // Only text messages get the popup, which is anchored at the message's ll_text
                // view.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu menu = PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String text = message.getText();
                                    // Splits on the full-width colon. For bet messages only the
                                    // part after the first colon is copied, with commas turned
                                    // into spaces: "投注内容：A/100,B/50" copies "A/100 B/50". Other
                                    // messages are copied whole.
                                    String[] strings = text.split("：");
                                    if (strings.length > 1) {
                                        if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                            AppUtils.copyToClipboard(getActivity(), strings[1].replace(",", " "));
                                        } else {
                                            AppUtils.copyToClipboard(getActivity(), text);
                                        }
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), text);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                    // Cancel covers BET, PK10_MORE_BET and PK10_ONE_BET; BET_HBC
                                    // messages are not sent to cancelBet.
                                    if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onMore() {
                                    // Rebuilds the bet items from the message's stored JSON and
                                    // formats each one with this fragment's rateByPhrase. Every
                                    // betPhrase must have a rate by then. The amounts are summed
                                    // into the total for the confirm dialog, and the dialog gets
                                    // isFollow 2.
                                    ArrayList<BetItemBean> betItems = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    String bets[] = new String[betItems.size()];
                                    List<Map<String, Object>> betAmount = new ArrayList<>();
                                    double money = 0.0;
                                    int i = 0;
                                    for (BetItemBean betItemBean : betItems) {
                                        final String betPhrase = betItemBean.getBetPhrase();
                                        Rates.Rate rate = rateByPhrase.get(betItemBean.getBetPhrase());
                                        bets[i++] = BetSlipParser.formatGuessBet(betItemBean, rate.getRate(), rate.getBetType(), rate.getAlias());
                                        money += Double.parseDouble(betItemBean.getBetAmount());
                                        Map<String, Object> op = new HashMap<>();
                                        op.put("betPhrase", betItemBean.getBetPhrase());
                                        op.put("betInfo", betItemBean.getBetInfo());
                                        op.put("betAmount", betItemBean.getBetAmount());
                                        // When extend is non-empty it replaces betLane under the
                                        // same "betLane" key.
                                        if (betItemBean.getBetLane() != null && !betItemBean.getBetLane().isEmpty()) {
                                            op.put("betLane", betItemBean.getBetLane());
                                        }
                                        if (betItemBean.getExtend() != null && !betItemBean.getExtend().isEmpty()) {
                                            op.put("betLane", betItemBean.getExtend());
                                        }
                                        betAmount.add(op);
                                    }
                                    showBetConfirm(bets, betItems.size(), money, betAmount, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    // Click follows the bet through resendBet, which shows the
                                    // confirm dialog with isFollow 1.
                                    resendBet(message);
                                }
                            });
                    menu.showAtAnchor(holder.itemView.findViewById(R.id.ll_text), showType);
                }
            }
        });

        // Long click uses the same popup rules, but onMore and onFollow take rates from the
        // activity's getRatesByPhrase instead of this fragment's map. Image messages get a
        // separate option menu.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder holder) {
                int showType = 1;
                if (termId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT)) {
                    if (message.getFromUser().getId().equals("" + UserManager.getInstance().getLoginUser().getUserId())
                            && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                        if (!message.getText().split("期")[0].split("第")[1].endsWith(termId)
                                && !termId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                            showType=6;
                        } else {
                            showType=5;
                        }
                    } else if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                        showType=4;
                    } else {
                        showType = 1;
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu menu = PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String text = message.getText();
                                    String[] strings = text.split("：");
                                    if (strings.length > 1) {
                                        if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                            AppUtils.copyToClipboard(getActivity(), strings[1].replace(",", " "));
                                        } else {
                                            AppUtils.copyToClipboard(getActivity(), text);
                                        }
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), text);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                    if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onMore() {
                                    ArrayList<BetItemBean> betItems = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    String bets[] = new String[betItems.size()];
                                    List<Map<String, Object>> betAmount = new ArrayList<>();
                                    double money = 0.0;
                                    int i = 0;
                                    for (BetItemBean betItemBean : betItems) {
                                        // The rate comes from the host activity; a phrase that is
                                        // missing there gives a null rate.
                                        Rates.Rate rate = ((MHRoomActivity) getActivity()).getRatesByPhrase().get(betItemBean.getBetPhrase());
                                        bets[i++] = BetSlipParser.formatGuessBet(betItemBean, rate.getRate(), rate.getBetType(), rate.getAlias());
                                        money += Double.parseDouble(betItemBean.getBetAmount());
                                        Map<String, Object> op = new HashMap<>();
                                        op.put("betPhrase", betItemBean.getBetPhrase());
                                        op.put("betAmount", betItemBean.getBetAmount());
                                        op.put("betInfo", betItemBean.getBetInfo());
                                        if (betItemBean.getBetLane() != null && !betItemBean.getBetLane().isEmpty()) {
                                            op.put("betLane", betItemBean.getBetLane());
                                        }
                                        if (betItemBean.getExtend() != null && !betItemBean.getExtend().isEmpty()) {
                                            op.put("betLane", betItemBean.getExtend());
                                        }
                                        betAmount.add(op);
                                    }
                                    showBetConfirm(bets, betItems.size(), money, betAmount, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    // Builds the same item maps that resendBet builds and passes
                                    // isFollow 1 to the confirm dialog.
                                    ArrayList<BetItemBean> betItems = JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                                    }.getType());
                                    String bets[] = new String[betItems.size()];
                                    List<Map<String, Object>> betAmount = new ArrayList<>();
                                    double money = 0.0;
                                    int i = 0;
                                    for (BetItemBean betItemBean : betItems) {
                                        Rates.Rate rate = ((MHRoomActivity) getActivity()).getRatesByPhrase().get(betItemBean.getBetPhrase());
                                        bets[i++] = BetSlipParser.formatGuessBet(betItemBean, rate.getRate(), rate.getBetType(), rate.getAlias());
                                        money += Double.parseDouble(betItemBean.getBetAmount());
                                        Map<String, Object> op = new HashMap<>();
                                        op.put("betPhrase", betItemBean.getBetPhrase());
                                        op.put("betAmount", betItemBean.getBetAmount());
                                        op.put("betInfo", betItemBean.getBetInfo());
                                        if (betItemBean.getBetLane() != null && !betItemBean.getBetLane().isEmpty()) {
                                            op.put("betLane", betItemBean.getBetLane());
                                        }
                                        if (betItemBean.getExtend() != null && !betItemBean.getExtend().isEmpty()) {
                                            op.put("betLane", betItemBean.getExtend());
                                        }
                                        betAmount.add(op);
                                    }

                                    showBetConfirm(bets, betItems.size(), money, betAmount, 1, 1, message.getBetMessage());
                                }
                            });
                    menu.showAtAnchor(holder.itemView.findViewById(R.id.ll_text), showType);

                }
                // Image messages get two options, plus a third when a QR code can be decoded from
                // the loaded bitmap; no bitmap means two options.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String options[] = {"删除", "保存"};
                    final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap target = photoViewHolder.getmPhotoBitMap();
                    if (target != null) {
                        int width = target.getWidth();
                        int height = target.getHeight();
                        // One int per pixel; a 1080×1920 image needs 2,073,600 entries.
                        int[] pixels = new int[width * height];
                        target.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        // ZXing's HybridBinarizer turns the luminance values into the
                        // black-and-white matrix that QRCodeReader decodes.
                        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = null;
                        // A decode failure only prints its stack trace and leaves result null; the
                        // reader is reset in every case.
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
                        if (result != null) {
                            options = new String[]{"删除", "保存", "识别二维码"};
                            // Types 1, 2 and 3 replace the generic third option with a more
                            // specific label; any other value keeps the generic one.
                            switch (AppLauncher.detectQrType(result.getText())) {
                                case 1:
                                    options = new String[]{"删除", "保存", "识别QQ二维码"};
                                    break;
                                case 2:
                                    options = new String[]{"删除", "保存", "识别微信二维码"};
                                    break;
                                case 3:
                                    options = new String[]{"删除", "保存", "识别支付宝二维码"};
                                    break;
                            }
                        }
                    }

                    // The image menu receives the final option array together with the holder, so
                    // it can act on the shown bitmap.
                    showImageMenu(options, message, photoViewHolder);
                }
            }
        });
    }

    @Override
    protected void initChatInput(){
        // Shows the bet button with the bet drawable and hides the quick button. It then wires two
        // listeners that share betSlip: one for the chase-count keyboard and one for the bet
        // layout.
        super.initChatInput();
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                // Type 1 keys either set the count from a label ending in "期" ("10期" gives "10")
                // or append a digit: count "1" with key "5" gives 15. A result above 100, such as
                // "12" then "3" giving 123, is rejected and the count stays the same. Type 2 with
                // an empty name resets the count to "0".
                switch (item.getType()) {
                    case 1:
                        if (item.getName().contains("期")) {
                            betSlip.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // parseInt needs the count to be numeric; a bet-layout click sets it
                            // to "0" first.
                            int num = Integer.parseInt(betSlip.getChaseCount()) * 10 + Integer.parseInt(item.getName());
                            if (num > 100) {
                                ToastUtil.show("最大追号期数不能超过100");
                            } else {
                                betSlip.setChaseCount("" + num);
                            }
                        }
                        break;
                    case 2:
                        if (item.getName().isEmpty()) {
                            betSlip.setChaseCount("0");
                        }
                        break;
                }
            }
        });
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(BetLayout.Bet1 bet) {
                // Bet type "01" selects button 2 and "03" selects button 1; anything else selects
                // 0. The button is reset after the keyboard opens.
                int pos = 0;
                String reset = bet.getType();
                switch (reset) {
                    case "01":
                        pos = 2;
                        break;
                    case "03":
                        pos = 1;
                        break;
                    default:
                        pos = 0;
                        break;
                }
                // A fresh slip each time: the label is the bet name plus "/", the amount starts at
                // "0" and the proportion comes from the chosen bet.
                betSlip = new BetSlip(bet.getName() + "/", bet.getBetPhrase(), "0", bet.getProportion());
                betSlip.setChaseCount("0");
                // The input shows the label followed by a grey amount hint, so it reads like
                // "乾1/请输入投注金额".
                mChatView.getChatInputView().getInputView().setText(betSlip.getLabel());
                SpannableStringBuilder ssb = new SpannableStringBuilder(("请输入投注金额"));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                // SPAN_EXCLUSIVE_INCLUSIVE extends the span to text inserted at its end, so
                // characters typed right after the hint take the hint style.
                ssb.setSpan(
                        new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null),
                        0, ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
                mChatView.getChatInputView().getInputView().append(ssb);
                /**
                 * 监听退格事件
                 **/
                final int resetInt = pos;
                final Handler handler = new Handler(getActivity().getMainLooper());

                // Going back resets the slip's chase count, disables the send button, clears the
                // input and shows a grey hint asking the user to swipe to choose a play.
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView().resetPcEggBetButton();
                        betSlip.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText("");
                        SpannableStringBuilder ssb = new SpannableStringBuilder(("左右滑动选择游戏玩法"));
                        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        ssb.setSpan(
                                new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null),
                                0, ssb.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                        mChatView.getChatInputView().getInputView().append(ssb);
                    }
                });
                // Runs 100 ms later on the main looper: it opens the bet keyboard and highlights
                // the button chosen above.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.getChatInputView().showBetKeyBoard(true, 0);
                        mChatView.getChatInputView().getBetLayout().resetButton(resetInt);
                    }
                }, 100);


            }
        });
    }

    /**
     * Always hides loading and ignores a history without a current term. On later loads a changed
     * termId is adopted, and the start notice is posted after one second. On a first load the term
     * is adopted, and the close time and the existing chat decide between a stopped notice, a
     * start notice or nothing. An unchanged termId on later loads does nothing beyond showing the
     * history.
     */
    public void handleHistory(final HistoryData historyData) {
        hideLoading();
        if (historyData == null || historyData.getCurrent() == null) return;
        ((MHRoomActivity) getActivity()).showHistory(historyData);
        {
            // Reaching this branch requires initialLoad to be false already, so the assignment
            // below keeps it false.
            if (!initialLoad && !historyData.getCurrent().getTermId().equals(termId)) {
                termId = historyData.getCurrent().getTermId();
                initialLoad = false;
                final RecyclerView mMessageListView = mChatView.getMessageListView();
                // The latest term is stored per group id in the App extras; the first-load path
                // reads it back to avoid announcing the same term twice.
                App.getInstance(). putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                new Handler(App.getInstance().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The notice runs one second later, when the fragment may no longer be
                        // attached; then nothing is posted.
                        if(getActivity()==null){
                            return;
                        }
                        JSONObject lotteryData = new JSONObject();
                        try {
                            // Only the last 8 characters of the term are shown, so "1234567890"
                            // becomes "34567890"; shorter ids are kept whole.
                            lotteryData.put("newTermId", historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length() - 8, historyData.getCurrent().getTermId().length()) : historyData.getCurrent().getTermId());
                            lotteryData.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            lotteryData.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            lotteryData.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                        // System notices use the current time in milliseconds as the message id
                        // and are sent as member "0", with that member's nickname and avatar.
                        GameMessage msg = new GameMessage(System.currentTimeMillis() + "", "0", "",
                                new Date(System.currentTimeMillis()), 0, lotteryData.toString(), "", 0L, "",
                                getActivity().getIntent().getExtras().getInt("GroupId"),
                                getMember("0", null).getNickName(), "" + UserManager.getInstance().getLoginUser().getUserId(),
                                getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                        msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        msg.setTextType(IMessage.TextType.LOTTORYSTART);
                        msg.setShowGF(true);
                        // Extent plus offset reaching the range means the list is at its bottom;
                        // for example a range of 5000 with an extent of 1200 and an offset of 3800
                        // is at the bottom. The notice is then added with scrolling; otherwise it
                        // is added quietly and the scroll button is shown.
                        if (mMessageListView.computeVerticalScrollExtent() + mMessageListView.computeVerticalScrollOffset() // 当前滚动距离
                                >= mMessageListView.computeVerticalScrollRange()) {
                            addMessage(msg, true);
                        } else {
                            addMessage(msg, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 1000);

            } else if (initialLoad) {
                termId = historyData.getCurrent().getTermId();
                initialLoad = false;
                // If the close time does not parse, date stays equal to App.lastUpdated, so the
                // difference below is 0.
                Date date = App.lastUpdated;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    date = sdf.parse(historyData.getCurrent().getCloseTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A finished term that closed at or before App.lastUpdated gets a plain "stopped"
                // text instead of a start notice, and handling ends there.
                if (date.getTime() - App.lastUpdated.getTime() <= 0 && historyData.getCurrent().isFinish()) {
                    final RecyclerView mMessageListView = mChatView.getMessageListView();
                    String start = "【" + historyData.getCurrent().getTermId() + "】已" + getString(R.string.term_stopped);
                    GameMessage msg = new GameMessage(System.currentTimeMillis() + "", "0", "",
                            new Date(System.currentTimeMillis()), 0, start, "", 0L, "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0", null).getNickName(), "" + UserManager.getInstance().getLoginUser().getUserId(),
                            getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                    msg.setShowGF(true);
                    msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

                    if (mMessageListView.computeVerticalScrollExtent() + mMessageListView.computeVerticalScrollOffset() // 当前滚动距离
                            >= mMessageListView.computeVerticalScrollRange()) {
                        addMessage(msg, true);
                    } else {
                        addMessage(msg, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // With messages present, item 0 is checked. A term already stored for this group
                // ends handling. Otherwise a start notice is posted only if the close time is
                // after App.lastUpdated and item 0 is not a member "0" message whose text contains
                // the start text.
                if (msgAdapter.getItemCount() > 0) {
                    GameMessage message = msgAdapter.getItem(0);
                    String start = "【" + historyData.getCurrent().getTermId() + "】正在" + getString(R.string.term_started) + "\n";
                    if (App.getInstance().getExtra("" + getActivity().getIntent().getExtras().getInt("GroupId")) != null && (App.getInstance().getExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"))).equals(historyData.getCurrent().getTermId())) {
                        App.getInstance(). putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                        return;
                    }
                    if (date.getTime() - App.lastUpdated.getTime() > 0 && !(message != null && message.getFromUser().getId().equals("0") && message.getText() != null && message.getText().contains(start))) {
                        final RecyclerView mMessageListView = mChatView.getMessageListView();
                        App.getInstance(). putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                        JSONObject lotteryData = new JSONObject();
                        try {
                            lotteryData.put("newTermId", historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length() - 8, historyData.getCurrent().getTermId().length()) : historyData.getCurrent().getTermId());
                            lotteryData.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            lotteryData.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            lotteryData.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GameMessage msg = new GameMessage(System.currentTimeMillis() + "", "0", "",
                                new Date(System.currentTimeMillis()), 0, lotteryData.toString(), "", 0L, "",
                                getActivity().getIntent().getExtras().getInt("GroupId"),
                                getMember("0", null).getNickName(), "" + UserManager.getInstance().getLoginUser().getUserId(),
                                getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                        msg.setShowGF(true);
                        msg.setTextType(IMessage.TextType.LOTTORYSTART);
                        msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        if (mMessageListView.computeVerticalScrollExtent() + mMessageListView.computeVerticalScrollOffset() // 当前滚动距离
                                >= mMessageListView.computeVerticalScrollRange()) {
                            addMessage(msg, true);
                        } else {
                            addMessage(msg, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    final RecyclerView mMessageListView = mChatView.getMessageListView();
                    App.getInstance(). putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                    JSONObject lotteryData = new JSONObject();
                    try {
                        lotteryData.put("newTermId", historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length() - 8, historyData.getCurrent().getTermId().length()) : historyData.getCurrent().getTermId());
                        lotteryData.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        lotteryData.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        lotteryData.put("extra", "敬请砸单");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GameMessage msg = new GameMessage(System.currentTimeMillis() + "", "0", "",
                            new Date(System.currentTimeMillis()), 0, lotteryData.toString(), "", 0L, "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0", null).getNickName(), "" + UserManager.getInstance().getLoginUser().getUserId(),
                            getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                    msg.setShowGF(true);
                    msg.setTextType(IMessage.TextType.LOTTORYSTART);
                    msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    if (mMessageListView.computeVerticalScrollExtent() + mMessageListView.computeVerticalScrollOffset() // 当前滚动距离
                            >= mMessageListView.computeVerticalScrollRange()) {
                        addMessage(msg, true);
                    } else {
                        addMessage(msg, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }

    }

    /**
     * An empty or null term id stops the request with a toast. Otherwise the items are sent for
     * that term and the subscription is tracked through addDisposable.
     */
    public void placeBets(String termId, final ArrayList<BetItemBean> betSlips) {
        if (termId == null || termId.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }
        addDisposable(apiService.placeBaguaBet(termId, "", betSlips)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> res = JsonUtils.getGson().fromJson(json, type);
                        // Status 200 hides the bet panel, hands the returned bet list to the
                        // activity, scrolls to position 0 and updates the balance. 409 goes to
                        // onBetConflict, -1010 is ignored, and any other status shows the server's
                        // message.
                        if (res.getStatus() == 200) {
                            MHRoomActivity activity = (MHRoomActivity) getActivity();
                            activity.hideBetPanel();
                            showToast(getString(R.string.term_started) + "成功");
                            List<GameHistoryBean.Data> dataList = new ArrayList<>();
                            for (GameHistoryBean.Data data : res.getBody().getData()) {
                                dataList.add(data);
                            }
                            activity.onBetsRefreshed(dataList);
                            mChatView.getMessageListView().scrollToPosition(0);

                            try {
                                // Formatting or updating the balance may fail without undoing the
                                // handling of a successful bet.
                                updateBalance(PriceFormatter.formatDecimal(res.getBody().getBalance()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (res.getStatus() == 409) {
                            onBetConflict();
                        } else if (res.getStatus() == -1010) {
                        } else {
                            showToast(res.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parse errors only print their stack trace; the user gets no
                        // message.
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * The result is handled by MHCancelBetCallback, which removes the message when the cancel
     * succeeds.
     */
    public void cancelBet(String msgId) {
        // MHCancelBetCallback keeps this fragment and msgId; its UiUpdateRunnable later calls
        // onMessageDeleted with that msgId.
        addDisposable(apiService.cancelBet(msgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new MHCancelBetCallback(this, msgId)));
    }

    public void dismissEmoji() {
        // Any exception from the chat input is caught and printed, so callers never see it.
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This room does not react to message action codes.
     */
    @Override
    public void onMessageAction(int code, GameMessage message) {

    }

    //显示投注信息
    public void showUserBet(UserBetInfoBRNBean data) {
        // The term is shortened to its last 8 characters, the same form that the message menus
        // compare with termId.
        data.setTermId(data.getTermId().length() > 8 ? data.getTermId().substring(data.getTermId().length() - 8, data.getTermId().length()) : data.getTermId());
        final RecyclerView mMessageListView = mChatView.getMessageListView();
        // An empty bet list posts nothing.
        if(data.getBetData().size()<1){
            return;
        }
        // Only the first item appears in the text. For a betPhrase starting with "num", only the
        // first character of betInfo is shown. A whole amount loses its ".0" and a zero amount is
        // left blank, so betInfo "AB" with 100.0 gives "A/100" and 12.5 stays "12.5".
        String msg = data.getBetData().get(0).getBetPhrase().startsWith("num") ? data.getBetData().get(0).getBetInfo().substring(0, 1) : data.getBetData().get(0).getBetInfo();
        msg += "/";
        msg += data.getBetData().get(0).getBetAmount() != 0 ? (String.valueOf(data.getBetData().get(0).getBetAmount()).endsWith(".0") ? String.valueOf(data.getBetData().get(0).getBetAmount()).split("\\.")[0] : String.valueOf(data.getBetData().get(0).getBetAmount())) : "";
        // The result reads "第34567890期\n投注内容：A/100", the form that the click handlers split
        // between "第" and "期".
        msg = "第" + data.getTermId() + "期\n投注内容：" + msg;
        // The message id is the order id and the sender is the betting user, looked up through
        // getMember for name and avatar.
        final GameMessage message = new GameMessage(data.getOrderId(), data.getUserId() + "", "",
                new Date(System.currentTimeMillis()), 0, msg, "", 0L, "",
                getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember(data.getUserId() + "", null).getNickName(), "" + UserManager.getInstance().getLoginUser().getUserId(),
                getMember(data.getUserId() + "", null).getAvatar(), null, getMember(data.getUserId() + "", null).toContactBean());
        // More than one item marks the message PK10_MORE_BET, otherwise PK10_ONE_BET; both types
        // enable cancel, more and follow in the menus.
        if (data.getBetData().size() > 1) {
            message.setTextType(IMessage.TextType.PK10_MORE_BET);
        } else {
            message.setTextType(IMessage.TextType.PK10_ONE_BET);
        }
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // All items are kept as JSON so that onMore, onFollow and resendBet can rebuild the full
        // bet, even though the text shows only the first item.
        message.setBetData(JsonUtils.toJson(data.getBetData()));
        message.setBetMessage("");
        if (mMessageListView.computeVerticalScrollExtent() + mMessageListView.computeVerticalScrollOffset() // 当前滚动距离
                >= mMessageListView.computeVerticalScrollRange()) {
            addMessage(message, true);
        } else {
            addMessage(message, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }


    }

    //设置 rates
    public void setRates(List<Rates.Rate> rates) {
        // The list is also handed to the activity. A null list leaves rateByPhrase as it was. When
        // two rates share a betPhrase, the later one wins in the map.
        this.rates = rates;
        ((MHRoomActivity) getActivity()).storeRates(rates);
        if (rates != null) {
            rateByPhrase = new HashMap<>();
            for (Rates.Rate rate : rates) {
                rateByPhrase.put(rate.getBetPhrase(), rate);
            }
        }
    }

    /**
     * Shows the bet dialog and, on confirm, places one bet per entry at its own betAmount. An entry
     * without a betAmount gets totalAmount / betCount. showTimes and followBet are not used here.
     */
    public void showBetConfirm(String[] bets, final int betCount, final double totalAmount, final List<Map<String, Object>> betAmount, final int showTimes, int isFollow, String followBet) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(bets);
        // The count and the total are shown as HTML with a coloured font tag.
        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + betCount + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(totalAmount) + "</font>"));
        builder.setBetType(isFollow);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        try {
                            ArrayList<BetItemBean> betSlips = new ArrayList<>();
                            for (Map<String, Object> iterator : betAmount) {
                                String betLane = "";
                                String betInfo = "";
                                // betLane comes from "number" when present, otherwise from
                                // "betLane"; betInfo comes from "betInfo" when present, otherwise
                                // from "alias"; missing keys leave empty strings.
                                if (iterator.containsKey("betLane")) {
                                    betLane = iterator.get("betLane").toString();
                                }
                                if (iterator.containsKey("number")) {
                                    betLane = iterator.get("number").toString();
                                }
                                if (iterator.containsKey("alias")) {
                                    betInfo = iterator.get("alias").toString();
                                }
                                if (iterator.containsKey("betInfo")) {
                                    betInfo = iterator.get("betInfo").toString();
                                }
                                // An entry without betAmount gets totalAmount / betCount as a
                                // double string, so 300.0 over 3 bets gives "100.0"; betPhrase
                                // must be present, or the exception is caught below.
                                betSlips.add(new BetItemBean(iterator.get("betPhrase").toString(), iterator.containsKey("betAmount") ? iterator.get("betAmount").toString() : totalAmount / betCount + "", betLane, betInfo, 1));
                            }
                            // Bets are placed for the fragment's current termId, not for the term
                            // of the message they came from.
                            if (betSlips.size() > 0) {
                                placeBets(termId, betSlips);
                            }
                            ((MHRoomActivity) getActivity()).getBetFragment().clearBets();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.getDialog().show();
    }

    /**
     * The host must be a DragonRoomActivity for this cast.
     */
    public void showCurrentTerm(HistoryData.CurrentBean currentBean) {
        ((DragonRoomActivity) getActivity()).checkCurrentIssue(currentBean);
    }

    /**
     * Rebuilds the message's bets from its JSON with this fragment's rateByPhrase, where every
     * betPhrase must have a rate. It sums the amounts and opens the confirm dialog with isFollow
     * 1; confirming places them again.
     */
    @Override
    public void resendBet(GameMessage gameMessage) {
        ArrayList<BetItemBean> betItems = JsonUtils.fromJsonType(gameMessage.getBetData(), new TypeToken<List<BetItemBean>>() {
        }.getType());
        String bets[] = new String[betItems.size()];
        List<Map<String, Object>> betAmount = new ArrayList<>();
        double money = 0.0;
        int i = 0;
        for (BetItemBean betItemBean : betItems) {
            Rates.Rate rate = rateByPhrase.get(betItemBean.getBetPhrase());
            bets[i++] = BetSlipParser.formatGuessBet(betItemBean, rate.getRate(), rate.getBetType(), rate.getAlias());
            // betAmount must parse as a number; the sum is the dialog's total, and showBetConfirm
            // also uses it for entries that have no amount.
            money += Double.parseDouble(betItemBean.getBetAmount());
            Map<String, Object> op = new HashMap<>();
            op.put("betPhrase", betItemBean.getBetPhrase());
            op.put("betInfo", betItemBean.getBetInfo());
            op.put("betAmount", betItemBean.getBetAmount());
            if (betItemBean.getBetLane() != null && !betItemBean.getBetLane().isEmpty()) {
                op.put("betLane", betItemBean.getBetLane());
            }
            if (betItemBean.getExtend() != null && !betItemBean.getExtend().isEmpty()) {
                op.put("betLane", betItemBean.getExtend());
            }
            betAmount.add(op);
        }

        showBetConfirm(bets, betItems.size(), money, betAmount, 1, 1, gameMessage.getBetMessage());
    }
}
