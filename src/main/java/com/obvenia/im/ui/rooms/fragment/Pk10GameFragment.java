/*
 * Runs the betting side of a PK10 chat room. Typed text, stored chat bets and the bet panel are
 * all turned into lists of bet maps, confirmed in a BetDialog and posted with placePk10Bet against
 * the current term. Room signals arrive through onGameMessage or onLotteryJoin and end in
 * updateHistory, which records currentTermId, refreshes the history view and posts term start or
 * stop notices into the chat. currentTermId, rates, roomEntered and betDialogBuilder are the state
 * these paths share. placeBet sends whatever term the last history update left, so bets depend on
 * a history update having run first.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.UserBetInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.tools.Pk10Exception;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.common.HybridBinarizer;

import app.dialog.BetDialog;

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;

import app.storage.UserManager;

import com.google.zxing.qrcode.QRCodeReader;

import app.misc.AppLauncher;
import app.misc.BetSlipParser;
import app.misc.LoadingDialog;

import io.reactivex.functions.Consumer;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game fragment for PK10 rooms. It fills in the hooks of BaseGameFragment, and every call it makes
 * to the activity casts getActivity() to a room activity, so it must be hosted by one.
 */
public class Pk10GameFragment extends BaseGameFragment {

    /**
     * Cached in initChatInput. The placeBet callback uses it to refresh bets and hide the panel,
     * so initChatInput must run before any bet succeeds.
     */
    private Pk10RoomActivity roomActivity;
    /**
     * Set only by onLotteryJoin. onBetButtonClick treats a non-empty list as the sign that the
     * room has finished initialising.
     */
    private List<LotteryJoinMessageBean.Rates> rates;
    /**
     * Full term id from the latest history update, never shortened. It stays null until the first
     * update, and while it is null every message popup opens at position 1.
     */
    private String currentTermId;
    /**
     * Set by onRoomUpdated and cleared by the next updateHistory. This makes the first history
     * update after a room update take the immediate announcement path even when the latest result
     * is still missing.
     */
    private boolean roomEntered;

    /**
     * Keeps only the last 8 characters. For example, "1234567890" becomes "34567890", while ids of
     * 8 characters or fewer come back unchanged.
     */
    private String shortTermId(String termId) {
        return termId.length() > 8 ? termId.substring(termId.length() - 8, termId.length()) : termId;
    }

    /**
     * Tries to read the text as bets using the activity's five alias-to-rate maps. When nothing
     * parses, the text goes to the base class as plain chat and the method returns true. Otherwise
     * a confirm dialog opens and the method returns false. A Pk10Exception from the parser shows
     * its message as a toast and also returns false.
     */
    @Override
    protected boolean sendBetMessage(String text, boolean isMenu) {
        // The maps go to BetSlipParser in this fixed order: combo, big/small, odd/even, pair, then
        // type 05.
        List<Map<String, LotteryJoinMessageBean.Rates>> rateMaps = new ArrayList<>();
        rateMaps.add(((Pk10RoomActivity) getActivity()).comboRatesByAlias);
        rateMaps.add(((Pk10RoomActivity) getActivity()).bigSmallRatesByAlias);
        rateMaps.add(((Pk10RoomActivity) getActivity()).oddEvenRatesByAlias);
        rateMaps.add(((Pk10RoomActivity) getActivity()).pairRatesByAlias);
        rateMaps.add(((Pk10RoomActivity) getActivity()).type05RatesByAlias);

        try {
            List<Map<String, Object>> bets = BetSlipParser.parseBets(text, rateMaps);
            if (bets == null || bets.size() == 0){
                super.sendBetMessage(text, false);
                return true;
            }
            String[] infos = new String[bets.size()];
            double amount = 0;
            // Sums each bet's amount and collects its title for the dialog. For example, bets of
            // "10" and "5.5" give 15.5 with two info lines. The title is then removed, so the map
            // later sent to the server no longer carries it.
            for (int i=0; i<bets.size(); i++){
                amount += Double.parseDouble(bets.get(i).get("betAmount").toString());
                infos[i] = bets.get(i).get("title").toString();
                bets.get(i).remove("title");
            }
            // betMode 2 tells placeBet to clear the input box after success, and copy 1 is passed
            // to the dialog as its bet type.
            showBetConfirm(infos, bets.size(), amount, bets, 2, 1, text);
        } catch (Pk10Exception e){
            e.printStackTrace();
            showToast(e.getMsg());
        }
        return false;
    }

