/*
 * Drives the betting side of a game chat room. Typed or keyboard-built bet text becomes bet items,
 * which are checked against the loaded rates, the room's limits and the shown balance, then sent
 * through apiService.placeBets for the current term. Server game signals arriving in onGameMessage
 * are parsed by signal type into history, current-term and user-bet updates, and these add system
 * cards or bet bubbles to the chat list. currentTermId and initPending record which term bets go
 * to and whether the first history snapshot is still awaited. rates must be set, by onLotteryJoin
 * through setRates, before typed bets or the bet panel work. Tapping or long-pressing a message
 * opens a copy, cancel and repeat menu, and long-pressed images are scanned for a QR code.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.bet.BetKeyBoard;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard2;
import cn.jiguang.imui.chatinput.bet.BetLayout;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.PhotoViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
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
import com.obvenia.im.model.bean.UserBetInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.activity.Az10RoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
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
import app.misc.AppLauncher;
import app.misc.BetSlipParser;
import app.misc.BetTextParser;
import app.misc.ToastUtil;

import app.storage.UserManager;

import com.google.zxing.qrcode.QRCodeReader;

import app.callback.ResultCallback;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Az10Fragment extends BaseGameFragment {
    /**
     * Term that new bets are placed on. It is taken from history data in applyHistoryData and
     * stays null until the first snapshot arrives; while it is null the message menus keep their
     * basic type 1.
     */
    private String currentTermId;
    /**
     * True until the first history snapshot for the room has been handled. onRoomUpdated sets it
     * again, so the next snapshot goes through the initial branch of applyHistoryData instead of
     * being treated as a term change.
     */
    private boolean initPending = true;
    /**
     * Bet being built from the keyboards, holding a label, a phrase, an amount and a chase count,
     * all as strings. It is replaced each time a bet option is tapped.
     */
    private BetSlip betDraft = new BetSlip();
    /**
     * Rates for the room, set through setRates. While this is null, typed bets and the bet panel
     * are refused with a loading toast.
     */
    private List<Rates.Rate> rates;

    /**
     * Parses typed bet text and, when every line names a known rate alias with an amount inside
     * the balance and the room limits, submits all lines as one batch for currentTermId. On a
     * rejected amount or missing rates it returns false without sending. Unknown names or an empty
     * result hand the text to the base class with reset set and return true. Example: with a room
     * minimum of 10, a line of 5 shows the 'cannot be less than' toast and nothing is sent.
     */
    @Override
    protected boolean sendBetMessage(String input, boolean reset) {
        ArrayList<BetItemBean> betList = new ArrayList<BetItemBean>();
        List<Map<String, String>> list = BetTextParser.parse(input);
        // Text that BetTextParser does not recognise as bet syntax goes to the base class as an
        // ordinary message.
        if (list == null) {
            return super.sendBetMessage(input, true);
        }

        // Balance comes from the activity's money label with thousands separators removed, so
        // '1,250.5' becomes 1250.5. A label that is not a number throws here.
        float balance = Float.parseFloat(((DragonRoomActivity) getActivity()).tvMyMoney.getText().toString().replace(",", ""));
        for (int i = 0; i < list.size(); i++) {

            boolean available = false;
            // Rates are checked inside the loop, so an empty parse result never reaches this toast
            // and falls to the empty-list branch at the end.
            if (rates == null) {
                ToastUtil.show("数据正在加载！");
                super.sendBetMessage(input, false);
                return false;
            }
            // A line counts as valid only when its name equals some rate's alias exactly.
            for (Rates.Rate rate : rates) {
                if (list.get(i).get("name").equals(rate.getAlias())) {
                    available = true;
                    break;
                }
            }
            // 如果一行里有不能投注的，即跳过所有注单
            if (!available) {
                betList.clear();
                super.sendBetMessage(input, true);
                return true;
            }
            // The balance check applies to each line's amount separately, not to the sum of all
            // lines.
            if (Float.parseFloat(list.get(i).get("betAmount")) > balance) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                return false;
            }
            // A zero amount gets the same 'too small' message as an amount under the minimum, so 0
            // is refused even when the room's minimum is 0.
            if (Float.parseFloat(list.get(i).get("betAmount")) == 0.0F) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;
            }
            if (roomInfo.getMinimalBetAmount() > Float.parseFloat(list.get(i).get("betAmount"))) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;
            }

            // Upper limit is the room's maximum; an amount equal to the maximum passes.
            if (roomInfo.getMaximumBetAmount() < Float.parseFloat(list.get(i).get("betAmount"))) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能大于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                return false;
            }

            // Each matching rate adds an item built from its bet phrase, so the server receives
            // the phrase rather than the alias that was typed. betAdd must parse as an int or this
            // throws.
            for (int j = 0; j < rates.size(); j++) {
                if (rates.get(j).getAlias().equals(list.get(i).get("name"))) {
                    betList.add(new BetItemBean(rates.get(j).getBetPhrase(), list.get(i).get("betAmount"), Integer.parseInt(list.get(i).get("betAdd"))));
                } else if (j == rates.size()) {
                    betList.clear();
                    super.sendBetMessage(input, true);
                    return true;
                }
            }
        }
        // After a submit, the input is cleared, the bet view and buttons reset and the keyboard
        // hidden. This happens before the server replies, so the typed text is gone even if the
        // submit later fails.
        if (betList.size() != 0) {

            submitBets(currentTermId, betList);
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
            // No items were collected, so the text goes to the base class as a plain message.
            super.sendBetMessage(input, true);
            return true;
        }

    }

    /**
     * The bet panel opens only once rates exist, and it receives the room's minimum and maximum as
     * its limits.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null)
            ((Az10RoomActivity) getActivity()).openBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        else
            ToastUtil.show("数据加载中");
    }

    /**
     * After a room change, the next history snapshot is treated as a fresh start.
     */
    @Override
    public void onRoomUpdated(RoomBean roomBean) {
        super.onRoomUpdated(roomBean);
        initPending = true;
    }


    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        // Signals apply only when the wrapper's room id and game type match this fragment. The
        // body is parsed twice: first to read signalType, then again into the type that signal
        // carries. Signals 50 and 51 carry history data, 52 the current term and 53 a user's bet
        // record; other types are ignored.
        super.onGameMessage(message);
        if (roomId == message.getExtendBean().getRoomId() && gameType.equals(message.getExtendBean().getGameType())) {

            Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
            }.getType();
            HttpResponse<BaseSignalTypeBean> response = JsonUtils.getGson().fromJson(message.getData(), type);
            if (response != null && response.getBody() != null) {
                switch (response.getBody().getSignalType()) {
                    case "50": {
                        Type httpEvent = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData>> historyEvent = JsonUtils.getGson().fromJson(message.getData(), httpEvent);
                        // applyHistoryData runs before the event is posted, so EventBus
                        // subscribers get the body after this fragment has processed it.
                        applyHistoryData(historyEvent.getBody().getSignalData());
                        EventBus.getDefault().post(historyEvent.getBody());
                    }
                    break;
                    case "51": {
                        Type httpEvent = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData>> historyEvent = JsonUtils.getGson().fromJson(message.getData(), httpEvent);
                        applyHistoryData(historyEvent.getBody().getSignalData());
                        EventBus.getDefault().post(historyEvent.getBody());
                    }
                    break;
                    case "53": {
                        Type httpEvent = new TypeToken<HttpResponse<Event<UserBetInfoBean>>>() {
                        }.getType();
                        HttpResponse<Event<UserBetInfoBean>> historyEvent = JsonUtils.getGson().fromJson(message.getData(), httpEvent);
                        // The bet record is shown as a chat bubble from the betting user.
                        showUserBet(historyEvent.getBody().getSignalData());
                    }
                    break;

                    case "52": {
                        Type httpEvent = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {
                        }.getType();
                        HttpResponse<Event<HistoryData.CurrentBean>> historyEvent = JsonUtils.getGson().fromJson(message.getData(), httpEvent);
                        // The current-term record goes straight to the activity's issue check.
                        showCurrentTerm(historyEvent.getBody().getSignalData());
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg lotteryJoinMessageBeanEgg) {
        // Rates are set first so that typed bets are accepted. The join reply is then copied into
        // a HistoryData, so it follows the same path as history signals 50 and 51.
        setRates(lotteryJoinMessageBeanEgg.getRates());
        HistoryData historyData = new HistoryData();
        historyData.setCurrent(lotteryJoinMessageBeanEgg.getCurrent());
        historyData.setHistory(lotteryJoinMessageBeanEgg.getHistory());
        historyData.setMaximumBetAmount(lotteryJoinMessageBeanEgg.getMaximumBetAmount());
        historyData.setMinimalBetAmount(lotteryJoinMessageBeanEgg.getMinimalBetAmount());
        applyHistoryData(historyData);
    }

    @Override
    protected void initChatInput() {
        // Wires three input widgets. The amount keyboard feeds onBetKeyPressed, for PC egg game
        // types only. The second keyboard edits the chase count, and the bet layout starts a new
        // draft for the tapped option. Each path rewrites the input text from betDraft.
        super.initChatInput();
        Az10RoomActivity fragment = (Az10RoomActivity) getActivity();
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        mChatView.getChatInputView().setOnKeyItemClickListener(new BetKeyBoard.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard.Item item) {
                // Key presses are ignored unless the game type is in the PCEGG set.
                if (GameTypes.PCEGG.contains(gameType))
                    onBetKeyPressed(item);

            }
        });
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    // Type 1 keys edit the chase count: a key containing '期' sets the count
                    // outright, and a digit key is appended. Example: a count of 1 followed by the
                    // digit 2 gives 1*10+2 = 12. A count of 12 followed by 0 gives 120, which is
                    // over 100, so the toast shows and the count stays 12.
                    case 1:
                        if (item.getName().contains("期")) {
                            betDraft.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // The chase count must hold a number here; a new draft sets it to "0".
                            int append = Integer.parseInt(betDraft.getChaseCount()) * 10 + Integer.parseInt(item.getName());
                            if (append > 100) {
                                ToastUtil.show("最大追号期数不能超过100");
                                // Returning here also skips the send-button and text update below.
                                return;
                            }
                            betDraft.setChaseCount(append + "");
                        }
                        break;
                    case 2:
                        // A type 2 key with an empty name clears the count back to 0.
                        if (item.getName().isEmpty()) {
                            betDraft.setChaseCount("0");
                        }
                        break;
                    default:
                        break;
                }
                // After any accepted key, send is enabled and the input shows label, amount, '/'
                // and the chase count.
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount() + "/" + betDraft.getChaseCount());
            }
        });
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(BetLayout.Bet1 bet) {
                // Maps the option type to the bet layout tab that is re-selected later: '01' gives
                // 2, '02' gives 0 and '03' gives 1. Any other type keeps 0.
                int index = 0;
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

                // A new draft starts with amount "0" and chase count "0". Its label is the option
                // name followed by '/', so the amount typed next appears right after the slash.
                betDraft = new BetSlip(bet.getName() + "/", bet.getBetPhrase(), "0", bet.getProportion());
                betDraft.setChaseCount("0");
                // Only the label is set as text; the grey prompt is appended as a styled span
                // after it.
                mChatView.getChatInputView().getInputView().setText(betDraft.getLabel());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请输入投注金额");
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                //设置字体
                TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null);
                //用该对象替换字体效果
                spannableStringBuilder.setSpan(tas, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(spannableStringBuilder);
                Handler handler = new Handler(getActivity().getMainLooper());
                // Back from the amount keyboard disables send, resets the bet buttons and the
                // chase count, and replaces the text with the choose-a-play prompt. The draft's
                // amount is left unchanged.
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView().resetPcEggBetButton();
                        betDraft.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText("");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("左右滑动选择游戏玩法");
                        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null);
                        spannableStringBuilder.setSpan(tas, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(spannableStringBuilder);
                    }
                });
                int finalIndex = index;
                // After a 100 ms delay on the main looper, the amount keyboard opens and the tab
                // chosen above is re-selected.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mChatView.getChatInputView().showBetKeyBoard(true, 0);
                        mChatView.getChatInputView().getBetLayout().resetButton(finalIndex);
                    }
                }, 100L);

            }
        });
    }

    @Override
    protected void setupMessageListeners() {
        // A tap and a long press on a text message open the same popup menu. Its type is 1 by
        // default, 4 for someone else's bet, 5 for the user's own bet on the current term and 6
        // for the user's own bet on another term. A long press also offers an image menu, with an
        // extra QR entry when the picture decodes as a QR code.
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder viewHolder) {
                // The base handling of the click runs before the popup type is worked out.
                handleMessageClick(viewHolder, message);
                int type = 1;


                if (currentTermId != null && ((message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT))) {
                    if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUserInfo().getUserId())
                            && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                        // The term is the text between '第' and the first '期', so a bet text must
                        // contain '第' before '期'. Matching is by suffix in either direction,
                        // because bubbles show only the last 8 characters of the term id. Example:
                        // '第12345678期' matches a current term of 'AB0012345678'.
                        if (message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                            type = 5;
                        } else {
                            type = 6;
                        }

                    } else if ((message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC
                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {

                        type = 4;
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext()).setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            String s = message.getText();
                            // Bet texts are copied from after the full-width colon with commas
                            // turned into spaces, so '投注内容：大,小' copies as '大 小'. Other texts are
                            // copied whole.
                            String[] arr = s.split("：");

                            if (arr.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC
                                    || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                    || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                AppUtils.copyToClipboard(getActivity(), arr[1].replace(",", " "));
                            } else {
                                AppUtils.copyToClipboard(getActivity(), s);

                            }

                        }

                        @Override
                        public void onCancel() {
                            // Cancel applies to BET and the two PK10 bet types only; BET_HBC is
                            // not included here.
                            if ((message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                    || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                cancelBet(message.getMsgId());
                            }


                        }

                        // Both More and Follow reopen the confirm dialog for the message's stored
                        // bet data through resendBet.
                        @Override
                        public void onMore() {

                            resendBet(message);


                        }

                        @Override
                        public void onFollow() {
                            resendBet(message);
                        }
                    }).showAtAnchor(viewHolder.itemView.findViewById(R.id.ll_text), type);
                }

            }
        });
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder viewHolder) {
                // Works out the popup type the same way as a tap, from currentTermId and the
                // message's sender and text type.
                int type = 1;


                if (currentTermId != null && ((message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT))) {
                    if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUserInfo().getUserId())
                            && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {

                        if (message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                            type = 5;
                        } else {
                            type = 6;
                        }

                    } else if ((message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC
                            || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                            || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {

                        type = 4;
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext()).setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            String s = message.getText();
                            String[] arr = s.split("：");

                            if (arr.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC
                                    || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                    || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                AppUtils.copyToClipboard(getActivity(), arr[1].replace(",", " "));
                            } else {
                                AppUtils.copyToClipboard(getActivity(), s);

                            }

                        }

                        @Override
                        public void onCancel() {
                            if ((message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.PK10_MORE_BET
                                    || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                                cancelBet(message.getMsgId());
                            }


                        }

                        @Override
                        public void onMore() {

                            resendBet(message);


                        }

                        @Override
                        public void onFollow() {
                            resendBet(message);
                        }
                    }).showAtAnchor(viewHolder.itemView.findViewById(R.id.ll_text), type);
                }
                // Images are scanned with ZXing's QR reader using the bitmap held by the photo
                // holder. If no bitmap is loaded or no code is found, only delete and save are
                // offered.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] menu = new String[]{"删除", "保存"};
                    PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap bitmap = holder.getmPhotoBitMap();
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Holds width*height ARGB pixels, which is the layout RGBLuminanceSource
                        // reads.
                        int[] data = new int[width * height];
                        bitmap.getPixels(data, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                        HybridBinarizer binarizer = new HybridBinarizer(source);
                        BinaryBitmap bitmap1 = new BinaryBitmap(binarizer);
                        Result result = null;
                        try {
                            // Decode failures are printed and leave result null, which keeps the
                            // two-entry menu.
                            result = reader.decode(bitmap1);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            // The reader is reset whether or not decoding succeeded.
                            reader.reset();
                        }
                        if (result != null) {
                            menu = new String[]{"删除", "保存", "识别二维码"};
                            // Known QR kinds from detectQrType replace the generic scan entry with
                            // a kind-specific label; any other value keeps the generic entry.
                            switch (AppLauncher.detectQrType(result.getText())) {
                                case 2:
                                    menu = new String[]{"删除", "保存", "识别微信二维码"};
                                    break;
                                case 1:
                                    menu = new String[]{"删除", "保存", "识别QQ二维码"};
                                    break;
                                case 3:
                                    menu = new String[]{"删除", "保存", "识别支付宝二维码"};
                                    break;
                                default:
                                    break;
                            }

                        }

                    }
                    showImageMenu(menu, message, holder);
                }


            }
        });
    }

    /**
     * Updates the activity's history view and decides whether to post a system card for the term.
     * After the first snapshot, a term id different from currentTermId is adopted and a
     * start-of-betting card follows 1 s later. On the first snapshot the term is adopted and its
     * close time is compared with App.lastUpdated. A closed, finished term gets a 'stopped' text;
     * otherwise a start card is posted unless one is already known for this group. Any exception
     * is printed, so a failure only skips the message.
     */
    public void applyHistoryData(HistoryData data) {
        try {
            hideLoading();
            // hideLoading runs even when the data or its current term is null.
            if (data == null || data.getCurrent() == null) return;
            ((Az10RoomActivity) getActivity()).showHistory(data);
            // A repeat of the same term after initialisation does nothing.
            if (!initPending && !data.getCurrent().getTermId().equals(currentTermId)) {
                currentTermId = data.getCurrent().getTermId();
                initPending = false;
                final RecyclerView list = mChatView.getMessageListView();
                // The card is built 1000 ms later on the app's main looper from the captured data,
                // so it uses the snapshot that triggered it.
                new Handler(App.getInstance().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            // The term id is cut to its last 8 characters: 'AB0012345678' gives
                            // '12345678'. Shorter ids pass unchanged.
                            object.put("newTermId", data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8,
                                    data.getCurrent().getTermId().length()) : data.getCurrent().getTermId());
                            object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            object.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Stores the term under the group id in App extras; the initial branch
                            // reads this to skip a start card that was already posted.
                            App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
                            // Built as a message from user "0", with the current time as its id,
                            // which the first-item check in the initial branch looks for.
                            GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, object.toString(),
                                    "", 0L, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(), UserManager.getInstance().getUserInfo().getUserId() + "",
                                    getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());

                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            message.setTextType(IMessage.TextType.LOTTORYSTART);
                            message.setShowGF(true);
                            // The list auto-scrolls only when it is already at the bottom, that is
                            // when extent plus offset reaches the range. Otherwise the message is
                            // added without scrolling and the scroll-down button is shown.
                            if (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
                                addMessage(message, true);
                            } else {
                                addMessage(message, false);
                                if (fbScroll.getVisibility() != View.VISIBLE) {
                                    fbScroll.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, 1000);


            } else if (initPending) {
                currentTermId = data.getCurrent().getTermId();
                initPending = false;
                // App.lastUpdated is the reference time. If the close time fails to parse,
                // remoteDate stays equal to it and the difference is 0.
                Date localDate2 = App.lastUpdated;
                Date remoteDate = localDate2;
                // Close times are expected as 'yyyy-MM-dd HH:mm:ss' and parsed in the device's
                // default time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    remoteDate = dateFormat.parse(data.getCurrent().getCloseTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long i = remoteDate.getTime() - localDate2.getTime();
                // The 'stopped' text is posted only when the close time is at or before the
                // reference time and the server marks the term finished.
                if (i <= 0 && data.getCurrent().isFinish()) {
                    final RecyclerView list = mChatView.getMessageListView();

                    String text = "【" + data.getCurrent().getTermId() + "】已" + getString(R.string.term_stopped);
                    GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, text,
                            "", 0L, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(), UserManager.getInstance().getUserInfo().getUserId() + "",
                            getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());

                    message.setShowGF(true);

                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

                    if (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
                        addMessage(message, true);
                    } else {
                        addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With messages present, the start card is skipped in three cases: this
                    // group's stored term equals the current one, the close time has passed, or
                    // the first adapter item is a user-"0" message already containing the 'now
                    // open' text for this term. With an empty list none of these checks run, so
                    // the card is posted even if the close time has passed.
                    if (msgAdapter.getItemCount() > 0) {
                        GameMessage messages1 = msgAdapter.getItem(0);
                        //获取消息列表里第一行数据 是否是开奖时间
                        String text = "【" + data.getCurrent().getTermId() + "】正在" + getString(R.string.term_started) + "\n";
                        if (App.getInstance().getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "") != null && App.getInstance().
                                getExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "").equals(data.getCurrent().getTermId())) {
                            App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
                            return;

                        }
                        if (i <= 0 || (messages1 != null
                                && messages1.getFromUser().getId().equals("0")
                                && messages1.getText() != null
                                && messages1.getText().contains(text)
                        )) {

                            return;
                        }
                    }

                    final RecyclerView list = mChatView.getMessageListView();
                    // The term is stored before the card is added, so later snapshots of the same
                    // term return early at the stored-term check.
                    App.getInstance().putExtra(getActivity().getIntent().getExtras().getInt("GroupId") + "", data.getCurrent().getTermId());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("newTermId", data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8,
                                data.getCurrent().getTermId().length()) : data.getCurrent().getTermId());
                        object.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        object.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        object.put("extra", "敬请砸单");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()), 0, object.toString(),
                            "", 0L, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(), UserManager.getInstance().getUserInfo().getUserId() + "",
                            getMember("0", null).getAvatar(), null, getMember("0", null).toContactBean());

                    message.setShowGF(true);

                    message.setTextType(IMessage.TextType.LOTTORYSTART);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // Same bottom-of-list rule as above: scroll only if already at the end.
                    if (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
                        addMessage(message, true);
                    } else {
                        addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitBets(String term, ArrayList<BetItemBean> list) {
        // Places the batch for the given term through apiService on the io scheduler. Status 200
        // hides the panel, passes the returned bet rows to the activity, scrolls to position 0 and
        // updates the balance from the reply. Status 409 goes to onBetConflict, -1010 shows
        // nothing and any other status shows the server message. Errors from the request are only
        // printed.
        if (term == null || term.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }
        addDisposable(apiService.placeBets(term, list).compose(RxSchedulers.io()).subscribe(new ResultCallback<String>() {
            @Override
            public void accept(String response) {
                Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                }.getType();
                HttpResponse<GameHistoryBean> httpResponse = JsonUtils.getGson().fromJson(response, type);
                if (httpResponse.getStatus() == 200) {
                    Az10RoomActivity activity = (Az10RoomActivity) getActivity();
                    activity.hideBetPanel();
                    showToast(getString(R.string.term_started) + "成功");
                    List<GameHistoryBean.Data> betList = new ArrayList<>();

                    // The rows are copied into a new list; a reply without a body or data throws
                    // inside this callback.
                    for (GameHistoryBean.Data data : httpResponse.getBody().getData()) {
                        betList.add(data);
                    }
                    activity.onBetsRefreshed(betList);
                    mChatView.getMessageListView().scrollToPosition(0);

                    try {
                        // If the balance fails to format, the error is only printed, and the
                        // success toast and bet list update have already happened.
                        updateBalance(PriceFormatter.formatDecimal(httpResponse.getBody().getBalance()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (httpResponse.getStatus() == 409) {
                    onBetConflict();
                } else if (httpResponse.getStatus() != -1010) {
                    showToast(httpResponse.getMessage());
                }
            }
        }, Throwable::printStackTrace));
    }

    public void cancelBet(String msgId) {
        // The callback deletes the message with this id from the list when the server confirms the
        // cancel.
        addDisposable(apiService.cancelBet(msgId).compose(RxSchedulers.io()).subscribe(new CancelBetCallback(this, msgId)));
    }

    public void hideEmojiPanel() {
        try {
            // Failures while closing the emoji view are printed and ignored.
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a server bet record into a chat bubble from the betting user. The text is the server's
     * betMessage when present, otherwise 'info/amount' built from the first bet item, so betData
     * must not be empty in that case. The result is '第<term>期', a newline and '投注内容：<text>', the
     * format the menu code reads the term and the copy text from.
     */
    public void showUserBet(UserBetInfoBean data) {
        // Keeps only the last 8 characters of the term id, matching the start cards.
        data.setTermId(data.getTermId().length() > 8 ? data.getTermId().substring(data.getTermId().length() - 8,
                data.getTermId().length()) : data.getTermId());
        final RecyclerView list = mChatView.getMessageListView();

        String text = "";
        if (data.getBetMessage() != null && !data.getBetMessage().equals(""))
            text = data.getBetMessage();
        else {
            if (data.getBetData().get(0).getBetInfo() != null) {
                text += data.getBetData().get(0).getBetInfo() + "/";
            }
            // Whole amounts lose the trailing '.0': 50.0 prints '50', 12.5 stays '12.5', and 0
            // adds nothing.
            if (data.getBetData().get(0).getBetAmount() != 0)
                text += (String.valueOf(data.getBetData().get(0).getBetAmount()).endsWith(".0")) ? String.valueOf(data.getBetData().get(0).getBetAmount()).split("\\.")[0] :
                        String.valueOf(data.getBetData().get(0).getBetAmount());
        }
        text = "第" + data.getTermId() + "期" + "\n" + "投注内容：" + text;
        GameMessage message = new GameMessage(data.getOrderId(), data.getUserId() + "", "", new Date(System.currentTimeMillis()), 0, text,
                "", 0L, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember(data.getUserId() + "", null).getNickName(), UserManager.getInstance().getUserInfo().getUserId() + "",
                getMember(data.getUserId() + "", null).getAvatar(), null, getMember(data.getUserId() + "", null).toContactBean());

        // More than one bet item marks the bubble as PK10_MORE_BET; one item marks it as
        // PK10_ONE_BET.
        if (data.getBetData().size() > 1)
            message.setTextType(IMessage.TextType.PK10_MORE_BET);
        else
            message.setTextType(IMessage.TextType.PK10_ONE_BET);
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // The full bet list is stored as JSON on the message; resendBet reads it back to rebuild
        // the confirm dialog.
        message.setBetData(JsonUtils.toJson(data.getBetData()));
        if (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
            addMessage(message, true);
        } else {
            addMessage(message, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Edits the draft amount from the PC egg keyboard and rewrites the input. Type 1 keys are
     * digits appended to the amount, and type 3 keys set a preset amount in which '千' means ×1000
     * and '万' means ×10000. Type 2 keys are actions: recharge, chase, double, clear and all-in.
     * Digit, preset and double amounts are checked against the balance label before they are
     * stored.
     */
    public void onBetKeyPressed(BetKeyBoard.Item item) {
        DragonRoomActivity activity = (DragonRoomActivity) getActivity();
        float balance = Float.parseFloat(activity.tvMyMoney.getText().toString().replace(",", ""));
        float zs = 0.0f;
        if (item.getType() == 2) {
            if (item.getName().equals("充值")) {
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }
            if (item.getName().equals("追号")) {
                // Chasing needs an amount above 0. Send stays disabled until a count is entered on
                // the second keyboard, and '/' is appended so the text reads label, amount, '/'.
                if ((Float.parseFloat(betDraft.getAmount().isEmpty() ? "0" : betDraft.getAmount())) > 0) {
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                    // Back from the chase keyboard drops the count, restores label plus amount and
                    // installs a fresh back action for the amount keyboard.
                    mChatView.getChatInputView().setZuihaoBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                            betDraft.setChaseCount("0");
                            mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
                            mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                                    mChatView.getChatInputView().resetPcEggBetButton();
                                    betDraft.setChaseCount("0");
                                    mChatView.getChatInputView().getInputView().setText("");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("左右滑动选择游戏玩法");
                                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                    //设置字体
                                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null);
                                    //用该对象替换字体效果
                                    spannableStringBuilder.setSpan(tas, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    mChatView.getChatInputView().getInputView().append(spannableStringBuilder);
                                }
                            });
                        }
                    });
                    mChatView.getChatInputView().getInputView().append("/");
                    mChatView.getChatInputView().showBetKeyBoard2(true, 0);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请输入追号期数");
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                    //设置字体
                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null);
                    //用该对象替换字体效果
                    spannableStringBuilder.setSpan(tas, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mChatView.getChatInputView().getInputView().append(spannableStringBuilder);
                } else {
                    showToast("请输入投注金额");
                }
            } else if (item.getName().equals("加倍")) {
                // Doubling is refused when twice the amount exceeds the balance: an amount of 30
                // with a balance of 50 is refused because 60 > 50.
                if ((Float.parseFloat(betDraft.getAmount().isEmpty() ? "0" : betDraft.getAmount())) * 2 > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                zs = Float.parseFloat(betDraft.getAmount().isEmpty() ? "0" : betDraft.getAmount());
                zs = zs * 2;
                String temp = String.format("" + zs, "");
                // A float's trailing '.0' is trimmed, so 60.0 becomes '60' while 12.5 stays
                // '12.5'.
                temp = temp.endsWith(".0") ? temp.substring(0, temp.lastIndexOf(".")) : temp;
                betDraft.setAmount(temp);
                mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            } else if (item.getName().isEmpty()) {
                // An empty-name key resets the amount to 0 and still enables send.
                betDraft.setAmount("0");
                mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            } else if (item.getName().equals("梭哈")) {
                // All-in copies the balance label with commas removed, so '1,250.5' becomes
                // '1250.5'.
                betDraft.setAmount(activity.tvMyMoney.getText().toString().replace(",", ""));
                mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            }
        } else if (item.getType() == 1) {
            // A digit shifts the current amount left one place: an amount of 12 followed by the
            // key 5 gives 12*10+5 = 125, which is refused if it is over the balance.
            zs = Float.parseFloat(betDraft.getAmount().isEmpty() ? "0" : betDraft.getAmount()) * 10;
            if ((zs + (Float.parseFloat(item.getName()))) > balance) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                return;
            }
            zs = zs + (Float.parseFloat(item.getName()));
            String temp = String.format("" + zs, "");
            temp = temp.endsWith(".0") ? temp.substring(0, temp.lastIndexOf(".")) : temp;
            betDraft.setAmount(temp);
            mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
        } else if (item.getType() == 3) {
            zs = Float.parseFloat(betDraft.getAmount().isEmpty() ? "0" : betDraft.getAmount());
            // A preset replaces the current amount instead of adding to it: '2千' gives 2000 and
            // '1万' gives 10000.
            if (item.getName().endsWith("千")) {
                if (((Float.parseFloat(item.getName().split("千")[0])) * 1000) > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                zs = (Float.parseFloat(item.getName().split("千")[0])) * 1000;
            } else if (item.getName().endsWith("万")) {
                if (((Float.parseFloat(item.getName().split("万")[0])) * 10000) > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                zs = (Float.parseFloat(item.getName().split("万")[0])) * 10000;
            } else {
                if (Float.parseFloat(item.getName()) > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                zs = Float.parseFloat(item.getName());
            }
            String temp = String.format("" + zs, "");
            temp = temp.endsWith(".0") ? temp.substring(0, temp.lastIndexOf(".")) : temp;
            betDraft.setAmount(temp);
            mChatView.getChatInputView().getInputView().setText(betDraft.getLabel() + betDraft.getAmount());
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
        }
    }

    public void setRates(List<Rates.Rate> rates) {
        // Stores the rates and forwards them to the activity. A non-null list unblocks typed bets
        // and the bet panel.
        this.rates = rates;
        ((Az10RoomActivity) getActivity()).setRates(rates);
    }

    /**
     * Shows the bet summary dialog. On confirm, every item is sent with its own amount and add
     * count, or an even share of the total when it has none, and the bet panel is reset.
     */
    public void showBetConfirmDialog(String[] bets, final int numberOfBets, final double totalAmount, final List<Map<String, Object>> items, final int mode, final int betType, String betStatement) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(bets);
        // Both summary lines are built as HTML and shown through Html.fromHtml.
        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + numberOfBets + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(totalAmount) + "</font>"));
        builder.setBetType(betType);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first, then the items are converted.
                dialog.dismiss();
                ArrayList<BetItemBean> betList;
                String betPhrase;
                try {
                    betList = new ArrayList<>();
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }

                        // Items are read as maps. betPhrase is required, and a missing one throws
                        // and is printed; betAdd falls back to 1 unless it is an Integer.
                        Map<String, Object> item = (Map) iterator.next();
                        betPhrase = item.get("betPhrase").toString();
                        // An item without its own amount gets an equal share of the total: 3 bets
                        // worth 100 in total send "33.333333333333336" each, because the double is
                        // written out in full.
                        double amount = totalAmount / numberOfBets;
                        String amountText = item.get("betAmount") != null ? item.get("betAmount").toString() : amount + "";
                        int betAdd = item.get("betAdd") instanceof Integer ? (Integer) item.get("betAdd") : 1;
                        betList.add(new BetItemBean(betPhrase, amountText, betAdd));
                    }
                    // Bets go to currentTermId as it is when the user confirms, not when the
                    // dialog opened, and nothing is sent for an empty list.
                    if (betList.size() > 0) {
                        submitBets(currentTermId, betList);
                    }
                    ((Az10RoomActivity) getActivity()).getBetFragment().clearBets();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

        builder.getDialog().show();
    }

    @Override
    public void onMessageAction(int index, GameMessage message) {
    }

    /**
     * Passes the current-term record to the activity, which checks it against the term it shows.
     */
    public void showCurrentTerm(HistoryData.CurrentBean bean) {
        ((DragonRoomActivity) getActivity()).checkCurrentIssue(bean);
    }

    @Override
    public void resendBet(GameMessage message) {
        ArrayList<BetItemBean> bets = (ArrayList<BetItemBean>) JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
        }.getType());
        String[] replyOption = new String[bets.size()];
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        double total = 0.0D;
        int index = 0;
        Iterator iterator = bets.iterator();

        while (iterator.hasNext()) {
            BetItemBean bean = (BetItemBean) iterator.next();
            String betPhrase = bean.getBetPhrase();
            Rates.Rate rate = ((Az10RoomActivity) getActivity()).getRatesByPhrase().get(betPhrase);
            replyOption[index++] = BetSlipParser.formatSimpleBet(bean, rate.getRate(), rate.getBetType());
            total += Double.parseDouble(bean.getBetAmount());
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("betPhrase", bean.getBetPhrase());
            item.put("betAmount", bean.getBetAmount());
            item.put("betAdd", bean.getBetAdd() > 0 ? bean.getBetAdd() : 1);
            if (bean.getBetLane() != null) {
                item.put("betLane", bean.getBetLane());
            }
            items.add(item);
        }
        // Mode 1 and bet type 2 are passed on with the message's own bet text.
        showBetConfirmDialog(replyOption, bets.size(), total, items, 1, 2, message.getBetMessage());
    }
}
