/*
 * Runs a lottery-style game chat room. Game pushes arrive through onGameMessage and the join
 * payload through onLotteryJoin, and both feed updateHistory, which keeps currentTermId and posts
 * system "term started" or "term stopped" messages into the chat list. In the input bar, picking a
 * bet option builds a BetState; the amount and chase keyboards then edit it, and the text box is
 * rewritten from its label, amount and chase count. The follow, resend and batch-confirm paths all
 * send bets through submitBets with currentTermId, and cancelBet passes the server reply to
 * DGDJCancelBetCallback. Most activity calls cast getActivity() to DGDJRoomActivity, while three
 * of them cast it to DragonRoomActivity.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.obvenia.im.ui.rooms.activity.DGDJRoomActivity;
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

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;

import app.misc.AppLauncher;
import app.misc.ToastUtil;

import app.storage.UserManager;

import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public class DGDJFragment extends BaseGameFragment {
    /**
     * Term id of the round in progress, set only by updateHistory. It is null until the first
     * history arrives. While null, every message menu falls back to type 1, and follow or resend
     * bets are stopped in submitBets with a toast.
     */
    private String           currentTermId;
    /**
     * Bet being typed in the input box. It is replaced as a whole when a bet option is picked,
     * then changed in place by the amount and chase keyboards. The input text is rebuilt from its
     * label, amount and chase count.
     */
    private BetState         betState   = new BetState();
    /**
     * True until updateHistory handles its first usable snapshot, and set true again by
     * onRoomUpdated. It selects the startup branch, which chooses between a stopped notice and a
     * start notice, instead of the term-change branch.
     */
    private boolean firstLoad = true;
    /**
     * Odds from the join payload. onBetButtonClick reads null as "still loading" and will not open
     * the bet panel.
     */
    private List<Rates.Rate> rates;
    /**
     * Click handler for tvGfhy; it forwards to the room activity's openGfhyActivity.
     */
    private static void onGfhyClick(DGDJRoomActivity activity, View view) {
        activity.openGfhyActivity();
    }

    /**
     * Whatever isBet the caller passes, the base class is always called with true.
     */
    @Override
    protected boolean sendBetMessage(String content, boolean isBet) {
        return super.sendBetMessage(content, true);
    }


    /**
     * The bet panel opens with the room's minimum and maximum amounts only after setRates has
     * stored the odds. Before that, the button only shows the loading toast.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null) {
            DGDJRoomActivity activity = (DGDJRoomActivity) getActivity();
            activity.openBet(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");
        }
    }

    /**
     * Sets firstLoad again, so the next updateHistory treats the new room's current term as a
     * startup load and not as a term change.
     */
    @Override
    public void onRoomUpdated(RoomBean currentRoom) {
        super.onRoomUpdated(currentRoom);
        firstLoad = true;
    }


    /**
     * After the base class has handled the push, this method acts only on pushes for this room id
     * and game type. The payload is parsed twice: first as BaseSignalTypeBean to read signalType,
     * then again with the body type that the signal carries.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);

        if (roomId == message.getExtendBean().getRoomId() && gameType.equals(message.getExtendBean().getGameType())) {
            Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {}.getType();
            HttpResponse<BaseSignalTypeBean> response = JsonUtils.getGson().fromJson(message.getData(), type);

            // A payload that does not parse, or has no body, ends the handling here.
            if (response == null || response.getBody() == null) {
                return;
            }

            String signalType = response.getBody().getSignalType();
            // Switching on a String needs signalType to be non-null. Values other than the four
            // cases below do nothing.
            switch (signalType) {
                // Signal "50" carries a full HistoryData. The history is refreshed, the Event is
                // posted on the app EventBus, and the activity is asked to hide its issue number.
                case "50":
                    Type httpResponseType33 = new TypeToken<HttpResponse<Event<HistoryData>>>() {}.getType();
                    HttpResponse<Event<HistoryData>> result33 = JsonUtils.getGson().fromJson(message.getData(), httpResponseType33);
                    updateHistory(result33.getBody().getSignalData());
                    EventBus.getInstance().post(result33.getBody());
                    // The cast and the call are wrapped so that any exception is printed and the
                    // switch still completes.
                    try {
                        ((DragonRoomActivity) getActivity()).hideIssueNumber();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Signal "51" is handled like "50" except that the issue number stays shown.
                case "51":
                    Type httpResponseType35 = new TypeToken<HttpResponse<Event<HistoryData>>>() {}.getType();
                    HttpResponse<Event<HistoryData>> result35 = JsonUtils.getGson().fromJson(message.getData(), httpResponseType35);
                    updateHistory(result35.getBody().getSignalData());
                    EventBus.getInstance().post(result35.getBody());
                    break;

                // Signal "52" carries only the current term. It goes to the activity's
                // checkCurrentIssue through showCurrentTerm.
                case "52":
                    Type httpResponseType37 = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {}.getType();
                    HttpResponse<Event<HistoryData.CurrentBean>> result37 = JsonUtils.getGson().fromJson(message.getData(), httpResponseType37);
                    HistoryData.CurrentBean currentBean = result37.getBody().getSignalData();
                    showCurrentTerm(currentBean);
                    break;
                // Signal "53" carries one user's bet, which showUserBetInfo renders as a BET chat
                // message.
                case "53":
                    Type httpResponseType39 = new TypeToken<HttpResponse<Event<UserBetInfoBean>>>() {}.getType();
                    HttpResponse<Event<UserBetInfoBean>> result39 = JsonUtils.getGson().fromJson(message.getData(), httpResponseType39);
                    UserBetInfoBean userBetInfoBean = result39.getBody().getSignalData();
                    showUserBetInfo(userBetInfoBean);
                    break;
            }
        }
    }

    /**
     * The join payload supplies the odds and the first history snapshot. Rates are stored before
     * updateHistory runs, and that stored value is what lets onBetButtonClick open the panel. The
     * payload's bet limits are copied into the HistoryData passed on.
     */
    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg lotteryJoinMessageBean) {
        setRates(lotteryJoinMessageBean.getRates());
        HistoryData history = new HistoryData();
        history.setCurrent(lotteryJoinMessageBean.getCurrent());
        history.setHistory(lotteryJoinMessageBean.getHistory());
        history.setMaximumBetAmount(lotteryJoinMessageBean.getMaximumBetAmount());
        history.setMinimalBetAmount(lotteryJoinMessageBean.getMinimalBetAmount());
        updateHistory(history);
    }

    /**
     * Sets up the input bar after the base class. It shows tvGfhy for game type "41" and sets the
     * bet button icon. It then installs listeners for the amount keyboard, the chase-count
     * keyboard and the bet-option layout; each listener edits betState and rewrites the input text
     * from it.
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        DGDJRoomActivity activity = (DGDJRoomActivity) getActivity();

        // tvGfhy is made visible only for game type "41", but the click listener below is attached
        // for every game type.
        if(activity.getGameType().equals("41")){
            tvGfhy.setVisibility(View.VISIBLE);
        }
        tvGfhy.setOnClickListener(view -> onGfhyClick(activity, view));

        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);

        // Amount keyboard presses are handled only for game types in GameTypes.PCEGG; for other
        // types they are ignored.
        mChatView.getChatInputView().setOnKeyItemClickListener(new BetKeyBoard.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard.Item item) {
                if (GameTypes.PCEGG.contains(gameType)) {
                    onBetKeyClick(item);
                }
            }
        });

        // Chase-count keyboard. A type 1 key either sets the count directly, when its name
        // contains 期 (that character is removed), or appends one digit. A type 2 key with an empty
        // name resets the count to "0".
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    case 1:
                        if (item.getName().contains("期")) {
                            betState.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // Appends a digit. A count of 1 followed by key 2 gives 1*10+2 = 12. A
                            // count of 11 followed by key 0 gives 110, which is over 100, so the
                            // toast is shown and the method returns with the count still 11.
                            // Integer.parseInt throws if the count or the key name is not a
                            // number.
                            int amount = Integer.parseInt(betState.getChaseCount()) * 10 + Integer.parseInt(item.getName());
                            if (amount > 100) {
                                ToastUtil.show("最大追号期数不能超过100");
                                return;
                            } else {
                                betState.setChaseCount(amount + "");
                            }
                        }

                        break;
                    case 2:
                        if (item.getName().isEmpty()) {
                            betState.setChaseCount("0");
                        }
                        break;
                }

                // Every key that reaches this point enables send and rewrites the input as label +
                // amount + "/" + chase count. For example, label "A/", amount "50" and count "3"
                // give "A/50/3". The refused case above returns before this and leaves the text
                // unchanged.
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView()
                         .getInputView()
                         .setText(betState.getLabel() + betState.getAmount() + "/" + betState.getChaseCount());
            }
        });

        // Bet-option layout. Picking an option starts a new BetState, shows its label followed by
        // a grey hint, and opens the amount keyboard a little later.
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(final BetLayout.Bet1 bet) {
                // Maps the option type to the button index restored after the keyboard opens: "01"
                // gives 2, "02" gives 0, "03" gives 1, and any other type keeps 0.
                int i = 0;
                switch (bet.getType()) {
                    case "01":
                        i = 2;
                        break;
                    case "02":
                        i = 0;
                        break;
                    case "03":
                        i = 1;
                        break;
                }

                // i is reassigned in the switch, so it is copied into a final local that the
                // Runnable below can capture.
                final int x = i;

                // The new state is built from the option name plus "/", its bet phrase, "0" and
                // its proportion, and its chase count is then reset to "0". The trailing "/" in
                // the label is what separates the label from the amount in the input text.
                betState = new BetState(bet.getName() + "/", bet.getBetPhrase(), "0", bet.getProportion());
                betState.setChaseCount("0");
                mChatView.getChatInputView().getInputView().setText(betState.getLabel());

                // The hint is appended as styled text after the label: grey, hint-sized and normal
                // weight. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of the hint take
                // the same style.
                SpannableStringBuilder ssb = new SpannableStringBuilder("请输入投注金额");
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                TextAppearanceSpan hintSpan = new TextAppearanceSpan(
                        null,
                        Typeface.NORMAL,
                        getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                        csl,
                        null);
                ssb.setSpan(hintSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(ssb);

                // Handler on the activity's main looper. It is used below to open the keyboard 100
                // ms after this listener returns.
                Handler handler = new Handler(getActivity().getMainLooper());
                // Back from the amount keyboard: disables send, resets the bet buttons, clears the
                // chase count, and replaces the input with the grey option-selection hint.
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView().resetPcEggBetButton();
                        betState.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText("");
                        SpannableStringBuilder ssb2 = new SpannableStringBuilder("左右滑动选择游戏玩法");
                        ColorStateList csl2 = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        TextAppearanceSpan hintSpan2 = new TextAppearanceSpan(
                                null,
                                Typeface.NORMAL,
                                getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                                csl2,
                                null);
                        ssb2.setSpan(hintSpan2, 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(ssb2);
                    }
                });
                // Opening the amount keyboard and resetting the button to index x both run 100 ms
                // later on the main looper, not inside this listener.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.getChatInputView().showBetKeyBoard(true, 0);
                        mChatView.getChatInputView().getBetLayout().resetButton(x);
                    }
                }, 100);
            }
        });
    }

    /**
     * Adds this room's click and long-click handlers to the message list. Both compute a popup
     * menu type: 3 for the user's own bet in the current term, 7 for the user's own bet in another
     * term, 2 for another user's bet, and 1 for everything else or when no term is known yet.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder vh) {
                // The base class's click handling runs before the popup is built.
                handleMessageClick(vh, message);
                int type;
                if (currentTermId != null) {//判断是否同一期 可撤单，不同期 可跟注
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        // A message counts as the user's own when its sender id string equals the
                        // logged-in user id converted to a string.
                        if (message.getFromUser().getId().equals(UserManager.getInstance().getUser().getUserId() + "")) {
                            if (message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.BET_HBC) {
                                // The term number is the text between the first 第 and the first 期,
                                // as written by showUserBetInfo, for example "第12345678期…". The
                                // match uses endsWith in both directions because showUserBetInfo
                                // keeps only the last 8 characters while currentTermId may be
                                // longer. A bet text with no 第 before its first 期 throws
                                // ArrayIndexOutOfBoundsException here.
                                if (message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                                    type = 3;
                                } else {
                                    type = 7;
                                }
                            } else {
                                type = 1;//会话
                            }
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.BET_HBC) {
                                type = 2;//别人的投注
                            } else {
                                type = 1;//会话
                            }
                        }
                    } else {
                        type = 1;//会话
                    }
                } else {
                    type = 1;//会话
                }

                // Only text messages get the popup; a short click on an image message shows
                // nothing.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                                   .setListener(new PopupMenu.PopupMenuListener() {
                                       @Override
                                       public void onCopy() {
                                           // For bet messages, the text is split on the full-width
                                           // colon and only texts[1], the part between the first
                                           // and second colon, is copied. Other text types, and
                                           // texts with no such colon, are copied whole.
                                           String text = message.getText();
                                           String[] texts = text.split("：");
                                           if (texts.length > 1 && (
                                                   message.getTextType() == IMessage.TextType.BET
                                                           || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                               AppUtils.copyToClipboard(getActivity(), texts[1]);
                                           } else {
                                               AppUtils.copyToClipboard(getActivity(), text);
                                           }
                                       }

                                       @Override
                                       public void onFollow() {
                                           resendBet(message);
                                       }

                                       @Override
                                       public void onCancel() {
                                           //告诉服务器我要撤单
                                           if (message.getTextType() == IMessage.TextType.BET) {
                                               cancelBet(message.getMsgId());
                                           }
                                       }

                                       @Override
                                       public void onMore() {
                                       }
                                   })
                                   .showAtAnchor(vh.itemView.findViewById(R.id.ll_text), type);
                }
            }
        });
        // A long click computes the same menu type and shows the same text popup as a short click,
        // but without calling handleMessageClick. It also handles image messages.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(final GameMessage message, BaseMessageViewHolder vh) {
                int type;
                if (currentTermId != null) {//判断是否同一期 可撤单，不同期 可跟注
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals(UserManager.getInstance().getUser().getUserId() + "")) {
                            if (message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.BET_HBC) {
                                if (message.getText().split("期")[0].split("第")[1].endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1])) {
                                    type = 3;
                                } else {
                                    type = 7;
                                }
                            } else {
                                type = 1;//会话
                            }
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET
                                    || message.getTextType() == IMessage.TextType.BET_HBC) {
                                type = 2;//别人的投注
                            } else {
                                type = 1;//会话
                            }
                        }
                    } else {
                        type = 1;//会话
                    }
                } else {
                    type = 1;//会话
                }

                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                                   .setListener(new PopupMenu.PopupMenuListener() {
                                       @Override
                                       public void onCopy() {
                                           String text = message.getText();
                                           String[] texts = text.split("：");
                                           if (texts.length > 1 && (
                                                   message.getTextType() == IMessage.TextType.BET
                                                           || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                               AppUtils.copyToClipboard(getActivity(), texts[1]);
                                           } else {
                                               AppUtils.copyToClipboard(getActivity(), text);
                                           }
                                       }

                                       @Override
                                       public void onFollow() {
                                           // Same behaviour as resendBet: only BET messages with
                                           // stored bet data are re-submitted, always for
                                           // currentTermId.
                                           String betData = message.getBetData();
                                           if (betData != null && message.getTextType() == IMessage.TextType.BET) {
                                               submitBets(
                                                       currentTermId,
                                                       (ArrayList<BetItemBean>) JsonUtils.fromJsonType(betData, new TypeToken<List<BetItemBean>>() {}.getType()));
                                           }
                                       }

                                       @Override
                                       public void onCancel() {
                                           //告诉服务器我要撤单
                                           if (message.getTextType() == IMessage.TextType.BET) {
                                               cancelBet(message.getMsgId());
                                           }
                                       }

                                       @Override
                                       public void onMore() {
                                       }
                                   })
                                   .showAtAnchor(vh.itemView.findViewById(R.id.ll_text), type);
                }

                // For images, ZXing tries to read a QR code from the holder's bitmap. When one is
                // found, a third recognise item is added to the menu.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] items;
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) vh;
                    QRCodeReader reader = new QRCodeReader();
                    // With a null bitmap, decoding is skipped and result stays null, which gives
                    // the two-item menu.
                    Bitmap mBitmap = photoViewHolder.getmPhotoBitMap();
                    Result result = null;
                    if (mBitmap != null) {
                        int pWidth = mBitmap.getWidth();
                        int pHeight = mBitmap.getHeight();
                        // ARGB pixels are copied row by row, with a stride of pWidth, into one
                        // array of width*height ints, which is the layout RGBLuminanceSource is
                        // built from.
                        int[] pixels = new int[pWidth * pHeight];
                        mBitmap.getPixels(pixels, 0, pWidth, 0, 0, pWidth, pHeight);
                        // 新建一个RGBLuminanceSource对象
                        RGBLuminanceSource source = new RGBLuminanceSource(pWidth, pHeight, pixels);
                        // 将图片转换成二进制图片
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

                        // Decode failures are printed and leave result null. reset() in the
                        // finally block runs whether decoding succeeds or fails.
                        try {
                            result = reader.decode(binaryBitmap);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                    }

                    if (result != null) { //识别的alipay和weixin
                        items = new String[] {"删除", "保存", "识别二维码"};

                        // The third item's label depends on AppLauncher.detectQrType: 1, 2 and 3
                        // each choose a specific label, while -1 and any other value keep the
                        // generic one.
                        switch (AppLauncher.detectQrType(result.getText())) {
                            case -1:
                                break;
                            case 1:
                                items = new String[] {"删除", "保存", "识别QQ二维码"};
                                break;
                            case 2:
                                items = new String[] {"删除", "保存", "识别微信二维码"};
                                break;
                            case 3:
                                items = new String[] {"删除", "保存", "识别支付宝二维码"};
                                break;
                            default:
                                break;
                        }
                    } else {
                        items = new String[] {"删除", "保存"};
                    }

                    showImageMenu(items, message, photoViewHolder);
                }
            }
        });
    }

    /**
     * Passes the snapshot to the activity, then decides whether to post a system term message.
     * After the first load, a new term id posts a start notice 1 s later. On the first load, a
     * finished term that closed no later than App.lastUpdated posts a stopped notice; otherwise a
     * start notice is posted unless App extras or message 0 show the term was already announced.
     * Any exception is printed and swallowed.
     */
    public void updateHistory(final HistoryData historyData) {
        try {
            // The loading view is hidden even when the snapshot is null or has no current term.
            hideLoading();
            if (historyData == null || historyData.getCurrent() == null) {
                return;
            } else {
                ((DGDJRoomActivity) getActivity()).updateHistory(historyData);
            }

            // Term change after startup. currentTermId is updated at once, so later snapshots for
            // the same term do nothing; firstLoad is already false on this path.
            if (!firstLoad && !historyData.getCurrent().getTermId().equals(currentTermId)) {
                currentTermId = historyData.getCurrent().getTermId();
                firstLoad = false;
                final RecyclerView listView = mChatView.getMessageListView();
                // Runs 1000 ms later on the app's main looper. The Runnable reads the snapshot,
                // roomInfo and the activity as they are at that moment.
                new Handler(App.getInstance().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // newTermId keeps only the last 8 characters of a longer id, so
                            // "ABCDEFGHIJ" becomes "CDEFGHIJ"; ids of 8 characters or fewer are
                            // used unchanged.
                            jsonObject.put(
                                    "newTermId",
                                    historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent()
                                                                                                                                           .getTermId()
                                                                                                                                           .length() - 8, historyData.getCurrent()
                                                                                                                                                                     .getTermId()
                                                                                                                                                                     .length()) : historyData.getCurrent()
                                                                                                                                                                                            .getTermId());
                            // The minimum and maximum amounts are read from roomInfo, not from the
                            // limits carried in the snapshot.
                            jsonObject.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            jsonObject.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            jsonObject.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Stores the full term id in App extras under the group id taken from
                            // the intent. The startup branch compares against this value so that a
                            // term is not announced twice.
                            App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt(
                                    "GroupId"), historyData.getCurrent().getTermId());

                            // System message with sender id "0", a timestamp-based id, the current
                            // group id, and member "0"'s name, avatar and contact. Its text is the
                            // JSON built above, and the LOTTORYSTART type is set below.
                            final GameMessage message = new GameMessage(
                                    System.currentTimeMillis() + "",
                                    "0",
                                    "",
                                    new Date(System.currentTimeMillis()),
                                    0,
                                    jsonObject.toString(),
                                    "",
                                    0,
                                    "",
                                    getActivity().getIntent().getExtras().getInt("GroupId"),
                                    getMember("0", null).getNickName(),
                                    UserManager.getInstance().getUser().getUserId() + "",
                                    getMember("0", null).getAvatar(),
                                    null,
                                    getMember("0", null).toContactBean());
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            message.setTextType(IMessage.TextType.LOTTORYSTART);
                            message.setShowGF(true);
                            // The list counts as at the bottom when extent + offset >= range. The
                            // message is then added with true; otherwise it is added with false
                            // and the fbScroll button is made visible.
                            if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset()
                                    >= listView.computeVerticalScrollRange()) {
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
            } else if (firstLoad) {
                // Startup branch: the snapshot's term becomes current without the 1 s delayed
                // notice.
                currentTermId = historyData.getCurrent().getTermId();
                firstLoad = false;

                // The close time defaults to App.lastUpdated, so a close time that does not parse
                // gives a difference of exactly 0 below and lets isFinish alone decide.
                Date date = App.lastUpdated;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    date = sdf.parse(historyData.getCurrent().getCloseTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stopped notice only when the close time is at or before App.lastUpdated and the
                // term is finished. For example, close 10:00:00 against lastUpdated 10:00:05 gives
                // a difference of -5000 ms.
                if (date.getTime() - App.lastUpdated.getTime() <= 0L && historyData.getCurrent().isFinish()) {
                    final RecyclerView listView = mChatView.getMessageListView();
                    // This message is plain text, 【termId】已 followed by the term_stopped string,
                    // and is not given the LOTTORYSTART type.
                    final GameMessage message = new GameMessage(
                            System.currentTimeMillis() + "",
                            "0",
                            "",
                            new Date(System.currentTimeMillis()),
                            0,
                            "【" + historyData.getCurrent().getTermId() + "】已" + getString(R.string.term_stopped),
                            "",
                            0,
                            "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0", null).getNickName(),
                            UserManager.getInstance().getUser().getUserId() + "",
                            getMember("0", null).getAvatar(),
                            null,
                            getMember("0", null).toContactBean());
                    message.setShowGF(true);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset()
                            >= listView.computeVerticalScrollRange()) {
                        addMessage(message, true);
                    } else {
                        addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // When messages already exist, adapter item 0 and App extras are both checked
                    // before another start notice is posted.
                    if (msgAdapter.getItemCount() > 0) {
                        GameMessage gameMessage = msgAdapter.getItem(0);
                        final String text = "【" + historyData.getCurrent().getTermId() + "】正在" + getString(R.string.term_started) + "\n";

                        // If App extras already hold this term id for the group, the term has been
                        // announced and the method returns; the put only writes the same value
                        // back.
                        if (App.getInstance().getExtra("" + getActivity().getIntent().getExtras().getInt("GroupId")) != null && App.getInstance().getExtra(
                                "" + getActivity().getIntent().getExtras().getInt("GroupId")).equals(historyData.getCurrent().getTermId())) {
                            App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                            return;
                        }

                        // A start notice is posted only when the close time is strictly after
                        // App.lastUpdated and item 0 is not a sender-"0" message containing the 正在
                        // text. So an unfinished term whose close time is not after
                        // App.lastUpdated posts nothing on this path.
                        if (date.getTime() - App.lastUpdated.getTime() > 0
                                && (gameMessage == null
                                || !gameMessage.getFromUser().getId().equals("0")
                                || gameMessage.getText() == null
                                || !gameMessage.getText().contains(text))) {
                            final RecyclerView listView = mChatView.getMessageListView();
                            App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(
                                        "newTermId",
                                        historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent()
                                                                                                                                               .getTermId()
                                                                                                                                               .length() - 8, historyData.getCurrent()
                                                                                                                                                                         .getTermId()
                                                                                                                                                                         .length()) : historyData.getCurrent()
                                                                                                                                                                                                .getTermId());
                                jsonObject.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                                jsonObject.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                                jsonObject.put("extra", "敬请砸单");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            final GameMessage message = new GameMessage(
                                    System.currentTimeMillis() + "",
                                    "0",
                                    "",
                                    new Date(System.currentTimeMillis()),
                                    0,
                                    jsonObject.toString(),
                                    "",
                                    0,
                                    "",
                                    getActivity().getIntent().getExtras().getInt("GroupId"),
                                    getMember("0", null).getNickName(),
                                    UserManager.getInstance().getUser().getUserId() + "",
                                    getMember("0", null).getAvatar(),
                                    null,
                                    getMember("0", null).toContactBean());
                            message.setShowGF(true);

                            message.setTextType(IMessage.TextType.LOTTORYSTART);

                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset()
                                    >= listView.computeVerticalScrollRange()) {
                                addMessage(message, true);
                            } else {
                                addMessage(message, false);
                                if (fbScroll.getVisibility() != View.VISIBLE) {
                                    fbScroll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // Empty chat list: the start notice is always posted and the term is
                        // recorded in App extras, with no close-time comparison.
                        final RecyclerView listView = mChatView.getMessageListView();

                        App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), historyData.getCurrent().getTermId());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(
                                    "newTermId",
                                    historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent()
                                                                                                                                           .getTermId()
                                                                                                                                           .length() - 8, historyData.getCurrent()
                                                                                                                                                                     .getTermId()
                                                                                                                                                                     .length()) : historyData.getCurrent()
                                                                                                                                                                                            .getTermId());
                            jsonObject.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                            jsonObject.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                            jsonObject.put("extra", "敬请砸单");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        final GameMessage message = new GameMessage(System.currentTimeMillis() + "",
                                "0",
                                "",
                                new Date(System.currentTimeMillis()),
                                0,
                                jsonObject.toString(),
                                "",
                                0,
                                "",
                                getActivity().getIntent().getExtras().getInt("GroupId"),
                                getMember("0", null).getNickName(),
                                UserManager.getInstance().getUser().getUserId() + "",
                                getMember("0", null).getAvatar(),
                                null, getMember("0", null).toContactBean());
                        message.setShowGF(true);

                        message.setTextType(IMessage.TextType.LOTTORYSTART);

                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset()>= listView.computeVerticalScrollRange()) {
                            addMessage(message, true);
                        } else {
                            addMessage(message, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bets for termId and handles the reply on the main thread. Status 200 hides the
     * panel, shows a toast, passes the returned rows to the activity, scrolls to item 0 and
     * updates the balance. Status 409 calls onBetConflict, status -1010 shows nothing, and any
     * other status shows the server message. Errors are only printed.
     */
    public void submitBets(String termId, final ArrayList<BetItemBean> bets) {

        // A null or empty term id never reaches the server, which covers follow and resend
        // attempts made before the first history arrives.
        if (termId == null || termId.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }

        // The subscription is handed to addDisposable, and the reply is moved to the main thread
        // by RxSchedulers.ioToMain.
        addDisposable(apiService.placeBets(termId, bets)
                      .compose(RxSchedulers.ioToMain())
                      .subscribe(new Consumer<String>() {
                          @Override
                          public void accept(String msg) {

                              Type httpResponseType = new TypeToken<HttpResponse<GameHistoryBean>>() {}.getType();
                              // The reply arrives as a String and is parsed here into
                              // HttpResponse<GameHistoryBean>.
                              HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(msg, httpResponseType);


                              if (response.getStatus() == 200) {
                                  DGDJRoomActivity activity = (DGDJRoomActivity) getActivity();
                                  activity.hideBetPanel();
                                  showToast(getString(R.string.term_started) + "成功");

                                  List<GameHistoryBean.Data> historyBeans = new ArrayList<>();
                                  // The returned rows are copied one by one into a new list before
                                  // being passed to the activity.
                                  for (GameHistoryBean.Data b : response.getBody().getData()) {
                                      historyBeans.add(b);
                                  }
                                  activity.onBetsRefreshed(historyBeans);
                                  mChatView.getMessageListView().scrollToPosition(0);
                                  // A failure while formatting the balance is printed and does not
                                  // undo the success handling above.
                                  try {
                                      updateBalance(PriceFormatter.formatDecimal(response.getBody().getBalance()));
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }
                              } else if (response.getStatus() == 409) {
                                  onBetConflict();
                              } else if(response.getStatus()!=-1010) {
                                  showToast(response.getMessage());
                              }
                          }
                      }, new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) {
                              throwable.printStackTrace();
                          }
                      }));
    }
    /**
     * Asks the server to cancel the bet with this order id. DGDJCancelBetCallback receives this
     * fragment and the order and handles the reply.
     */
    public void cancelBet(final String order) {
        addDisposable(apiService.cancelBet(order)
                      .compose(RxSchedulers.ioToMain())
                      .subscribe(new DGDJCancelBetCallback(this, order)));
    }

    /**
     * Closes the emoji panel; any exception is printed and ignored.
     */
    public void hideEmojiView() {
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns one user's bet push into a BET chat message. The term id is shortened to its last 8
     * characters, and the items are joined as info/amount[/multiplier] separated by commas. The
     * raw items are kept as JSON bet data so the message can later be followed or resent.
     */
    public void showUserBetInfo(UserBetInfoBean userBetInfo) {
        String userBet = "";
        // The bean itself is changed, so later reads of its term id return the shortened form.
        userBetInfo.setTermId(userBetInfo.getTermId().length() > 8
                ? userBetInfo.getTermId().substring(
                userBetInfo.getTermId().length() - 8,
                userBetInfo.getTermId().length())
                : userBetInfo.getTermId());

        RecyclerView listView = mChatView.getMessageListView();
        List<UserBetInfoBean.BetDataBean> d = userBetInfo.getBetData();
        for (UserBetInfoBean.BetDataBean item : d) {
            // A trailing ".0" is removed from amounts: 50.0 becomes "50", while 12.5 stays "12.5".
            String betMoney = String.valueOf(item.getBetAmount()).endsWith(".0")
                    ? String.valueOf(item.getBetAmount()).substring(0,
                    String.valueOf(item.getBetAmount()).length() - 2)
                    : String.valueOf(item.getBetAmount());

            if (!userBet.equals("")) userBet += ",";
            userBet += item.getBetInfo() + "/" + betMoney;
            // The multiplier is appended only when it is above 1. Items A/50.0/1 and B/20.0/3 give
            // "A/50,B/20/3".
            if (item.getBetAdd() > 1) userBet += "/" + item.getBetAdd();

        }
        // The text starts with 第termId期, which the click handlers split apart to compare against
        // currentTermId.
        final String text = "第" + userBetInfo.getTermId() + "期" + "\n" + "投注内容：" + userBet;
        // The message id is the order id, and the click handlers pass it to cancelBet through
        // getMsgId. The sender and avatar come from the betting user's member record.
        GameMessage message = new GameMessage(userBetInfo.getOrderId(),
                (userBetInfo.getUserId() + ""),
                "",
                new Date(System.currentTimeMillis()),
                0,
                text,
                "",
                0,
                "",
                getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember("" + userBetInfo.getUserId(), null).getNickName(),
                UserManager.getInstance().getUser().getUserId() + "",
                getMember("" + userBetInfo.getUserId(), null).getAvatar(),
                null,
                getMember("" + userBetInfo.getUserId(), null).toContactBean());
        message.setTextType(IMessage.TextType.BET);
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // This JSON is what resendBet and the long-click follow read back as a BetItemBean list.
        message.setBetData(JsonUtils.toJson(userBetInfo.getBetData()));
        if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset()
                >= listView.computeVerticalScrollRange()) {
            addMessage(message, true);
        } else {
            addMessage(message, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Amount keyboard handler. Type 1 appends a digit, type 3 sets a preset amount, and type 2
     * holds the named function keys. Every amount that would exceed the balance shown in the
     * activity is refused with a toast and leaves betState unchanged.
     */
    public void onBetKeyClick(BetKeyBoard.Item item) {
        DragonRoomActivity activity = (DragonRoomActivity) getActivity();
        // The balance is read from the activity's tvMyMoney text with commas removed, so "1,234.5"
        // becomes 1234.5. Text that is not a number throws NumberFormatException before any key is
        // handled.
        float myMoney = Float.parseFloat(activity.tvMyMoney.getText().toString().replace(",","" ));
        switch (item.getType()) {

            case 2:
                // 充值 opens RechargeActivity. The name checks below still run but match nothing for
                // that key.
                if (item.getName().equals("充值")) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }

                // 追号 needs a positive amount first. It then disables send, appends "/" and a grey
                // hint, and opens the chase keyboard, whose listener in initChatInput fills in the
                // count.
                if (item.getName().equals("追号")) {
                    float curr = Float.parseFloat(betState.getAmount().isEmpty() ? "0" : betState.getAmount());
                    if (curr > 0) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        // Back from chase entry: enables send, sets the chase count to "0", and
                        // shows label + amount without the chase part. It also installs again the
                        // amount-back listener that returns to the option-selection hint.
                        mChatView.getChatInputView().setZuihaoBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                                betState.setChaseCount("0");
                                mChatView.getChatInputView()
                                         .getInputView()
                                         .setText(betState.getLabel() + betState.getAmount());
                                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                                        mChatView.getChatInputView().resetPcEggBetButton();
                                        betState.setChaseCount("0");
                                        mChatView.getChatInputView().getInputView().setText("");
                                        SpannableStringBuilder ssb = new SpannableStringBuilder("左右滑动选择游戏玩法");
                                        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                        TextAppearanceSpan hintSpan = new TextAppearanceSpan(
                                                null,
                                                Typeface.NORMAL,
                                                getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                                                csl,
                                                null);
                                        ssb.setSpan(hintSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        mChatView.getChatInputView().getInputView().append(ssb);
                                    }
                                });

                            }
                        });

                        mChatView.getChatInputView().getInputView().append("/");
                        mChatView.getChatInputView().showBetKeyBoard2(true, 0);
                        SpannableStringBuilder ssb = new SpannableStringBuilder("请输入追号期数");
                        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        TextAppearanceSpan hintSpan = new TextAppearanceSpan(
                                null,
                                Typeface.NORMAL,
                                getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                                csl,
                                null);
                        ssb.setSpan(hintSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(ssb);
                    } else {
                        showToast("请输入投注金额");
                    }
                } else if (item.getName().equals("加倍")) {

                    // 加倍 doubles the amount: "25" becomes 50.0 and then "50". A doubled amount
                    // above the balance is refused, and betState keeps the old amount.
                    String a = betState.getAmount().isEmpty() ? "0" : betState.getAmount();
                    float curr = Float.parseFloat(a);
                    curr = curr * 2;

                    if (curr > myMoney) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    }
                    // Float text such as "50.0" loses its ".0". From 10000000 upward,
                    // Float.toString gives forms such as "1.0E7", which do not end in ".0" and are
                    // kept as they are.
                    String textT = curr + "";
                    if(textT.endsWith(".0")){
                        textT = textT.substring(0, textT.lastIndexOf("."));
                    }
                    betState.setAmount(textT);
                    mChatView.getChatInputView()
                             .getInputView()
                             .setText(betState.getLabel() + betState.getAmount());


                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                } else if (item.getName().isEmpty()) {
                    betState.setAmount("0");
                    mChatView.getChatInputView().getInputView().setText(betState.getLabel() + betState.getAmount());
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                } else if (item.getName().equals("梭哈")) {
                    // 梭哈 copies the displayed balance text, without commas, as the amount, so it
                    // is not checked against the balance.
                    betState.setAmount(activity.tvMyMoney.getText().toString().replace(",", ""));
                    mChatView.getChatInputView().getInputView().setText(betState.getLabel() + betState.getAmount());

                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                }
                break;
            // Digit key: the new amount is old*10 + digit, so "12" followed by 5 gives 125. The
            // result is refused if it would exceed the balance.
            case 1:
                String amount = betState.getAmount();
                float curr = Float.parseFloat(amount.isEmpty() ? "0" : amount);
                curr = curr * 10;
                if (curr + Float.parseFloat(item.getName()) > myMoney) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }

                curr = curr + Float.parseFloat(item.getName());
                String fs = curr + "";
                if(fs.endsWith(".0")){
                    fs = fs.substring(0, fs.lastIndexOf("."));
                }
                betState.setAmount(fs);
                mChatView.getChatInputView().getInputView().setText(betState.getLabel() + betState.getAmount());

                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);

                break;
            // Preset keys replace the amount instead of adding to it. A name ending in 千 is
            // multiplied by 1000, so "5千" gives 5000. A name ending in 万 is multiplied by 10000,
            // so "2万" gives 20000. Any other name is parsed as a plain number.
            case 3:

                String currentText = betState.getAmount();
                float current = Float.parseFloat(currentText.isEmpty() ? "0" : currentText);
                if (item.getName().endsWith("千")) {
                    if (Float.parseFloat(item.getName().split("千")[0]) * 1000 > myMoney) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    } else {
                        current = Float.parseFloat(item.getName().split("千")[0]) * 1000;
                    }

                } else if(item.getName().endsWith("万")){
                    if (Float.parseFloat(item.getName().split("万")[0]) * 10000 > myMoney) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    } else {
                        current = Float.parseFloat(item.getName().split("万")[0]) * 10000;
                    }
                }else{
                    if (Float.parseFloat(item.getName())  > myMoney) {
                        ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                        return;
                    } else {
                        current = Float.parseFloat(item.getName());
                    }
                }
                String fsa = current + "";
                if(fsa.endsWith(".0")){
                    fsa = fsa.substring(0, fsa.lastIndexOf("."));
                }
                betState.setAmount(fsa);
                mChatView.getChatInputView().getInputView().setText(betState.getLabel() + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                break;
        }
    }

    /**
     * Stores the odds here, where they decide whether onBetButtonClick opens the panel, and also
     * forwards them to the activity.
     */
    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
        DGDJRoomActivity activity = (DGDJRoomActivity) getActivity();
        activity.setRates(rates);
    }

    /**
     * Shows a confirm dialog listing batchInfos together with the bet count and total amount. On
     * confirm, it builds one BetItemBean per map from that map's "betPhrase" value, sends the
     * items for currentTermId, and clears the activity's bet fragment.
     */
    public void showBatchBetConfirm(String[] batchInfos, int times, double totalAmount,final List<Map<String,Object>> betBeans, final int gameType, final int type, String namea) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(batchInfos);

        // times and the formatted total are put into small HTML snippets that Html.fromHtml turns
        // into styled text.
        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + times + "</font>"));

        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(totalAmount) + "</font>"));

        builder.setBetType(type);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the bets are built, so an exception below is only
                // printed after the dialog has gone.
                dialog.dismiss();
                try {
                    ArrayList<BetItemBean> bets = new ArrayList<>();
                    for (Map<String,Object> map : betBeans) {
                        String betInfo =  map.get("betPhrase").toString();
                        // each bet gets an equal share of the total amount
                        String betAmount = new StringBuilder().append(totalAmount / times).append("").toString();
                        // With a total of 100 and times 4, each item gets "25.0", the default
                        // double text. With times 0 the division gives Infinity instead of
                        // throwing. Each item is created with 1 as its last argument.
                        bets.add(
                                new BetItemBean(
                                        betInfo,
                                        betAmount,
                                        1));
                    }


                    // When betBeans is empty nothing is sent, but the bet fragment is still
                    // cleared.
                    if (bets.size() > 0) {
                        submitBets(currentTermId, bets);
                    }
                    ((DGDJRoomActivity) getActivity()).getBetFragment().clearBets();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.getDialog().show();
    }
    //本期
    public void showCurrentTerm(HistoryData.CurrentBean currentBean) {
        ((DragonRoomActivity) getActivity()).checkCurrentIssue(currentBean);
    }


    /**
     * No message actions are handled in this room.
     */
    @Override
    public void onMessageAction(int action, GameMessage msg) {
    }



    /**
     * Sends a BET message's stored bet data again as a new bet for currentTermId, whatever term
     * the message was first made for. Other text types, and messages without bet data, are
     * ignored.
     */
    @Override
    public void resendBet(GameMessage message) {
        String betData = message.getBetData();
        if (betData != null && message.getTextType() == IMessage.TextType.BET) {
            submitBets(
                    currentTermId,
                    (ArrayList<BetItemBean>) JsonUtils.fromJsonType(betData, new TypeToken<List<BetItemBean>>() {}.getType()));
        }
    }

}