    /**
     * rates is non-empty only after onLotteryJoin. Before that the panel is not opened and an
     * initialising toast is shown instead.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null && rates.size() > 0) {
            ((Pk10RoomActivity) getActivity()).showBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        }
        else{
            showToast("正在初始化...");
        }
    }

    @Override
    public void onMessageAction(int position, GameMessage message) { }

    /**
     * The flag set here is consumed by the next updateHistory call.
     */
    @Override
    public void onRoomUpdated(RoomBean room) {
        super.onRoomUpdated(room);
        roomEntered = true;
    }

    /**
     * After the base class has seen the message, it is parsed once with a generic body just to
     * read signalType, then parsed again with the body type that signal needs. Signal types other
     * than 50 to 53 are ignored.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);

        // Messages for another room or another game type stop here, after the base class has
        // already handled them.
        if (roomId != message.getExtendBean().getRoomId()
                || !gameType.equals(message.getExtendBean().getGameType()))
            return;

        Type resultType = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();
        HttpResponse<BaseSignalTypeBean> res = JsonUtils.getGson().fromJson(message.getData(), resultType);

        if(res != null && res.getBody() != null) {
            switch (res.getBody().getSignalType()) {
                // Signal 50 refreshes the history, then posts the same Event on the EventBus for
                // other subscribers.
                case "50": {
                    Type pk10Type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                    }.getType();
                    HttpResponse<Event<HistoryData>> pk10Rise = JsonUtils.getGson().fromJson(message.getData(), pk10Type);
                    updateHistory(pk10Rise.getBody().getSignalData());
                    EventBus.getInstance().post(pk10Rise.getBody());
                    break;
                }
                // Signal 51 is handled exactly like 50.
                case "51": {
                    Type pk10Type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                    }.getType();
                    HttpResponse<Event<HistoryData>> pk10Rise = JsonUtils.getGson().fromJson(message.getData(), pk10Type);
                    updateHistory(pk10Rise.getBody().getSignalData());
                    EventBus.getInstance().post(pk10Rise.getBody());
                    break;
                }
                // Signal 52 carries only the current term and is forwarded through showCurrent.
                case "52": {
                    Type pk10Type = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>(){}.getType();
                    HttpResponse<Event<HistoryData.CurrentBean>> pk10Rise = JsonUtils.getGson().fromJson(message.getData(), pk10Type);
                    showCurrent(pk10Rise.getBody().getSignalData());
                    break;
                }
                // Signal 53 carries one user's bet and is rendered as a chat message by
                // showUserBet.
                case "53": {
                    Type pk10Type = new TypeToken<HttpResponse<Event<UserBetInfoBean>>>(){}.getType();
                    HttpResponse<Event<UserBetInfoBean>> pk10Rise = JsonUtils.getGson().fromJson(message.getData(), pk10Type);
                    showUserBet(pk10Rise.getBody().getSignalData());
                    break;
                }
            }
        }
    }

    /**
     * Stores the room's rates, which enables the bet button, and opens the bet panel with them. It
     * then wraps the join payload's current term and history in a HistoryData and sends it down
     * the same path as signal 50, including the EventBus post.
     */
    @Override
    public void onLotteryJoin(LotteryJoinMessageBean bean) {
        super.onLotteryJoin(bean);
        rates = bean.getRates();
        setRates(bean.getRates());
        HistoryData data = new HistoryData();
        data.setCurrent(bean.getCurrent());
        data.setHistory(bean.getHistory());
        updateHistory(data);
        EventBus.getInstance().post(data);	}

