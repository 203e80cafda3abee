/*
 * Drives chat-side betting for a PC Egg lottery room. It turns typed or keyboard-built bet text
 * into bet items checked against the room's rates and limits, sends them to the API, and posts
 * term-start, term-stopped and user-bet notices into the message list. Server game signals arrive
 * through onGameMessage and feed updateHistory, which tracks currentTermId together with
 * firstTermPending. betBuilder holds the bet being assembled by the play, amount and chase
 * keyboards. rates must be set through setRates, which onLotteryJoin calls, before bets are
 * accepted. Message popups read the term id embedded in bet text to choose a menu.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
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
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.PCEggRoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import io.reactivex.functions.Consumer;

import app.dialog.BetDialog;
import app.helper.AppUtils;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.RxSchedulers;
import app.misc.AppLauncher;
import app.misc.BetTextParser;
import app.misc.ToastUtil;
import app.storage.UserManager;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members of BaseGameFragment (mChatView, msgAdapter, roomInfo, roomId, gameType,
 * apiService, fbScroll) and casts its activity to PCEggRoomActivity or DragonRoomActivity
 * depending on the call.
 */
public class PcEggFragment extends BaseGameFragment {

    /**
     * Play rates for the room, null until setRates runs. While null, onBetButtonClick and
     * sendBetMessage refuse to bet. Each rate's alias is matched against the name parsed from bet
     * text, and its bet phrase is what gets sent.
     */
    private List<Rates.Rate> rates;

    /**
     * The bet being assembled from keyboard input: a label (play name plus "/"), a bet phrase, an
     * amount string and a chase-count string. It is replaced whenever a play is chosen, and the
     * input text is rebuilt from it after each key.
     */
    private BetSlip betBuilder = new BetSlip();

    /**
     * Term id that bets are placed against. It is set only in updateHistory and compared by suffix
     * with term ids parsed from bet message text.
     */
    private String currentTermId;

    /**
     * Stays true until updateHistory has handled a term once. onRoomUpdated sets it back, so the
     * next history update runs the first-term path, which may post a stopped or start notice.
     */
    private boolean firstTermPending = true;

    @Override
    protected boolean sendBetMessage(String content, boolean fromInput) {
        ArrayList<BetItemBean> betParams = new ArrayList();
        List<Map<String, String>> list;
        if ((list = BetTextParser.parse(content)) != null) {
            // Balance is read from the displayed money text with commas removed, e.g. "1,250.5"
            // becomes 1250.5. Each parsed item is checked against it separately, not as a running
            // sum.
            float balance = Float.parseFloat(((DragonRoomActivity)getActivity()).tvMyMoney.getText().toString().replace(",",""));
            for (int i = 0; i < list.size(); i++) {
                // Rates not loaded yet: a toast is shown, the text goes to the base class with
                // false, and the method returns false.
                if (rates == null) {
                    ToastUtil.show("数据正在加载！");
                    super.sendBetMessage(content,false);
                    return false;
                }
                boolean result = false;
                // A parsed name that matches no rate alias discards any items already collected
                // and falls back to sending the whole text as ordinary chat.
                for (Rates.Rate rate : rates) {
                    if (list.get(i).get("name").equals(rate.getAlias())) {
                        result = true;
                        break;
                    }
                }
                if (result == false) {
                    betParams.clear();
                    super.sendBetMessage(content,true);
                    return true;
                }

                // Per-item amount rules, checked in this order: not above the balance, not zero,
                // not below the room minimum, not above the room maximum. The first failure shows
                // a toast and stops the whole send, so no item from the text is placed.
                float balanceBet = Float.parseFloat(list.get(i).get("betAmount"));
                if (balanceBet > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return false;
                }
                if (Float.parseFloat(list.get(i).get("betAmount")) == 0.0f) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }

                if (roomInfo.getMinimalBetAmount() > Float.parseFloat(list.get(i).get("betAmount"))) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }
                if (roomInfo.getMaximumBetAmount() < Float.parseFloat(list.get(i).get("betAmount"))) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能大于 " + app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                    return false;
                }