    /**
     * Caches the room activity for later callbacks and sets the chat input's red button to the bet
     * drawable.
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        roomActivity = (Pk10RoomActivity) getActivity();
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);
    }

    /**
     * Installs the click and long-click listeners for chat messages. Both open the same text
     * popup. Click also runs handleMessageClick first and has its follow action use resendBet.
     * Long click builds the follow confirm inline, the same way resendBet does, and also offers an
     * image menu.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder holder) {
                handleMessageClick(holder, message);

                // Chooses the popup variant given to showAtAnchor: 1 by default, 5 for the user's
                // own bet in the current term, 6 for the user's own bet in another term, and 4 for
                // anyone else's bet.
                int position = 1;
                if (currentTermId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT)) {
                    // The sender id is a string, so the logged-in user id is turned into a string
                    // before comparing.
                    if (message.getFromUser().getId().equals(UserManager.getInstance().getUser().getUserId() + "")
                            && (message.getTextType() == IMessage.TextType.BET
                            || message.getTextType() == IMessage.TextType.BET_HBC
                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                        // Bet texts start with "第<term>期", as showUserBet builds them. Splitting
                        // on 期 and then 第 leaves the term. Because the shown term may be cut to 8
                        // characters, matching by suffix in either direction works: current
                        // "1234567890" ends with "34567890", which gives 5.
                        String msgTermId = message.getText().split("期")[0].split("第")[1];
                        if (msgTermId.endsWith(currentTermId) || currentTermId.endsWith(msgTermId))
                            position = 5;
                        else
                            position = 6;
                    }
                    else if (message.getTextType() == IMessage.TextType.BET
                             || message.getTextType() == IMessage.TextType.BET_HBC
                             || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                             || message.getTextType() == IMessage.TextType.PK10_ONE_BET){
                        position = 4;
                    }
                }

                // Only text messages get this popup. Image messages are handled only by the
                // long-click listener.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    // A bet text is copied from after its first full-width colon,
                                    // with commas turned into spaces. For example, "…内容：1,2/10"
                                    // copies "1 2/10". Any other text is copied whole.
                                    String str = message.getText();
                                    String[] strs = str.split("：");
                                    if (strs.length > 1 && (message.getTextType() == IMessage.TextType.BET
                                                            || message.getTextType() == IMessage.TextType.BET_HBC
                                                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)){
                                        AppUtils.copyToClipboard(getActivity(), strs[1].replace(",", " "));
                                    }
                                    else {
                                        AppUtils.copyToClipboard(getActivity(), str);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Only BET, PK10_MORE_BET and PK10_ONE_BET messages are
                                    // cancelled. BET_HBC is not in this list.
                                    if (message.getTextType() == IMessage.TextType.BET
                                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onMore() {
                                    // Rebuilds bets from the JSON stored on the message by
                                    // showUserBet. Each phrase is looked up in the activity's
                                    // phrase-to-rate map so its line can be formatted with that
                                    // rate and bet type.
                                    ArrayList<BetItemBean> betData = JsonUtils.fromJsonType(message.getBetData(),
                                            new TypeToken<List<BetItemBean>>() {}.getType());

                                    double amount = 0;
                                    String[] infos = new String[betData.size()];
                                    int i = 0;
                                    List<Map<String, Object>> bets = new ArrayList<>();
                                    for (BetItemBean item : betData) {
                                        String betPhrase = item.getBetPhrase();
                                        LotteryJoinMessageBean.Rates rate = ((Pk10RoomActivity) getActivity())
                                                .getRatesByPhrase()
                                                .get(betPhrase);
                                        infos[i++] = BetSlipParser.formatNumberBet(item, rate.getRate(), rate.getBetType());
                                        amount += Double.parseDouble(item.getBetAmount());
                                        Map<String, Object> bet = new HashMap<>();
                                        bet.put("betPhrase", item.getBetPhrase());
                                        bet.put("betAmount", item.getBetAmount());
                                        // A betAdd of zero or less is sent as 1. For example, 0
                                        // becomes 1 and 3 stays 3. betLane is added only when the
                                        // item has one.
                                        bet.put("betAdd", item.getBetAdd()>0?item.getBetAdd():1);
                                        if (item.getBetLane() != null)
                                            bet.put("betLane", item.getBetLane());
                                        bets.add(bet);
                                    }
                                    // betMode 1 leaves the input box alone after success, and copy
                                    // 2 marks this dialog as the one opened from the "more"
                                    // action.
                                    showBetConfirm(infos, betData.size(), amount, bets, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), position);
                }
            }
        });


        // Long click shows the same text popup as click, plus an image menu for photo messages.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder holder) {

                // Same position rule as the click listener: 5 or 6 for the user's own bets by term
                // match, 4 for other bets, and 1 otherwise.
                int position = 1;
                if (currentTermId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT)) {
                    if (message.getFromUser().getId().equals(UserManager.getInstance().getUser().getUserId() + "")
                            && (message.getTextType() == IMessage.TextType.BET
                            || message.getTextType() == IMessage.TextType.BET_HBC
                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                        String msgTermId = message.getText().split("期")[0].split("第")[1];
                        if (msgTermId.endsWith(currentTermId) || currentTermId.endsWith(msgTermId))
                            position = 5;
                        else
                            position = 6;
                    }
                    else if (message.getTextType() == IMessage.TextType.BET
                            || message.getTextType() == IMessage.TextType.BET_HBC
                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET){
                        position = 4;
                    }
                }

                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String str = message.getText();
                                    String[] strs = str.split("：");
                                    if (strs.length > 1 && (message.getTextType() == IMessage.TextType.BET
                                            || message.getTextType() == IMessage.TextType.BET_HBC
                                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)){
                                        AppUtils.copyToClipboard(getActivity(), strs[1].replace(",", " "));
                                    }
                                    else {
                                        AppUtils.copyToClipboard(getActivity(), str);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (message.getTextType() == IMessage.TextType.BET
                                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onMore() {
                                    ArrayList<BetItemBean> betData = JsonUtils.fromJsonType(message.getBetData(),
                                            new TypeToken<List<BetItemBean>>() {}.getType());

                                    double amount = 0;
                                    String[] infos = new String[betData.size()];
                                    int i = 0;
                                    List<Map<String, Object>> bets = new ArrayList<>();
                                    for (BetItemBean item : betData) {
                                        LotteryJoinMessageBean.Rates rate = ((Pk10RoomActivity) getActivity())
                                                .getRatesByPhrase()
                                                .get(item.getBetPhrase());
                                        infos[i++] = BetSlipParser.formatNumberBet(item, rate.getRate(), rate.getBetType());
                                        amount += Double.parseDouble(item.getBetAmount());
                                        Map<String, Object> bet = new HashMap<>();
                                        bet.put("betPhrase", item.getBetPhrase());
                                        bet.put("betAmount", item.getBetAmount());
                                        bet.put("betAdd", item.getBetAdd()>0?item.getBetAdd():1);
                                        if (item.getBetLane() != null)
                                            bet.put("betLane", item.getBetLane());
                                        bets.add(bet);
                                    }
                                    showBetConfirm(infos, betData.size(), amount, bets, 1, 2, message.getBetMessage());
                                }

                                @Override
                                public void onFollow() {
                                    // Builds the same bets as resendBet and confirms them with
                                    // copy 1 and betMode 1.
                                    ArrayList<BetItemBean> betData = JsonUtils.fromJsonType(message.getBetData(),
                                            new TypeToken<List<BetItemBean>>() {}.getType());

                                    double amount = 0;
                                    String[] infos = new String[betData.size()];
                                    int i = 0;
                                    List<Map<String, Object>> bets = new ArrayList<>();
                                    for (BetItemBean item : betData) {
                                        LotteryJoinMessageBean.Rates rate = ((Pk10RoomActivity) getActivity())
                                                .getRatesByPhrase()
                                                .get(item.getBetPhrase());
                                        infos[i++] = BetSlipParser.formatNumberBet(item, rate.getRate(), rate.getBetType());
                                        amount += Double.parseDouble(item.getBetAmount());
                                        Map<String, Object> bet = new HashMap<>();
                                        bet.put("betPhrase", item.getBetPhrase());
                                        bet.put("betAmount", item.getBetAmount());
                                        bet.put("betAdd", item.getBetAdd()>0?item.getBetAdd():1);
                                        if (item.getBetLane() != null)
                                            bet.put("betLane", item.getBetLane());
                                        bets.add(bet);
                                    }
                                    showBetConfirm(infos, betData.size(), amount, bets, 1, 1, message.getBetMessage());
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), position);
                }

                // Photo messages always get delete and save. A third item is added only when the
                // bitmap held by the view holder decodes as a QR code.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {

                    String[] common = new String[]{"删除", "保存"};
                    String[] items = common;
                    PhotoViewHolder vh = (PhotoViewHolder) holder;
                    Result result;

                    QRCodeReader reader = new QRCodeReader();
                    Bitmap m = vh.getmPhotoBitMap();
                    if (m != null) {
                        // getPixels fills one ARGB int per pixel, so a 100×50 bitmap needs 5000
                        // ints. That array feeds RGBLuminanceSource, then HybridBinarizer, then
                        // the reader.
                        int bytes = m.getWidth() * m.getHeight();

                        int[] pixels = new int[bytes];
                        m.getPixels(pixels, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
                        RGBLuminanceSource source = new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels);
                        HybridBinarizer binarizer = new HybridBinarizer(source);
                        BinaryBitmap bitmap = new BinaryBitmap(binarizer);
                        // Any decode failure leaves result null, so only the two base items are
                        // offered. reset() runs whether decoding worked or not.
                        try {
                            result = reader.decode(bitmap);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            result = null;
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        if (result != null) {
                            items = new String[]{"删除", "保存", "识别二维码"};
                            // The code returned by AppLauncher.detectQrType picks the label of the
                            // third item. Codes other than 1, 2 and 3 fall back to the generic
                            // label.
                            switch (AppLauncher.detectQrType(result.getText())) {
                                case 3:
                                    items = new String[]{"删除", "保存", "识别支付宝二维码"};
                                    break;
                                case 2:
                                    items = new String[]{"删除", "保存", "识别微信二维码"};
                                    break;
                                case 1:
                                    items = new String[]{"删除", "保存", "识别QQ二维码"};
                                    break;
                                default:
                                    items = new String[]{"删除", "保存", "识别二维码"};
                                    break;
                            }
                        }
                    }
                    // Called even when the holder has no bitmap, in which case the menu has only
                    // the two base items.
                    showImageMenu(items, message, vh);
                }
            }
        });
    }

    /**
     * onHistoryUpdate runs even when the data is empty. The current term id is then recorded,
     * and it is used later as the term for placeBet and for the popup position.
     */
    public void updateHistory(HistoryData data) {
        onHistoryUpdate();

        if (data == null || data.getCurrent() == null) return;
        // Stored in full. Only the copies shown in the chat are cut down with shortTermId.
        currentTermId = data.getCurrent().getTermId();
        // For game types 04 and 05, only the first history entry's term id is shortened before it
        // is shown. The current entry keeps its full id.
        if (gameType.equals("04") || gameType.equals("05")) {
            data.setCurrent(data.getCurrent());
            HistoryData.HistoryBean history = data.getHistory().get(0);
            history.setTermId(shortTermId(history.getTermId()));
            data.getHistory().set(0, history);
        }
        ((Pk10RoomActivity) getActivity()).showHistory(data);

        // The announcement path runs when the latest history entry already has a result, or when a
        // room update just happened. Clearing the flag here limits that forced run to one update.
        if (data.getHistory().get(0).getResult() != null || roomEntered) {
            roomEntered = false;
            // updated starts as App.lastUpdated. If closeTime cannot be parsed, the difference
            // below is 0, which counts as "not later".
            Date updated = App.lastUpdated;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                updated = format.parse(data.getCurrent().getCloseTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If the close time is not after App.lastUpdated and the current term is finished, a
            // stop notice is posted and no start notice follows.
            if (updated.getTime() - App.lastUpdated.getTime() <= 0 && data.getCurrent().isFinish()){
                RecyclerView listView = mChatView.getMessageListView();
                String t = "【" + shortTermId(data.getCurrent().getTermId()) + "】已"
                        + getString(R.string.term_stopped);
                // Notices are built as messages from member "0", with the current time in
                // milliseconds as their id. The group id comes from the hosting activity's intent
                // extras.
                final GameMessage sm = new GameMessage(System.currentTimeMillis() + "", "0", "",
                        new Date(System.currentTimeMillis()), 0, t, "", 0,
                        "", getActivity().getIntent().getExtras().getInt("GroupId"),
                        getMember("0", null).getNickName(),
                        "" + UserManager.getInstance().getUser().getUserId(),
                        getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                sm.setShowGF(true);
                sm.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                // The list counts as at its end when extent plus offset reaches the range. Only
                // then does addMessage get true. Otherwise the fbScroll button is shown.
                boolean atBottom = (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange());
                if (atBottom) {
                    addMessage(sm, true);
                } else {
                    addMessage(sm, false);
                    if (fbScroll.getVisibility() != View.VISIBLE)
                        fbScroll.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Duplicate checks run only when the chat already has messages. If the term stored for
            // this group equals the current term, the start notice was already posted and nothing
            // is added.
            if (msgAdapter.getItemCount() > 0){
                GameMessage message = msgAdapter.getItem(0);
                String t = "【" + shortTermId(data.getCurrent().getTermId()) + "】正在"
                        + getString(R.string.term_started) + "\n";
                if (App.getInstance().getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "") != null
                        && App.getInstance().getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "").equals(data.getCurrent().getTermId())){
                    App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
                    return;
                }

                // Also skips when the close time is not after App.lastUpdated, or when item 0 is a
                // message from member "0" whose text contains the start text built above. That
                // start text is used only for this check.
                if (updated.getTime() - App.lastUpdated.getTime() <= 0 ||
                        (message != null && message.getFromUser().getId().equals("0") && message.getText() != null && message.getText().contains(t))) return;
            }

            RecyclerView listView = mChatView.getMessageListView();
            // Recording the term under the group id before posting makes a later update for the
            // same term stop at the check above.
            App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
            // The start notice carries a JSON string with the shortened term, the formatted bet
            // limits and a fixed extra line, and is marked LOTTORYSTART.
            JSONObject object = new JSONObject();
            try {
                object.put("newTermId", shortTermId(data.getCurrent().getTermId()));
                object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                object.put("extra", "敬请砸单");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final GameMessage sm = new GameMessage(System.currentTimeMillis() + "", "0", "",
                    new Date(System.currentTimeMillis()), 0, object.toString(), "", 0,
                    "", getActivity().getIntent().getExtras().getInt("GroupId"),
                    getMember("0", null).getNickName(),
                    "" + UserManager.getInstance().getUser().getUserId(),
                    getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
            sm.setShowGF(true);
            sm.setTextType(IMessage.TextType.LOTTORYSTART);
            sm.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            boolean atBottom = (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange());
            if (atBottom) {
                addMessage(sm, true);
            } else {
                addMessage(sm, false);
                if (fbScroll.getVisibility() != View.VISIBLE)
                    fbScroll.setVisibility(View.VISIBLE);
            }
        }
        else {
            // In this path nothing checks for duplicates. Each update that reaches it schedules
            // one start notice, a second after the update.
            roomEntered = false;
            RecyclerView listView = mChatView.getMessageListView();
            // The delayed runnable captures data and the list view. If the fragment's activity is
            // gone when it runs after 1000 ms, nothing is posted.
            new Handler(App.getInstance().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("newTermId", shortTermId(data.getCurrent().getTermId()));
                        object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        object.put("extra", "敬请砸单");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
                    final GameMessage sm = new GameMessage(System.currentTimeMillis() + "", "0", "",
                            new Date(System.currentTimeMillis()), 0, object.toString(), "", 0,
                            "", getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0", null).getNickName(),
                            "" + UserManager.getInstance().getUser().getUserId(),
                            getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());
                    sm.setShowGF(true);
                    sm.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    sm.setTextType(IMessage.TextType.LOTTORYSTART);
                    boolean atBottom = (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange());
                    if (atBottom) {
                        addMessage (sm, true);
                    } else {
                        addMessage(sm, false);
                        if (fbScroll.getVisibility() != View.VISIBLE)
                            fbScroll.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);

        }
    }

    /**
     * Sends the cancel request off the main thread and reads the answer on it. On status 200 the
     * message is removed from the adapter and onMessageDeleted runs on the UI thread. Any other
     * status shows the server's message.
     */
    public void cancelBet(final String msgId) {
        addDisposable(apiService.cancelBet(
                msgId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        Type type = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse h = JsonUtils.getGson().fromJson(response, type);
                        if (h.getStatus() == 200) {
                            showToast("撤单成功");
                            // A null id still gets the success toast. Only the local removal is
                            // skipped.
                            if (msgId != null) {
                                msgAdapter.deleteById(msgId);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMessageDeleted(msgId);
                                    }
                                });
                            }

                        } else {
                            showToast(h.getMessage());
                        }
                    }
                }));
    }

    /**
     * Called after a typed-text bet succeeds (betMode 2), so the parsed text does not stay in the
     * box.
     */
    public void clearInput() {
        mChatView.getChatInputView().getInputView().setText("");
    }

    public void dismissEmojiView4() {
        mChatView.getChatInputView().dismissEmojiView();
    }

    /**
     * Posts one user's bet into the chat with its term cut to the last 8 characters, the same rule
     * as shortTermId. When the bet data is empty, nothing is posted.
     */
    public void showUserBet(UserBetInfoBean userBet) {
        userBet.setTermId(userBet.getTermId().length() > 8 ? userBet.getTermId().substring(userBet.getTermId().length() - 8, userBet.getTermId().length()) : userBet.getTermId());
        RecyclerView listView = mChatView.getMessageListView();
        if (userBet.getBetData().size() < 1)
            return;

        String text;
        // Uses the bettor's own text when present. Otherwise a summary is built from the first bet
        // only.
        if (userBet.getBetMessage() != null && !userBet.getBetMessage().equals("")) {
            text = userBet.getBetMessage();
        } else {
            String num = "";
            if (userBet.getBetData().get(0).getBetLane() != null) {
                int lane = userBet.getBetData().get(0).getBetLane();
                // Lane 10 is shown as 0. For example, lane 10, bet type "01", info "5" and amount
                // 20.0 give "0/和/5/20".
                lane = (lane == 10) ? 0 : lane;
                num = lane +
                        "/";
            }

            String betType;
            // Any failure in the rate lookup leaves betType null, so the 和 marker is simply left
            // out.
            try {
                betType = ((LotteryJoinMessageBean.Rates) ((Pk10RoomActivity) getActivity())
                        .getRatesByPhrase()
                        .get(userBet.getBetData().get(0).getBetPhrase())).getBetType();
            } catch (Exception e){
                e.printStackTrace();
                betType = null;
            }
            if (betType != null && (betType.equals("01") || betType.equals("02"))) {
                num += "和" + "/";
            }
            String betInfo = "";
            if (userBet.getBetData().get(0).getBetInfo() != null) {
                betInfo = userBet.getBetData().get(0).getBetInfo() + "/";
            }
            String betAmount = "";
            // An amount of 0 adds nothing. Whole amounts lose their ".0", so 20.0 shows as "20"
            // while 12.5 stays "12.5".
            if (userBet.getBetData().get(0).getBetAmount() != 0) {
                betAmount = String.valueOf(userBet.getBetData().get(0).getBetAmount())
                            .endsWith(".0") ? String.valueOf(userBet.getBetData().get(0).getBetAmount()).split("\\.")[0] : String.valueOf(userBet.getBetData().get(0).getBetAmount());
            }

            text = num + betInfo + betAmount;
        }

        // The click handlers parse this exact layout: the term between 第 and 期, and the bet after
        // the full-width colon.
        String t = "第" + userBet.getTermId() + "期" + "\n" +
                getString(R.string.bet) + "内容：" + text;
        // The order id becomes the message id, which is what cancelBet later sends. Name and
        // avatar come from the bettor's member entry.
        final GameMessage sm = new GameMessage(userBet.getOrderId(), userBet.getUserId() + "", "",
                new Date(System.currentTimeMillis()), 0, t, "", 0,
                "", getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember(userBet.getUserId() + "", null).getNickName(),
                UserManager.getInstance().getUser().getUserId() + "",
                getMember(userBet.getUserId() + "", null).getAvatar(), null, getMember(userBet.getUserId() + "", null).toContactBean());
        // More than one bet marks the message PK10_MORE_BET, and a single bet marks it
        // PK10_ONE_BET. Both types get bet popups.
        if (userBet.getBetData().size() > 1)
            sm.setTextType(IMessage.TextType.PK10_MORE_BET);
        else
            sm.setTextType(IMessage.TextType.PK10_ONE_BET);

        sm.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // The full bet list and original text are kept on the message so the "more", follow and
        // resend actions can rebuild the same bets.
        sm.setBetData(JsonUtils.toJson(userBet.getBetData()));
        sm.setBetMessage(userBet.getBetMessage());
        boolean atBottom = (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange());
        if (atBottom) {
            addMessage(sm, true);
        } else {
            addMessage(sm, false);
            if (fbScroll.getVisibility() != View.VISIBLE)
                fbScroll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Places the bets against currentTermId, which is the term from the last history update. On
     * success the bet history is refreshed, the balance is updated, and the dialog and panel
     * close. Status 409 goes to onBetConflict. The loading dialog is dismissed for any response
     * that is parsed, and also if the request itself errors.
     */
    public void placeBet(List<Map<String, Object>> betsData, int betMode, String originMsg) {
        // Shown before the request. Both consumers below dismiss it.
        LoadingDialog.show(getContext(), "正在" + getString(R.string.bet) + "...");

        addDisposable(apiService.placePk10Bet(currentTermId, originMsg, betsData)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept (String response){
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> h = JsonUtils.getGson().fromJson(response, type);
                        // The body's rows are copied into a new list before being handed to the
                        // activity.
                        if (h.getStatus() == 200) {
                            showToast(getString(R.string.term_started) + "成功");
                            List<GameHistoryBean.Data> history = new ArrayList<>();
                            for(GameHistoryBean.Data d:h.getBody().getData()) {
                                    history.add(d);
                            }

                            roomActivity.onBetsRefreshed(history);
                            // A failure while formatting the balance is only logged, so the dialog
                            // and panel below still close.
                            try {
                                updateBalance(PriceFormatter.formatDecimal(h.getBody().getBalance()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only bets typed into the input (betMode 2) clear the box.
                            if (betMode == 2)
                                clearInput();
                            if (betDialogBuilder != null)
                                betDialogBuilder.dismiss();
                            roomActivity.hideBetPanel();
                        } else if (h.getStatus() == 409) {
                            onBetConflict();
                        } else {
                            showToast(h.getMessage());
                        }
                        LoadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LoadingDialog.dismiss();
                    }
                }));
    }
    /**
     * Holds the most recent confirm dialog builder. Each showBetConfirm replaces it, and placeBet
     * dismisses it after a success.
     */
    BetDialog.BetBuilder betDialogBuilder;
    /**
     * Builds the confirm dialog with the bet lines, the count and total in red, and copy passed as
     * the dialog's bet type. For example, 2 bets totalling 15.5 show 2 and the formatted 15.5.
     * Confirming closes the dialog, then calls placeBet with the same bets, mode and original
     * text.
     */
    public void showBetConfirm(String[] info, int num, double money, List<Map<String, Object>> betsData, int betMode, int copy, String originMsg) {
        betDialogBuilder = new BetDialog.BetBuilder(getContext());
        betDialogBuilder.setItems(info);
        betDialogBuilder.setNum(Html.fromHtml("总票数：" + "<font color='red'>" + num + "</font>"));
        betDialogBuilder.setMoney(Html.fromHtml("总金额：" + "<font color='red'>" + PriceFormatter.formatDecimal(money) + "</font>"));
        betDialogBuilder.setBetType(copy);
        betDialogBuilder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                placeBet(betsData, betMode, originMsg);
            }
        });
        betDialogBuilder.getDialog().show();
    }