                // Rates with bet type "05" or "06" are skipped. An alias found only on those rates
                // passes the alias check above but adds no item. Each other matching rate adds one
                // BetItemBean with its bet phrase, the parsed amount and the parsed betAdd as an
                // integer.
                for (int j = 0; j < rates.size(); j++) {
                    if (rates.get(j).getBetType().equals("05") || rates.get(j).getBetType().equals("06")) {
                        continue;
                    }
                    if (rates.get(j).getAlias().equals(list.get(i).get("name"))) {
                        betParams.add(new BetItemBean(rates.get(j).getBetPhrase(), list.get(i).get("betAmount"), Integer.parseInt(list.get(i).get("betAdd"))));
                    } else if (j == rates.size()) {
                        betParams.clear();
                        super.sendBetMessage(content,true);
                        return true;
                    }
                }

            }
            // With at least one item, the bet is placed on currentTermId and the input returns to
            // its idle state: empty text, hint "Aa", bet view mode -4, PC Egg buttons reset, and
            // menu and soft keyboard dismissed.
            if (betParams.size() != 0) {
                placeBet(currentTermId, betParams);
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
            // Text that parsed but produced no items is passed on as chat.
            super.sendBetMessage(content,true);
            return true;
        }
        else {
            return super.sendBetMessage(content,true);
        }
    }



    @Override
    protected void onBetButtonClick() {
        // The bet panel opens with the room's min and max amounts only once rates have arrived;
        // before that a loading toast is shown.
        if (rates != null) {
            ((PCEggRoomActivity)getActivity())
                    .openBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");
        }
    }

    @Override
    public void onRoomUpdated(RoomBean room) {
        // The base class runs first, then firstTermPending is re-armed so the next term in the
        // updated room is handled as on a fresh join.
        super.onRoomUpdated(room);
        firstTermPending = true;
    }

    @Override
    protected void onGameMessage(GameMessageWrapper wrapper) {
        super.onGameMessage(wrapper);
        if (roomId == wrapper.getExtendBean().getRoomId()
                && gameType.equals(wrapper.getExtendBean().getGameType())) {
            Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
            }.getType();
            HttpResponse<BaseSignalTypeBean> header = JsonUtils.getGson()
                    .fromJson(wrapper.getData(), type);
            // A payload whose header or body fails to parse into these types is dropped without
            // notice.
            if (header != null && header.getBody()!=null){

                switch (header.getBody().getSignalType()) {
                case "50":
                    HttpResponse<Event<HistoryData>> response = JsonUtils.getGson().fromJson(
                            wrapper.getData(),
                            new TypeToken<HttpResponse<Event<HistoryData>>>() {
                            }.getType());
                    updateHistory(response.getBody().getSignalData());
                    app.helper.EventBus.getInstance().post(response.getBody());
                    break;
                case "51":
                    HttpResponse<Event<HistoryData>> response1 = JsonUtils.getGson().fromJson(
                            wrapper.getData(),
                            new TypeToken<HttpResponse<Event<HistoryData>>>() {
                            }.getType());
                    updateHistory(response1.getBody().getSignalData());
                    app.helper.EventBus.getInstance().post(response1.getBody());
                    break;
                case "52":
                    HttpResponse<Event<HistoryData.CurrentBean>> response2 = JsonUtils.getGson()
                            .fromJson(wrapper.getData(),
                                    new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {
                                    }.getType());
                    showCurrentTerm(response2.getBody().getSignalData());
                    break;
                case "53":
                    HttpResponse<Event<UserBetInfoBean>> response3 = JsonUtils.getGson().fromJson(
                            wrapper.getData(), new TypeToken<HttpResponse<Event<UserBetInfoBean>>>() {
                            }.getType());
                    showUserBet(response3.getBody().getSignalData());
                    break;

                }
            }
        }
    }

    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg bean) {
        // Rates are set before the join data is copied into a HistoryData, so they are in place by
        // the time updateHistory posts a term notice and the user can bet.
        setRates(bean.getRates());
        HistoryData bean2 = new HistoryData();
        bean2.setCurrent(bean.getCurrent());
        bean2.setHistory(bean.getHistory());
        bean2.setMaximumBetAmount(bean.getMaximumBetAmount());
        bean2.setMinimalBetAmount(bean.getMinimalBetAmount());
        updateHistory(bean2);
    }

    @Override
    protected void initGameViews() {
        super.initGameViews();
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.room_mp);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // explicitly.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTrend.setCompoundDrawables(null, drawable, null, null);
        tvTrend.setText("咪牌");


        PCEggRoomActivity dragonRoomActivity = (PCEggRoomActivity)getActivity();

        if (dragonRoomActivity.getGameType().equals("41")){
            tvGfhy.setVisibility(View.VISIBLE);
        }

        // The click listener is attached for every game type, although the view is only made
        // visible for "41".
        tvGfhy.setOnClickListener(view -> onGfhyClicked(dragonRoomActivity, view));

        // 金额键盘
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true,false);
        mChatView.getChatInputView().setOnKeyItemClickListener(new BetKeyBoard.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard.Item item) {
                // Amount keys reach onBetKeyClick only when the game type is in GameTypes.PCEGG.
                if (GameTypes.PCEGG.contains(gameType)){
                    onBetKeyClick(item);
                }
            }
        });




        // 追号期数键盘
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                // Chase-count keyboard. A type 1 key either sets the count directly (a key such as
                // "10期" gives "10") or appends a digit: count "1" then key "5" gives 15. A further
                // "0" would give 150, which is over 100, so a toast shows and the count stays 15.
                // A type 2 key with an empty name resets the count to "0".
                switch (item.getType()) {
                    // 数字键盘
                    case 1:
                        if (item.getName().contains("期")) {
                            betBuilder.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // The stored count must be a numeric string; choosing a play and the
                            // reset keys keep it at "0" or higher.
                            int i = Integer.parseInt(betBuilder.getChaseCount());
                            int j = i * 10 + Integer.parseInt(item.getName());
                            if(j > 100){
                                ToastUtil.show("最大追号期数不能超过100");
                                return;
                            }else{
                                betBuilder.setChaseCount(j+"");
                            }

                        }
                        break;
                    // 功能键盘
                    case 2:
                        // 期数清空按钮的处理
                        if (item.getName().isEmpty()) {
                            betBuilder.setChaseCount("0");
                        }
                        break;
                }

                // After an accepted key, send is enabled and the input shows label, amount and
                // count, e.g. "X/" + "100" + "/" + "15" reads "X/100/15". The over-100 branch
                // returns before this, leaving the input unchanged.
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getInputView()
                        .setText(betBuilder.getLabel() + betBuilder.getAmount() + "/" + betBuilder.getChaseCount());
            }
        });



        // 玩法选择
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(BetLayout.Bet1 bet) {
                // Maps the chosen play's type to the BetLayout button index to reset: "01" to 2,
                // "02" to 0, "03" to 1, and any other type to 0.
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
                // Choosing a play starts a fresh slip: the label is the play name plus "/", and
                // amount and chase count are "0". The input shows the label followed by a grey
                // hint span sized by text_size_hint, appended so it sits after the label.
                betBuilder = new BetSlip(bet.getName() + "/", bet.getBetPhrase(), "0", bet.getProportion());
                betBuilder.setChaseCount("0");
                mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel());
                SpannableStringBuilder ssb = new SpannableStringBuilder("请输入投注金额");
                ColorStateList cs = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), cs, null);
                ssb.setSpan(tas, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(ssb);
                final int finalIndex = index;
                Handler handler = new Handler(getActivity().getMainLooper());

                // The amount-back button undoes the play choice. Send is disabled, the PC Egg bet
                // buttons are reset, the chase count is cleared, and the input shows the swipe
                // hint. betBuilder keeps its label and amount until the next play is chosen.
                mChatView.getChatInputView()
                        .setAmountBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mChatView.getChatInputView().getmSendBtn()
                                        .setBackgroundResource(R.drawable.send_disabled);
                                mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                                mChatView.getChatInputView().resetPcEggBetButton();
                                betBuilder.setChaseCount("0");
                                mChatView.getChatInputView().getInputView().setText("");
                                SpannableStringBuilder ssb = new SpannableStringBuilder("左右滑动选择游戏玩法");
                                ColorStateList cs = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                TextAppearanceSpan tas = new TextAppearanceSpan(null,

                                        Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                                        cs, null);
                                ssb.setSpan(tas, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                mChatView.getChatInputView().getInputView().append(ssb);

                            }
                        });
                // The amount keyboard is shown and the play button reset 100 ms later on the main
                // looper, after the input text above has been set.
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

    private static void onGfhyClicked(PCEggRoomActivity dragonRoomActivity, View view) {
        dragonRoomActivity.openGfhyActivity();
    }

    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(final GameMessage message, BaseMessageViewHolder holder) {
                handleMessageClick(holder, message);
                int popupMenuType = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        // Own messages are recognised by comparing the sender id with the
                        // logged-in user's id as a string.
                        if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUser().getUserId())
                                && (message.getTextType() == IMessage.TextType.BET
                                || message.getTextType() == IMessage.TextType.BET_HBC)) {
                            // The term is read from bet text shaped like showUserBet's output,
                            // "第<term>期\n…": the part between "第" and the first "期". showUserBet
                            // keeps only the last 8 characters of long ids, so the match is a
                            // suffix test in either direction. For example, "34567890" against
                            // current "1234567890" gives 3.
                            popupMenuType = !message.getText().split("期")[0].split("第")[1]
                                    .endsWith(currentTermId) &&
                                    !currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])
                                    ? 7 : 3;
                        } else if (message.getTextType() == IMessage.TextType.BET
                                || message.getTextType() == IMessage.TextType.BET_HBC) {
                            popupMenuType = 2;
                        }
                    }
                }

                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {

                    // The menu is anchored at the message's ll_text view and built with the menu
                    // type computed above.
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    // For bet messages only the part after the first full-width
                                    // colon is copied, i.e. the bet contents after "投注内容："; any
                                    // other text is copied whole.
                                    String toCopy = message.getText();
                                    String[] split = toCopy.split("：");
                                    if (split.length > 1 && (message.getTextType() == IMessage.TextType.BET
                                            || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                        AppUtils.copyToClipboard(getActivity(), split[1]);
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), toCopy);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Only plain BET messages are cancelled, by their message id;
                                    // BET_HBC messages do nothing here.
                                    if (message.getTextType() == IMessage.TextType.BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }

                                @Override
                                public void onMore() {
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), popupMenuType);
                }
            }
        });

        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(final GameMessage message, BaseMessageViewHolder holder) {
                // Uses the same menu-type rule as the click handler above.
                int popupMenuType = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUser().getUserId())
                                && (message.getTextType() == IMessage.TextType.BET
                                || message.getTextType() == IMessage.TextType.BET_HBC)) {
                            popupMenuType = !message.getText().split("期")[0].split("第")[1]
                                    .endsWith(currentTermId) &&
                                    !currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])
                                    ? 7 : 3;
                        } else if (message.getTextType() == IMessage.TextType.BET
                                || message.getTextType() == IMessage.TextType.BET_HBC) {
                            popupMenuType = 2;
                        }
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String toCopy = message.getText();
                                    String[] split = toCopy.split("：");
                                    if (split.length > 1 && (message.getTextType() == IMessage.TextType.BET
                                            || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                        AppUtils.copyToClipboard(getActivity(), split[1]);
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), toCopy);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (message.getTextType() == IMessage.TextType.BET) {
                                        cancelBet(message.getMsgId());
                                    }
                                }

                                @Override
                                public void onFollow() {
                                    // Same steps as resendBet: the stored bet JSON is turned back
                                    // into BetItemBean items and placed on the current term.
                                    String betData = message.getBetData();
                                    if (betData != null && message.getTextType() == IMessage.TextType.BET) {
                                        Type type = new TypeToken<List<BetItemBean>>() {
                                        }.getType();
                                        List<BetItemBean> betBean = (List<BetItemBean>)JsonUtils.fromJsonType(betData, type);
                                        placeBet(currentTermId, (ArrayList<BetItemBean>) betBean);
                                    }
                                }

                                @Override
                                public void onMore() {
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), popupMenuType);
                }

                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] items = new String[]{"删除", "保存"};

                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap bitMap = photoViewHolder.getmPhotoBitMap();
                    // With no loaded bitmap, QR detection is skipped and the two-item menu is
                    // shown.
                    if (bitMap != null) {
                        int width = bitMap.getWidth();
                        int height = bitMap.getHeight();
                        int[] data = new int[width * height];
                        // Pixels are copied row by row (stride equal to the width) into an ARGB
                        // int array for RGBLuminanceSource. HybridBinarizer then converts it to
                        // the black-and-white image QRCodeReader scans.
                        bitMap.getPixels(data, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = null;
                        // A failed decode prints the stack trace and leaves result null, which
                        // keeps the two-item menu. reset runs in either case so the reader starts
                        // the next image fresh.
                        try {
                            result = reader.decode(binaryBitmap);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        if (result != null) {
                            items = new String[]{"删除", "保存", "识别二维码"};
                            int qrType = AppLauncher.detectQrType(result.getText());
                            if (qrType != -1) {
                                switch (qrType) {
                                    case 1:
                                        items = new String[]{"删除", "保存", "识别QQ二维码"};
                                        break;
                                    case 2:
                                        items = new String[]{"删除", "保存", "识别微信二维码"};
                                        break;
                                    case 3:
                                        items = new String[]{"删除", "保存", "识别支付宝二维码"};
                                        break;
                                }
                            } else {
                                items = new String[]{"删除", "保存", "识别二维码"};
                            }
                        }
                    }
                    showImageMenu(items, message, photoViewHolder);
                }
            }
        });
    }

    @Override
    public void onMessageAction(int messageStatus, GameMessage message) {

    }

    /**
     * onHistoryUpdate runs on every call, even with null data. With a current term, one of two
     * paths follows. After the first term, a changed term id posts a term-start notice one second
     * later. On the first term, a term-stopped or term-start notice may be posted at once, or
     * nothing if one is already shown. An unchanged term after the first does nothing more. Any
     * exception is caught and printed.
     */
    public void updateHistory(HistoryData historyData) {
        try {
            onHistoryUpdate();
            if (historyData == null || historyData.getCurrent() == null) return;
            ((PCEggRoomActivity)getActivity()).showHistory(historyData);
            if (!firstTermPending) {
                if (!historyData.getCurrent().getTermId().equals(currentTermId)) {
                    // The new term is stored before the delayed post, so further updates carrying
                    // the same id fall through without posting again.
                    currentTermId = historyData.getCurrent().getTermId();
                    firstTermPending = false;
                    final RecyclerView mMsgList = mChatView.getMessageListView();
                    final Handler handler1 = new Handler(
                            App.getInstance().getMainLooper());
                    // The notice is built 1000 ms later on the app's main looper, reading
                    // historyData and the room limits at that moment.
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jo = new JSONObject();
                            try {

                                // Start-notice JSON: newTermId keeps only the last 8 characters of
                                // longer ids ("1234567890" gives "34567890"), followed by the
                                // formatted min and max amounts and a fixed extra line.
                                jo.put("newTermId", (historyData.getCurrent().getTermId()
                                        .length() > 8)
                                        ?
                                        historyData.getCurrent().getTermId()
                                                .substring(historyData.getCurrent().getTermId().length()-8, historyData.getCurrent().getTermId().length())
                                                : historyData.getCurrent().getTermId());
                                jo.put("minBetAmount", app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                                jo.put("maxBetAmount", app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                                jo.put("extra", "敬请砸单");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // The full term id is stored in App extras under the room's
                                // GroupId. The first-term path checks this key so a term already
                                // announced for the group is skipped.
                                App.getInstance().putExtra("" + getActivity()
                                        .getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                                // The notice comes from user id "0" with that member's nickname
                                // and avatar. It is marked sent and typed LOTTORYSTART, with the
                                // JSON above as its text.
                                GameMessage loratyStartMsg = new GameMessage("" +
                                        System.currentTimeMillis(),
                                        "0",
                                        "",
                                        new Date(System.currentTimeMillis()),
                                        0,
                                        jo.toString(),
                                        "",
                                        0,
                                        "",
                                        getActivity().getIntent().getExtras().getInt("GroupId"),
                                        getMember("0",null).getNickName(),
                                        "" + UserManager.getInstance().getUser().getUserId(),
                                        getMember("0",null).getAvatar(),
                                        null,
                                        getMember("0",null).toContactBean()
                                );
                                loratyStartMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                loratyStartMsg.setTextType(IMessage.TextType.LOTTORYSTART);
                                loratyStartMsg.setShowGF(true);


                                // When the list is at its end (visible extent plus offset reaching
                                // the full range), the message is added with true. Otherwise it is
                                // added with false and the fbScroll button is shown.
                                if (mMsgList.computeVerticalScrollExtent() +
                                        mMsgList.computeVerticalScrollOffset() >= mMsgList.computeVerticalScrollRange()) {
                                    addMessage(loratyStartMsg, true);
                                } else {
                                    addMessage(loratyStartMsg, false);
                                    if (fbScroll.getVisibility() != View.VISIBLE) {
                                        fbScroll.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },1000);
                    return;
                }
            }
            if (firstTermPending) {
                // First term after joining or a room update: record it and clear the flag, so
                // later updates take the changed-term path above.
                currentTermId = historyData.getCurrent().getTermId();
                firstTermPending = false;
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // date starts as App.lastUpdated, so an unparsable closeTime gives a difference of
                // 0 and counts as already closed.
                Date date = App.lastUpdated;
                try {
                    date = sdf.parse(historyData.getCurrent().getCloseTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If the term closed no later than lastUpdated and is marked finished, a
                // term-stopped notice naming the full term id is posted and the method stops.
                // currentTermId still holds that term.
                if (date.getTime() - App.lastUpdated.getTime() <= 0 &&
                        historyData.getCurrent().isFinish()){

                    final RecyclerView list2 = mChatView.getMessageListView();
                    String stoppedNotice = "【" + historyData.getCurrent().getTermId() + "】已" + getString(R.string.term_stopped);
                    GameMessage bet = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()),
                            0, stoppedNotice, "", 0, "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0",null).getNickName(),
                            "" + UserManager.getInstance().getUser().getUserId(),
                            getMember("0",null).getAvatar(),
                            null,
                            getMember("0",null).toContactBean());
                    // Unlike the start notice, this one keeps the default text type, so its text
                    // is the plain string rather than JSON.
                    bet.setShowGF(true);
                    bet.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // Same end-of-list check as for the term-start notice.
                    if (list2.computeVerticalScrollExtent() +
                            list2.computeVerticalScrollOffset() >= list2.computeVerticalScrollRange()) {
                        addMessage(bet, true);
                    } else {
                        addMessage(bet, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }

                // Duplicate guards apply only when the list already has messages. The notice is
                // skipped if App extras already hold this term for the group, if the close time is
                // not after lastUpdated, or if item 0 is a user-"0" message containing this term's
                // start text.
                if (msgAdapter.getItemCount() > 0) {
                    GameMessage topGameMessage = msgAdapter.getItem(0);
                    String startMsgExist = "【" + historyData.getCurrent().getTermId() + "】正在" + getString(R.string.term_started) + "\n";
                    if (App.getInstance().getExtra("" + getActivity().getIntent().getExtras()
                            .getInt("GroupId")) != null
                            && App.getInstance().getExtra("" + getActivity().getIntent().getExtras()
                                .getInt("GroupId")).equals(historyData.getCurrent().getTermId())) {
                        App.getInstance().putExtra("" + getActivity().getIntent().getExtras()
                                .getInt("GroupId"), historyData.getCurrent().getTermId());
                        return;
                    }
                    if (date.getTime() - App.lastUpdated.getTime() <= 0 ||
                            topGameMessage != null && topGameMessage.getFromUser().getId().equals("0") &&
                                    topGameMessage.getText() != null &&
                                    topGameMessage.getText().contains(startMsgExist)) {
                        return;
                    }
                }

                // Otherwise the term is recorded for the group and the start notice is posted at
                // once, built like the delayed one above.
                final RecyclerView list = mChatView.getMessageListView();
                App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());

                JSONObject extra = new JSONObject();
                try {
                    extra.put("newTermId", (historyData.getCurrent().getTermId().length() > 8)
                            ?
                            historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length()-8, historyData.getCurrent().getTermId().length())
                            : historyData.getCurrent().getTermId());
                    extra.put("minBetAmount", app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    extra.put("maxBetAmount", app.helper.PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                    extra.put("extra", "敬请砸单");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GameMessage bet = new GameMessage("" + System.currentTimeMillis(), "0", "", new Date(System.currentTimeMillis()),
                        0, extra.toString(), "", 0, "",
                        getActivity().getIntent().getExtras().getInt("GroupId"),
                        getMember("0",null).getNickName(),
                        "" + UserManager.getInstance().getUser().getUserId(),
                        getMember("0",null).getAvatar(),
                        null,
                        getMember("0",null).toContactBean());
                bet.setShowGF(true);
                bet.setTextType(IMessage.TextType.LOTTORYSTART);
                bet.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                if (list.computeVerticalScrollExtent() +
                        list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
                    addMessage(bet, true);
                } else {
                    addMessage(bet, false);
                    if (fbScroll.getVisibility() != View.VISIBLE) {
                        fbScroll.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the items for termId through apiService.placeBets and tracks the subscription with
     * addDisposable. Status 200 hides the bet panel, shows success, hands the returned bet list to
     * the activity, scrolls the message list to position 0 and updates the balance. 409 goes to
     * onBetConflict, -1010 is silent, and any other status shows the server message. Stream errors
     * are only printed.
     */
    public void placeBet(String termId, ArrayList<BetItemBean> betParams) {
        // A null or empty term, for example before the first history update, is rejected with a
        // toast before any request is made.
        if (termId == null || termId.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }

        Consumer<String> resultCallback = new Consumer<String>() {
            @Override
            public void accept(String json) {
                Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {}.getType();
                HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(json, type);
                if (response.getStatus() == 200) {
                    PCEggRoomActivity dragonRoomActivity = (PCEggRoomActivity)getActivity();
                    dragonRoomActivity.hideBetPanel();
                    showToast(getString(R.string.term_started) + "成功");
                    // The body's data list is copied into a new list before it is handed to the
                    // activity.
                    List<GameHistoryBean.Data> betHistory = new ArrayList<>();

                    List<GameHistoryBean.Data> list = response.getBody().getData();
                    for (GameHistoryBean.Data data : list) {
                        betHistory.add(data);
                    }
                    dragonRoomActivity.onBetsRefreshed(betHistory);
                    mChatView.getMessageListView().scrollToPosition(0);
                    try {
                        // The returned balance is formatted before updateBalance; a failure there
                        // is printed and does not undo the success handling above.
                        updateBalance(app.helper.PriceFormatter.formatDecimal(response.getBody().getBalance()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (response.getStatus() == 409) {
                    onBetConflict();
                } else if (response.getStatus() != -1010) {
                    showToast(response.getMessage());
                }
            }
        };
        addDisposable(
                apiService.placeBets(termId, betParams).compose(RxSchedulers.applySchedulers()).subscribe(resultCallback, Throwable::printStackTrace));
    }

    /**
     * Cancels a bet by message id. The result goes to PcEggCancelBetCallback, which holds this
     * fragment and the id that RefreshRunnable later passes to onMessageDeleted.
     */
    public void cancelBet(String msgId1) {
        addDisposable(apiService.cancelBet(msgId1).compose(RxSchedulers.applySchedulers()).subscribe(
                new PcEggCancelBetCallback(this,msgId1)));
    }

    /**
     * Hides the emoji panel, catching and printing any exception from the input view.
     */
    public void dismissEmojiView3() {
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCurrentTermId() {
        return currentTermId;
    }

    /**
     * Turns a signal "53" bet into a BET message from the betting user. The term id is cut to its
     * last 8 characters. Each bet becomes "info/amount", with a trailing ".0" dropped (100.0 gives
     * "100", 12.5 stays), plus "/betAdd" when betAdd is over 1. Bets are joined with commas, e.g.
     * "X/100/3,Y/12.5".
     */
    public void showUserBet(UserBetInfoBean bean) {
        bean.setTermId((bean.getTermId().length() > 8)
                ?
                bean.getTermId().substring(bean.getTermId().length()-8, bean.getTermId().length())
                : bean.getTermId());
        final RecyclerView list = mChatView.getMessageListView();
        String txt = "";
        List<UserBetInfoBean.BetDataBean> list2 = bean.getBetData();
        for (UserBetInfoBean.BetDataBean item : list2) {
            String val = String.valueOf(item.getBetAmount()).endsWith(".0") ? String.valueOf(item.getBetAmount()).substring(0, String.valueOf(item.getBetAmount()).length() - 2) : String.valueOf(item.getBetAmount());
            if (!txt.equals("")) {
                txt += ",";
            }

            txt += item.getBetInfo() + "/" + val;

            if (item.getBetAdd() > 1) {
                txt += "/" + item.getBetAdd();
            }
        }
        // The final text "第<term>期\n投注内容：<bets>" has the shape the popup handlers parse for the
        // term and for the copy text.
        txt = "第" + bean.getTermId() + "期\n投注内容：" + txt;
        GameMessage bet = new GameMessage(bean.getOrderId(), bean.getUserId() + "", "", new Date(System.currentTimeMillis()),
                0, txt, "", 0, "",
                getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember("" + bean.getUserId(),null).getNickName(),
                "" + UserManager.getInstance().getUser().getUserId(),
                getMember("" + bean.getUserId(),null).getAvatar(),
                null,
                getMember("" + bean.getUserId(),null).toContactBean());
        bet.setTextType(IMessage.TextType.BET);
        bet.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // The raw bet list is stored as JSON on the message so resendBet and the long-click follow
        // can replay it.
        bet.setBetData(JsonUtils.toJson(bean.getBetData()));
        // Same end-of-list check as for the term notices.
        if (list.computeVerticalScrollExtent() +
                list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
            addMessage(bet, true);
        } else {
            addMessage(bet, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Edits betBuilder from the amount keyboard and rewrites the input as label plus amount. Type
     * 2 keys are functions, type 1 are digits, and type 3 are quick amounts. Each amount change is
     * checked against the displayed balance; when it is exceeded, a toast shows and nothing
     * changes.
     */
    public void onBetKeyClick(BetKeyBoard.Item item) {
        DragonRoomActivity dragonRoomActivity = (DragonRoomActivity)getActivity();
        float balance = Float.parseFloat(dragonRoomActivity.tvMyMoney.getText().toString().replace(",",""));
        switch (item.getType()) {
            // 功能键盘的处理
            case 2:
                // Recharge opens RechargeActivity. It is a separate if, so the chain below still
                // runs but matches none of its names.
                if (item.getName().equals("充值")) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }

                if (item.getName().equals("追号")) {
                    // Chase requires an amount above 0. Send is disabled until a count is keyed,
                    // "/" is appended, and the chase keyboard opens with a grey hint. A back
                    // listener is also set: it clears the count, re-enables send, shows label plus
                    // amount again, and installs the amount-back behaviour.
                    float betAmountSub =
                            Float.parseFloat(betBuilder.getAmount().isEmpty() ? "0" : betBuilder.getAmount());
                    if (betAmountSub > 0) {
                        mChatView.getChatInputView().getmSendBtn()
                                .setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView()
                                .setZuihaoBackListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mChatView.getChatInputView().getmSendBtn()
                                                .setBackgroundResource(R.drawable.send);
                                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                                        betBuilder.setChaseCount("0");

                                        mChatView.getChatInputView().getInputView()
                                                .setText(betBuilder.getLabel() + betBuilder.getAmount());

                                        mChatView.getChatInputView()
                                                .setAmountBackListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mChatView.getChatInputView().getmSendBtn()
                                                                .setBackgroundResource(R.drawable.send_disabled);
                                                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                                                        mChatView.getChatInputView().resetPcEggBetButton();
                                                        betBuilder.setChaseCount("0");
                                                        mChatView.getChatInputView().getInputView().setText("");
                                                        SpannableStringBuilder ssb = new SpannableStringBuilder("左右滑动选择游戏玩法");
                                                        ColorStateList cs = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                                        TextAppearanceSpan tas = new TextAppearanceSpan(null,

                                                                Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                                                                cs, null);
                                                        ssb.setSpan(tas, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        mChatView.getChatInputView().getInputView().append(ssb);

                                                    }
                                                });
                                    }
                                });
                        mChatView.getChatInputView().getInputView().append("/");
                        mChatView.getChatInputView().showBetKeyBoard2(true, 0);
                        SpannableStringBuilder ssb = new SpannableStringBuilder("请输入追号期数");
                        ColorStateList cs = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.text_size_hint), cs, null);
                        ssb.setSpan(tas, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(ssb);
                    }else{
                        showToast("请输入投注金额");
                    }

                } else if (item.getName().equals("加倍")) {
                    // Doubles the amount only if the result still fits the balance, e.g. 150
                    // becomes 300. The float string "300.0" is trimmed to "300".
                    float betAmountSub = Float.parseFloat(betBuilder.getAmount().isEmpty() ? "0" : betBuilder.getAmount());
                    if (betAmountSub * 2 > balance){
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    }
                    betAmountSub *= 2;
                    String amount = betAmountSub + "";
                    betBuilder
                            .setAmount(amount.endsWith(".0") ? amount.substring(0, amount.lastIndexOf(".")) : amount);
                    mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel()
                            + betBuilder.getAmount());
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                } else if (item.getName().isEmpty()) {
                    // The empty-named key resets the amount to "0" and leaves send enabled.
                    betBuilder.setAmount("0");
                    mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel()
                            + betBuilder.getAmount());
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                } else if (item.getName().equals("梭哈")) {
                    // All-in sets the amount to the displayed balance text with commas removed,
                    // without the ".0" trimming used by the other keys.
                    String amount = dragonRoomActivity.tvMyMoney.getText().toString().replace(",","");
                    betBuilder.setAmount(amount);
                    mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel()
                            + betBuilder.getAmount());
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                }
                break;
            // 数字键盘的处理
            case 1:
                // A digit shifts the amount one place and adds the key: "12" then "3" gives 123.0,
                // stored as "123". The balance check uses this new value.
                float currentAmount = Float.parseFloat(betBuilder.getAmount().isEmpty() ? "0" : betBuilder.getAmount());
                float betAmountAdd = currentAmount * 10;
                if (betAmountAdd + Float.parseFloat(item.getName()) > balance){
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                String amount = betAmountAdd + Float.parseFloat(item.getName()) + "";
                betBuilder
                        .setAmount(amount.endsWith(".0") ? amount.substring(0, amount.lastIndexOf(".")) : amount);
                mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel()
                        + betBuilder.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                break;
            // 快捷金额（千、万）
            case 3:
                // Quick keys replace the amount rather than add to it: "5千" gives 5000, "2万" gives
                // 20000, and other names are parsed as plain numbers. Each is checked against the
                // balance first.
                float betAmount =
                        Float.parseFloat(betBuilder.getAmount().isEmpty() ? "0" : betBuilder.getAmount());
                float betAmountAdd2 = 0;
                if (item.getName().endsWith("千")) {
                    if (Float.parseFloat(item.getName().split("千")[0])*1000 > balance){
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    }
                    betAmountAdd2 = Float.parseFloat(item.getName().split("千")[0])*1000;
                }else if (item.getName().endsWith("万")){
                    if (Float.parseFloat(item.getName().split("万")[0])*10000 > balance){
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    }
                    betAmountAdd2 = Float.parseFloat(item.getName().split("万")[0])*10000;
                }else{
                    if (Float.parseFloat(item.getName()) > balance){
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    }
                    betAmountAdd2 = Float.parseFloat(item.getName());
                }

                String amount2 = betAmountAdd2 + "";
                betBuilder
                        .setAmount(amount2.endsWith(".0") ? amount2.substring(0, amount2.lastIndexOf(".")) : amount2);
                mChatView.getChatInputView().getInputView().setText(betBuilder.getLabel()
                        + betBuilder.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                break;
        }
    }

    /**
     * Keeps the rates here for bet checks and passes the same list to the activity.
     */
    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
        ((PCEggRoomActivity)getActivity()).setRates(rates);
    }

    public void showBetConfirmDialog(
            String[] items,
            int count,
            double amount,
            final List<Map<String, Object>> betParams,
        int infoType,
            final int type,
            String title
    ) {
        // Shows a BetDialog with the total count and formatted total amount, marked up with a font
        // color through Html.fromHtml.
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(items);
        Spanned num = Html.fromHtml("总注数：<font color='red_packet'>"+ count +"</font>");
        builder.setNum(num);
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>"+ app.helper.PriceFormatter.formatDecimal(amount) + "</font>"));
        builder.setBetType(type);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    final ArrayList<BetItemBean> betList = new ArrayList<>();
                    for (Map<String, Object> betParam : betParams) {
                        // Each param must hold a "betPhrase" entry. A missing one throws, which is
                        // caught below, so nothing is placed and the bet fragment is not cleared.
                        String info = betParam.get("betPhrase").toString();

                        // Each item gets an equal share, amount divided by count, with betAdd 1:
                        // amount 300 over count 3 gives "100.0" per item.
                        BetItemBean betItemBean = new BetItemBean(info, (amount / count) + "", 1);
                        betList.add(betItemBean);
                    }
                    if (betList.size() > 0) {
                        placeBet(currentTermId, betList);
                    }
                    // The activity's bet fragment is cleared after confirm even when no item was
                    // built.
                    PCEggRoomActivity dragonRoomActivity = (PCEggRoomActivity)getActivity();
                    dragonRoomActivity.getBetFragment().clearBets();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.getDialog().show();
    }

    /**
     * Passes signal "52" term data on to the activity's checkCurrentIssue.
     */
    public void showCurrentTerm(HistoryData.CurrentBean bean) {
        ((DragonRoomActivity)getActivity()).checkCurrentIssue(bean);
    }

    @Override
    public void resendBet(final GameMessage message) {
        String betData = message.getBetData();
        if (betData != null && message.getTextType() == IMessage.TextType.BET) {
            Type type = new TypeToken<List<BetItemBean>>() {
            }.getType();
            List<BetItemBean> betBean = (List<BetItemBean>)JsonUtils.fromJsonType(betData, type);
            placeBet(currentTermId, (ArrayList<BetItemBean>) betBean);
        }


    }
}