    /**
     * Opens the activity's bet panel with these rates and the room's minimum and maximum bet
     * amounts.
     */
    public void setRates(List<LotteryJoinMessageBean.Rates> rates) {
        ((Pk10RoomActivity) getActivity()).openBetPanel(rates, roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
    }

    /**
     * Hands the current term from signal 52 to the activity's checkCurrentIssue.
     */
    public void showCurrent(HistoryData.CurrentBean currentBean){
        ((DragonRoomActivity) getActivity()).checkCurrentIssue(currentBean);
    }

    /**
     * Follows a stored bet: rebuilds its bet maps the same way the "more" action does, but opens
     * the confirm dialog with copy 1 instead of 2.
     */
    @Override
    public void resendBet(GameMessage message) {
        ArrayList<BetItemBean> betData = JsonUtils.fromJsonType(message.getBetData(),
                new TypeToken<List<BetItemBean>>() {}.getType());

        double amount = 0;
        String[] infos = new String[betData.size()];
        int i = 0;
        List<Map<String, Object>> bets = new ArrayList<>();
        // Each phrase must be found in the activity's phrase-to-rate map to format its line. The
        // amount is summed from the stored strings, so "10" and "2.5" give 12.5.
        for (BetItemBean item : betData) {
            LotteryJoinMessageBean.Rates rate = ((Pk10RoomActivity) getActivity())
                    .getRatesByPhrase()
                    .get(item.getBetPhrase());
            infos[i++] = BetSlipParser.formatNumberBet(item, rate.getRate(), rate.getBetType());
            amount += Double.parseDouble(item.getBetAmount());
            Map<String, Object> bet = new HashMap<>();
            bet.put("betPhrase", item.getBetPhrase());
            bet.put("betAmount", item.getBetAmount());
            bet.put("betAdd", item.getBetAdd()>0?item.getBetAdd():1);
            if (item.getBetLane() != null)
                bet.put("betLane", item.getBetLane());
            bets.add(bet);
        }
        showBetConfirm(infos, betData.size(), amount, bets, 1, 1, message.getBetMessage());
    }
}
