/*
 * Runs the chat-room screen of a banker-based round game on top of DragonGameFragment. It reacts
 * to server game signals, switches the input buttons and keypad between bidding, betting and
 * stepping-down phases, and sends the user's bids and bets to the API. Pushed signals arrive in
 * onGameMessage, which sets gameStage and bankerId, swaps the red and quick button icons, starts
 * countdowns on NiuNiuRoomActivity and inserts system, bet, result and GIF messages.
 * sendBetMessage reads that same state to decide whether typed text becomes a bid, a bet or a
 * step-down request. The keypad listener builds betAmount and betPrefix into the input text, and
 * requestJoinInfo seeds the round state from the join-info response.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard3;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.PhotoViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.JoinMessageBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.NiuNiuRoomActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;

import app.misc.AppLauncher;
import app.misc.CommandParser;
import app.misc.ToastUtil;

import app.storage.UserManager;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Keeps its own round state in the four fields below. mChatView, apiService, roomId, gameType,
 * fbScroll, msgAdapter and the addMessage helpers are not declared here, so they come from
 * DragonGameFragment.
 */
public class NoWaterNiuniuGameFragment extends DragonGameFragment{

    /**
     * Phase number written only by onGameMessage and handleJoinMessage. Values 1, 2 and 3 each
     * select a branch in sendBetMessage, while 0 sends everything to the base class. It stays 0
     * until the first signal or join info arrives.
     */
    private  int gameStage;
    /**
     * Banker's user id kept as a decimal string so it can be compared with "" + the current user
     * id. It stays null until signal "14" or a join with stage "02" sets it. Signals "16", "17",
     * "21" and "22" call equals on the user-id string rather than on this field, so a null value
     * counts as not being the banker.
     */
    private  String bankerId;
    /**
     * Whole amount built up on the bet keypad and shown after betPrefix in the input field. It is
     * reset to 0 after a bid or bet is sent, when the menu is dismissed, and by the keypad key
     * with an empty name.
     */
    private int betAmount;
    /**
     * Label placed before betAmount in the input text. onBetButtonClick and the keypad key of the
     * same name set it to the term_started string, the 单倍 key sets "单倍", and the quick button sets
     * "竞庄". While it equals "竞庄", every keypad balance check is skipped.
     */
    private String betPrefix;

    /**
     * Intercepts outgoing text according to gameStage. Returning false means the text was handled
     * here and the base sendBetMessage is not called. Only text that no branch consumes reaches
     * super at the end.
     */
    @Override
    protected boolean sendBetMessage(String content, boolean isAuto) {

        // When the banker types exactly 下庄 outside stage 3, this only shows a hint. It does not
        // return, so the text still goes through the stage branches below.
        if (gameStage != 3 && bankerId != null && bankerId.equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {
            if (content.trim().equals("下庄")) {
                ToastUtil.show("请在下庄确认时进行下庄操作");
            }
        }

        // In stage 1, any non-empty result from CommandParser.parseCommand(content, 1) ends the
        // call with false. A whole-number amount goes to submitBetAmount, and the input and
        // betAmount are cleared. An amount containing a decimal point, such as "12.5", only shows
        // the integer toast and sends nothing.
        if (gameStage == 1) {
            String strAmount = CommandParser.parseCommand(content, 1);
            if (!strAmount.equals("")) {
                if (!strAmount.contains(".")) {
                    submitBetAmount(strAmount);
                    mChatView.getChatInputView().getInputView().setText("");
                    betAmount = 0;
                } else {
                    ToastUtil.show("请输入整数！");
                }
                return false;
            }

        } else if (gameStage == 2) {
            // In stage 2, the multiplier code depends only on whether the text contains 单倍: "02"
            // if it does, "01" otherwise. Both go through submitDoubleBet under the same
            // whole-number rule as stage 1. Text that parses to "" falls through to the base
            // class.
            if (content.contains("单倍")) {
                String strAmount = CommandParser.parseCommand(content, 2);
                if (!strAmount.equals("")) {
                    if (!strAmount.contains(".")) {
                        submitDoubleBet(CommandParser.parseCommand(content, 2), "02");
                        mChatView.getChatInputView().getInputView().setText("");
                        betAmount = 0;
                    } else {
                        ToastUtil.show("请输入整数！");
                    }
                    return false;
                }
            } else {
                String strAmount = CommandParser.parseCommand(content, 2);
                if (!strAmount.equals("")) {
                    if (!strAmount.contains(".")) {
                        submitDoubleBet(CommandParser.parseCommand(content, 2), "01");
                        mChatView.getChatInputView().getInputView().setText("");
                        betAmount = 0;
                    } else {
                        ToastUtil.show("请输入整数！");
                    }
                    return false;
                }
            }
        } else if (gameStage == 3) {
            // In stage 3, any text containing 下庄 is consumed. A non-banker gets a toast and
            // returns before the input is cleared. The banker triggers becomeBanker, and the input
            // is cleared afterwards.
            if (content.contains("下庄")) {
                // A bankerId that is still unset counts as not being the banker.
                if (bankerId == null || !bankerId.equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {
                    ToastUtil.show("您不是庄家");
                    return false;
                } else {
                    becomeBanker();
                }
                mChatView.getChatInputView().getInputView().setText("");
                return false;
            }
        }
        // Reached by stage 0 text, by stage 1 or 2 text whose parsed amount is empty, and by stage
        // 3 text without 下庄.
        return super.sendBetMessage(content, isAuto);
    }

    /**
     * Acts only while the red button shows tou2. In this class that icon is set only for a
     * non-banker while gameStage is 2, from signals "14", "17", "21" and a join with stage "02".
     * It opens keypad mode 0, scrolls the list to position 0 and switches on bet input mode.
     */
    @Override
    protected void onBetButtonClick() {
        if(mChatView.getChatInputView().getRedBtnResId() == R.drawable.tou2){
            mChatView.getChatInputView().showBetKeyBoard3(true, 0);
            this.mChatView.getMessageListView().scrollToPosition(0);
            this.setBetInputMode(true);
            this.mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            // The send button stays disabled until a keypad press puts an amount in the field,
            // because every amount-changing keypad branch enables it again.
            this.mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
            this.mChatView.getChatInputView().getmSendBtn().setEnabled(false);
            // The prompt is written as real text, not as a hint, and a TextAppearanceSpan styles
            // it gray and hint-sized so it looks like one. The first keypad press overwrites it
            // with betPrefix + betAmount.
            SpannableStringBuilder builder = new SpannableStringBuilder("请输入投注金额");
            final ColorStateList grayColorStateList = ColorStateList
                    .valueOf(this.getResources().getColor(android.R.color.darker_gray));
            final TextAppearanceSpan textHintSpan = new TextAppearanceSpan(null, 0,
                    this.getResources().getDimensionPixelSize(R.dimen.text_size_hint), grayColorStateList, null);
            builder.setSpan(textHintSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            this.mChatView.getChatInputView().getInputView().setText(builder);
            // Sets the prefix for the following keypad presses. betAmount is not reset here, so
            // the keypad continues from whatever value the last reset left.
            betPrefix = getString(R.string.term_started)+"";
        }
    }

    @Override
    public void onMessageAction(int index, GameMessage gameMessage) {
        super.onMessageAction(index, gameMessage);
    }

    /**
     * Sends apiService.quitBanker through the RxSchedulers.io() composition and handles the string
     * response. It is called from stage 3 text containing 下庄 and from the quick button while it
     * shows xia2.
     */
    public void becomeBanker(){
        addDisposable(apiService.quitBanker()
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        // The response is read twice. Gson supplies status and message, then
                        // org.json reads balance from the "body" field. If reading the balance
                        // throws, the error is only printed, and the success toast still appears.
                        HttpResponse result = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        if (result.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                //获得body的String 用JSONObject再次解析
                                JSONObject body = new JSONObject(jsonObject.getString("body"));
                                Double balance = body.getDouble("balance");
                                // 显示余额---------------------------------------------------
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下庄成功");
                        } else if(result.getStatus() == 405){
                            showToast(result.getMessage());
                        } else if (result.getStatus() == 409) {
                            onBetConflict();
                        } else{
                            showToast(result.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * Sends the bid amount string from stage 1 to apiService.competeBanker. On status 200 it
     * refreshes the shown balance and shows no toast. Statuses 405, -1020, -1009 and every other
     * failure show the server message, and only 409 goes to onBetConflict.
     */
    public void submitBetAmount(String strAmount){
        addDisposable(apiService.competeBanker(strAmount)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse result = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        if (result.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject body = new JSONObject(jsonObject.getString("body"));
                                Double balance = body.getDouble("balance");
                                // 显示余额---------------------------------------------------
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (result.getStatus() == 405) {
                            showToast(result.getMessage());
                        } else if (result.getStatus() == 409) {
                            onBetConflict();
                        } else if (result.getStatus() == -1020) {
                            showToast(result.getMessage());
                        } else if (result.getStatus() == -1009) {
                            showToast(result.getMessage());
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * Places a stage 2 bet through apiService.placeNiuniuBet with code "01" or "02", as chosen by
     * sendBetMessage or resendBet. On status 200 it updates the balance, closes the input menu
     * layout and toasts term_started + "成功". Errors in the stream itself are printed by the second
     * consumer.
     */
    public void submitDoubleBet(String strAmount,String strDoubleCode){
        addDisposable(apiService.placeNiuniuBet(strAmount, strDoubleCode)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse result = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        if (result.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject body = new JSONObject(jsonObject.getString("body"));
                                Double balance = body.getDouble("balance");
                                // 显示余额---------------------------------------------------
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mChatView.getChatInputView().dismissMenuLayout();
                            showToast(getString(R.string.term_started)+"成功");
                        } else if (result.getStatus() == 405) {
                            showToast(result.getMessage());
                        } else if (result.getStatus() == 409) {
                            onBetConflict();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                }, Throwable::printStackTrace)
        );
    }

    /**
     * Applies the join-info body that requestJoinInfo passes on status 200. Round state and
     * buttons change only when beginTime is present and stage is "02". With no beginTime, the
     * activity gets status 5 with zero time. A begin time with any other stage changes nothing.
     */
    public void handleJoinMessage(JoinMessageBean joinData){
        if (null != joinData) {
            if (joinData.getBeginTime() != null) {
                if (joinData.getStage() != null && joinData.getStage().equals("02")) {
                    gameStage = 2;
                    // The banker is stored in the same string form the signal handlers use. The
                    // banker then gets xia1/tou1, and others get jing1/tou2, so only non-bankers
                    // can open the bet keypad.
                    bankerId = joinData.getBanker()+"";

                    if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    } else {
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    }
                    String currentTime = "";
                    try {
                        // Remaining time is beginTime + 30000 ms minus App.lastUpdated. Example:
                        // begin 12:00:00 and lastUpdated 12:00:12 give 18000 ms, so the countdown
                        // is 18000 and the text says 18 秒. If parsing throws ParseException, the
                        // countdown and welcome message are skipped, but the button icons above
                        // are already set.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        Date beginTime = simpleDateFormat.parse(joinData.getBeginTime());
                        long timeDiff = beginTime.getTime() + 30000 - App.lastUpdated.getTime();
                        if(joinData.getStage().equals("06")){
                            timeDiff = 30000 - timeDiff;
                        }

                        // Math.abs turns a negative difference into a positive one. For example,
                        // lastUpdated 5 s past the 30 s window gives -5000, and the countdown
                        // shows 5000.
                        long countdown = Math.abs(timeDiff);
                        ((NiuNiuRoomActivity) getActivity()).showStatusCountdown(2, countdown);

                        if(joinData.getStage().equals("06") || joinData.getStage().equals("00")) {
                            currentTime = "";
                        }else{
                            // The welcome text combines the session id, the remaining seconds
                            // (integer division, so 18500 ms reads 18), and the minimum and
                            // maximum bet and single amounts, each followed by the site name.
                            currentTime = getSessionId() + "❤欢迎您\n—————————————\n"
                                        +getString(R.string.term_started)+"已开始，倒计时" + Math.abs(timeDiff) / 1000
                                        + "秒\n—————————————\n"
                                        +"最低"+getString(R.string.term_started)+"金额："
                                        +joinData.getMinBetAmount() + App.getInstance().getSiteName()
                                        + "\n最高"+getString(R.string.term_started)+"金额："
                                        +joinData.getMaxBetAmount() + App.getInstance().getSiteName()
                                        + "\n最低单倍金额："
                                        +joinData.getMinSohaAmount() + App.getInstance().getSiteName()
                                        + "\n最高单倍金额："
                                        +joinData.getMaxSohaAmount() + App.getInstance().getSiteName();

                        }
                        addSystemMessage(currentTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ((NiuNiuRoomActivity) getActivity()).showStatusCountdown(5, 0);
            }
        }
    }

    /**
     * The base class handles the message first. The checks below drop messages meant for another
     * room id or game type.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper gameMessageWrapper) {
        super.onGameMessage(gameMessageWrapper);

        if (roomId != gameMessageWrapper.getExtendBean().getRoomId()) return;
        if (!gameType.equals(gameMessageWrapper.getExtendBean().getGameType())) return;
        // The same data is parsed twice with Gson. The first pass, typed as BaseSignalTypeBean,
        // reads the signal type and stops on a null response or body. The second keeps signalData
        // as a raw JsonObject, so each case reads its own fields by name.
        Type baseType = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();
        HttpResponse<BaseSignalTypeBean> baseEventHttpResponse = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), baseType);
        if (baseEventHttpResponse == null || baseEventHttpResponse.getBody() == null)
            return;

        Type type = new TypeToken<HttpResponse<Event<JsonObject>>>() {
        }.getType();
        // Countdowns go to the activity as a status number and a duration in milliseconds.
        NiuNiuRoomActivity activity = (NiuNiuRoomActivity) getActivity();
        HttpResponse<Event<JsonObject>> eventHttpResponse = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), type);
        Event<JsonObject> event = eventHttpResponse.getBody();

        String signalType = baseEventHttpResponse.getBody().getSignalType();
        switch (signalType) {
            // Signal "12" moves to stage 1. Quick icon jing2 lets the quick button open the bid
            // keypad, and red icon tou1 leaves the bet button inert. A 30000 ms countdown with
            // status 3 starts, and the server message is shown.
            case "12":
                gameStage = 1;
                this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                addSystemMessage(event.getSignalData().get("message").getAsString());
                activity.showStatusCountdown(3, 30000);
                break;
            // Signal "13" keeps the stage 1 buttons. When "times" is 1, a bid bubble titled 竞庄
            // plus the formatted amount is inserted as sent by "userId". The server message is
            // added after that whether or not the bubble was inserted.
            case "13":
                gameStage = 1;
                this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);

                if(event.getSignalData().get("times").getAsInt() == 1) {
                    // The message id is the current time in milliseconds as text. The member for
                    // "userId" is looked up once each for nickname, avatar and contact. The local
                    // roomId from the activity intent's "GroupId" extra hides the roomId field
                    // inside this block.
                    String msgId = System.currentTimeMillis() + "";
                    String senderId = event.getSignalData().get("userId").getAsInt() + "";
                    Date date = new Date(System.currentTimeMillis());
                    String title = "竞庄" + PriceFormatter.formatPlain(event.getSignalData().get("amount").getAsDouble());
                    int roomId = getActivity().getIntent().getExtras().getInt("GroupId");

                    String senderNickName = getMember(event.getSignalData().get("userId").getAsInt() + "" , null).getNickName();
                    String senderAvata = getMember(event.getSignalData().get("userId").getAsInt() + "" , null).getAvatar();
                    ContactBean c = getMember(event.getSignalData().get("userId").getAsInt() + "" , null).toContactBean();

                    GameMessage message = new GameMessage(msgId,senderId,"",date,0, title,"", 0,"", roomId,senderNickName, UserManager.getInstance().getCurrentUser().getUserId()+"",senderAvata, null, c);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

                    RecyclerView recyclerView = mChatView.getMessageListView();
                    // The list counts as at the bottom when extent plus offset reaches the range.
                    // Example: range 2000, offset 1400 and extent 600 give 2000, so addMessage
                    // gets true. Otherwise it gets false and fbScroll is made visible. The same
                    // test is repeated for every inserted bubble below.
                    boolean isScrollToBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                    if (isScrollToBottom) {
                        this.addMessage(message, true);
                    } else {
                        this.addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "14" starts stage 2 with a 30000 ms countdown. It resets the hint, the bet
            // button, the send button and bet input mode, and closes keypad 3. The banker from the
            // signal replaces bankerId before the icons are chosen, so the icons reflect the new
            // banker.
            case "14":
                //wanjia  xiazhu
                activity.showStatusCountdown(2, 30000);

                gameStage = 2;
                ChatInputView chatInputView = mChatView.getChatInputView();
                chatInputView.getInputView().setHint("Aa");
                chatInputView.resetPcEggBetButton();
                // isBetKeyboardShowing is checked before showBetKeyBoard3(false, 0) hides the
                // keypad. So a half-typed amount is cleared and the send button restored only when
                // the keypad was open.
                if(mChatView.getChatInputView().isBetKeyboardShowing()) {
                    chatInputView.getInputView().setText("");
                }
                if (mChatView.getChatInputView().isBetKeyboardShowing()) {
                    this.mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    this.mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    this.mChatView.getChatInputView().getmSendBtn().setVisibility(View.GONE);
                }
                this.setBetInputMode(false);
                this.mChatView.getChatInputView().showBetKeyBoard3(false, 0);

                bankerId = event.getSignalData().get("banker").getAsInt()+"";
                if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                } else {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                }

                // The bid bubble for the banker is added only when "direct" is exactly "1". The
                // server message follows in every case.
                if(event.getSignalData().get("direct").getAsString() != null
                        && event.getSignalData().get("direct").getAsString().equals("1")) {
                    String msgId = System.currentTimeMillis() + "";
                    String senderId = event.getSignalData().get("banker").getAsInt() + "";
                    Date date = new Date(System.currentTimeMillis());
                    String title = "竞庄" + PriceFormatter.formatPlain(event.getSignalData().get("amount").getAsDouble());
                    int roomId = getActivity().getIntent().getExtras().getInt("GroupId");

                    String senderNickName = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).getNickName();
                    String senderAvata = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).getAvatar();
                    ContactBean c = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).toContactBean();

                    GameMessage message = new GameMessage(msgId,senderId,"",date,0, title,"", 0,"", roomId,senderNickName, UserManager.getInstance().getCurrentUser().getUserId()+"",senderAvata, null, c);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

                    RecyclerView recyclerView = mChatView.getMessageListView();
                    boolean isScrollToBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                    if (isScrollToBottom) {
                        this.addMessage(message, true);
                    } else {
                        this.addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "15" sets stage 0. Everyone gets jing1/tou1, keypad 3 closes and a 30000 ms
            // countdown with status 4 starts. With tou1 and jing1, neither button can open a
            // keypad.
            case "15":
                gameStage = 0;
                setBetInputMode(false);
                activity.showStatusCountdown(4, 30000);
                this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                this.mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                this.mChatView.getChatInputView().getInputView().setHint("Aa");
                addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "16" sets stage 0 and sends status 2 with zero time. The stored banker keeps
            // xia1 and everyone gets tou1. The input reset matches signal "14", including clearing
            // the text only when the keypad was open.
            case "16":
                gameStage = 0;
                activity.showStatusCountdown(2, 0);
                if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                } else {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                }
                chatInputView = mChatView.getChatInputView();
                chatInputView.getInputView().setHint("Aa");
                chatInputView.resetPcEggBetButton();
                if(mChatView.getChatInputView().isBetKeyboardShowing()) {
                    chatInputView.getInputView().setText("");
                }
                if (mChatView.getChatInputView().isBetKeyboardShowing()) {
                    this.mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    this.mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    this.mChatView.getChatInputView().getmSendBtn().setVisibility(View.GONE);
                }
                this.setBetInputMode(false);
                this.mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                this.mChatView.getChatInputView().getInputView().setHint("Aa");
                addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "17" returns to stage 2 with a 30000 ms countdown. It uses the stored
            // bankerId rather than a field of the signal, so the icons depend on an earlier "14"
            // or join. The limits message formats the four min/max amounts with
            // formatAmountWithUnit.
            case "17":
                //kaishi xiazhu
                activity.showStatusCountdown(2, 30000);

                gameStage = 2;
                if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                } else {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                }
                addSystemMessage(getSessionId() + "❤欢迎您\n—————————————\n♤开 始 下 注♤\n" +
                        "—————————————\n" +
                        "最低"+getString(R.string.term_started)+"金额："
                        + PriceFormatter.formatAmountWithUnit(event.getSignalData().get("minBetAmount").getAsDouble())
                        + "\n最高"+getString(R.string.term_started)+"金额："
                        + PriceFormatter.formatAmountWithUnit(event.getSignalData().get("maxBetAmount").getAsDouble())
                        + "\n最低单倍金额："
                        + PriceFormatter.formatAmountWithUnit(event.getSignalData().get("minSohaAmount").getAsDouble())
                        + "\n最高单倍金额："
                        + PriceFormatter.formatAmountWithUnit(event.getSignalData().get("maxSohaAmount").getAsDouble()));
                break;
            // Signals "18" and "24" share the return to stage 1 bidding with jing2 and a 30000 ms
            // status 3 countdown. Only "18" also inserts a 下庄 bubble from the signal's "banker"
            // user.
            case "18":
            case "24":
                //xiazhuang
                activity.showStatusCountdown(3, 30000);
                gameStage = 1;
                this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                if(event.getSignalType().equals("18")) {
                    String msgId = System.currentTimeMillis() + "";
                    String senderId = event.getSignalData().get("banker").getAsInt() + "";
                    Date date = new Date(System.currentTimeMillis());
                    int roomId = getActivity().getIntent().getExtras().getInt("GroupId");

                    String senderNickName = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).getNickName();
                    String senderAvata = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).getAvatar();
                    ContactBean c = getMember(event.getSignalData().get("banker").getAsInt() + "" , null).toContactBean();

                    String title = "下庄";

                    GameMessage message = new GameMessage(msgId,senderId,"",date,0, title,"", 0,"", roomId,senderNickName, UserManager.getInstance().getCurrentUser().getUserId()+"",senderAvata, null, c);
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);

                    RecyclerView recyclerView = mChatView.getMessageListView();
                    boolean isScrollToBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                    if (isScrollToBottom) {
                        this.addMessage(message, true);
                    } else {
                        this.addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "19" starts stage 3 with a 10000 ms status 1 countdown. Only when "banker"
            // equals the current user id does the quick icon become xia2, whose click calls
            // becomeBanker. If reading or comparing the ids throws, the catch prints it and no
            // message is added.
            case "19":
                activity.showStatusCountdown(1, 10000);
                gameStage = 3;
                try {
                    if (event.getSignalData().get("banker").getAsInt() == Integer.parseInt("" + UserManager.getInstance().getCurrentUser().getUserId())) {
                        this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia2);
                        this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        addSystemMessage(event.getSignalData().get("message").getAsString());
                    }else{
                        addSystemMessage(event.getSignalData().get("message").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Signal "21" reports a bet by "userId" and sets stage 2. For gameType "27" the button
            // icons are left unchanged.
            case "21":
                gameStage = 2;
                //wanjia  touzhu
                if(!gameType.equals("27")) {
                    if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                        this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                        this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                    } else {
                        this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                        this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                    }
                }

                //投注 文字消息 插入消息列表--------------------
                String msgId = System.currentTimeMillis() + "";
                String senderId = event.getSignalData().get("userId").getAsInt()+"";
                Date date = new Date(System.currentTimeMillis());
                // The title is "投注内容：" followed by "单倍/amount" when the server message contains
                // 单倍, otherwise term_started + "/amount". The NIUNIU_BET text type lets the click
                // menus and resendBet parse this text back.
                String title = "投注内容：" + (event.getSignalData().get("message").getAsString().contains("单倍") ?
                        "单倍/" + PriceFormatter.formatPlain(event.getSignalData().get("amount").getAsDouble()) :
                        getString(R.string.term_started)+"/" + PriceFormatter.formatPlain(event.getSignalData().get("amount").getAsDouble()));

                int roomId = getActivity().getIntent().getExtras().getInt("GroupId");

                String senderNickName = getMember(event.getSignalData().get("userId").getAsInt()+"", null).getNickName();
                String senderAvata = getMember(event.getSignalData().get("userId").getAsInt()+""  , null).getAvatar();
                ContactBean c = getMember(event.getSignalData().get("userId").getAsInt() + "", null).toContactBean();
                GameMessage message = new GameMessage(msgId,senderId,"",date,0, title,"", 0,"", roomId,senderNickName, UserManager.getInstance().getCurrentUser().getUserId()+"",senderAvata, null, c);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                message.setTextType(IMessage.TextType.NIUNIU_BET);

                RecyclerView recyclerView = mChatView.getMessageListView();
                boolean isScrollToBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                if (isScrollToBottom) {
                    this.addMessage(message, true);
                } else {
                    this.addMessage(message, false);
                    if (fbScroll.getVisibility() != View.VISIBLE) {
                        fbScroll.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Signal "22" sets stage 0 and closes the bet input. The result tip is added only when
            // "playerResults" is present and non-empty; a missing array makes getAsJsonArray
            // return null, which the check covers. The event is then posted on EventBus whether or
            // not a tip was added.
            case "22":
                gameStage = 0;
                //jiesuan
                if (("" + UserManager.getInstance().getCurrentUser().getUserId()).equals(bankerId)) {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                } else {
                    this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                }
                this.setBetInputMode(false);
                this.mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                this.mChatView.getChatInputView().getInputView().setHint("Aa");
                //结算结果 列表消息
                if (null != event.getSignalData().getAsJsonArray("playerResults")
                        && event.getSignalData().getAsJsonArray("playerResults").size() > 0) {
                    addTipMessage(JsonUtils.toJson(event.getSignalData()), IMessage.TextType.NOWATERNIUNIU_RESULT);

                }
                EventBus.getInstance().post(event);
                break;
            // Signal "23" returns to stage 1 with jing2 and a 10000 ms countdown with status 6.
            case "23":
                activity.showStatusCountdown(6, 10000);
                gameStage = 1;
                this.mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                this.mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);

                  addSystemMessage(event.getSignalData().get("message").getAsString());
                break;
            // Signal "37" adds a bet-list tip only when "betInfo" is present and non-empty.
            // gameStage and the buttons stay as they are.
            case "37":
                //投注列表  消息

                if (null != event.getSignalData().getAsJsonArray("betInfo")
                        && event.getSignalData().getAsJsonArray("betInfo").size() > 0) {
                    addTipMessage(JsonUtils.toJson(event.getSignalData()), IMessage.TextType.NOWATERNIUNIU_BETLIST);
                }
                break;
            case "38":
            case "40":
            case "41":
            case "42":
            case "43":
                //gif表情
                String giftMsgId = System.currentTimeMillis() + "";
                Date gifDate = new Date(System.currentTimeMillis());
                String giftTitle = event.getSignalData().get("url").getAsString();
                String url = event.getSignalData().get("url").getAsString();
                int giftRoomId = getActivity().getIntent().getExtras().getInt("GroupId");

                String gifSenderNickName = getMember("0", null).getNickName();
                String gifSenderAvata = getMember("0", null).getAvatar();

                ContactBean gifC = getMember("0", null).toContactBean();
                GameMessage message1 = new GameMessage(giftMsgId,"0","",gifDate,4, giftTitle, url, 0,"", giftRoomId,gifSenderNickName, UserManager.getInstance().getCurrentUser().getUserId()+"",gifSenderAvata, null, gifC);
                message1.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                message1.setImgHeight(425);
                message1.setImgWidth(425);
                message1.setShowGF(true);

                RecyclerView recyclerView1 = mChatView.getMessageListView();
                boolean isScrollToBottom1 = recyclerView1.computeVerticalScrollExtent() + recyclerView1.computeVerticalScrollOffset() >= recyclerView1.computeVerticalScrollRange();
                if (isScrollToBottom1) {
                    this.addMessage(message1, true);
                } else {
                    this.addMessage(message1, false);
                    if (fbScroll.getVisibility() != View.VISIBLE) {
                        fbScroll.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * After the base setup, this installs the listeners and the starting icons tou1 and jing1.
     * Neither icon opens a keypad until a signal changes them.
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        // Resets betAmount on menu dismiss, so the next keypad session starts from zero.
        mChatView.getChatInputView().setOnMenuDismissListener(new ChatInputView.onMenuDismissListener(){
            @Override
            public void onDismissed() {
                betAmount = 0;
            }
        });
        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        mChatView.getChatInputView().setNiuniu(true);
        mChatView.getChatInputView().setShowMenu(false);
        // Every click switches on bet input mode, whatever the icon. With jing2 it opens keypad
        // mode 1 with a bid prompt styled like a hint and sets the prefix to "竞庄", which turns off
        // balance checks. With xia2 it calls becomeBanker, and any other icon does nothing more.
        mChatView.getChatInputView().setQuickClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBetInputMode(true);
                if (mChatView.getChatInputView().getQuickResId() == R.drawable.jing2) {
                    mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
                    mChatView.getChatInputView().showBetKeyBoard3(true,1);
                    NoWaterNiuniuGameFragment.this.mChatView.getMessageListView().scrollToPosition(0);
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                    SpannableStringBuilder builder = new SpannableStringBuilder("请输入竞庄金额");
                    final ColorStateList grayColorStateList = ColorStateList
                            .valueOf(getResources().getColor(android.R.color.darker_gray));
                    final TextAppearanceSpan textHintSpan = new TextAppearanceSpan(null, 0,
                            getResources().getDimensionPixelSize(R.dimen.text_size_hint), grayColorStateList, null);
                    builder.setSpan(textHintSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mChatView.getChatInputView().getInputView().setText(builder);
                    betPrefix = "竞庄";
                } else if (mChatView.getChatInputView().getQuickResId() == R.drawable.xia2) {
                    becomeBanker();
                }

            }
        });
        // Keypad items carry a type: 2 for named action keys, 1 for single digits and 3 for preset
        // amounts. The balance is read on every press from the activity's tvMyMoney text with
        // commas removed, so "1,250.50" becomes 1250.5.
        this.mChatView.getChatInputView().setOnKeyItemClickListener3(new BetKeyBoard3.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard3.Item item) {
                Float balance = Float.parseFloat(((DragonRoomActivity)getActivity()).tvMyMoney.getText().toString().replace(",",""));
                // For type 2 keys, 充值 opens RechargeActivity. The term_started and 单倍 keys switch
                // the prefix and keep the amount, and the key with an empty name clears the amount
                // to 0.
                if(item.getType()==2){
                    if(item.getName().equals("充值")){
                        startActivity(new Intent(getActivity(), RechargeActivity.class));
                    }
                    if(item.getName().equals(getString(R.string.term_started)+"")){
                        betPrefix = getString(R.string.term_started)+"";
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    }else if(item.getName().isEmpty()){
                        betAmount = 0;
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    }else if(item.getName().equals("单倍")){
                        betPrefix = "单倍";
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    }else if(item.getName().equals("加倍")){
                        if((betAmount*2)>balance && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix+"金额不能超过您的余额");
                            return;
                        }else{
                            betAmount = betAmount*2;
                            mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                        }
                    }
                }else if(item.getType()==1){
                    //数字
                    if(((betAmount*10.0F) + Float.parseFloat(item.getName()))>balance && !betPrefix.equals("竞庄")) {
                        ToastUtil.show(betPrefix+"金额不能超过您的余额，请充值");
                        return;
                    }else{
                        // Digit keys append on the right: 12 followed by 3 gives 12 × 10 + 3 =
                        // 123. The same sum was checked against the balance above, except for
                        // "竞庄", and the cast drops any fraction.
                        betAmount = (int) ((betAmount*10.0F) + Float.parseFloat(item.getName()));
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);

                    }
                } else if (item.getType() == 3) {

                    // Preset keys replace the amount instead of adding to it. A name ending in 千
                    // is multiplied by 1000, so "5千" gives 5000. A name ending in 万 is multiplied
                    // by 10000, and any other name is read as the plain number. Each value is
                    // checked against the balance unless the prefix is "竞庄".
                    int amount = betAmount;

                    if (item.getName().endsWith("千")) {
                        if ((Float.parseFloat(item.getName().split("千")[0]) * 1000) > balance && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        } else {
                            amount = (int) (Float.parseFloat(item.getName().split("千")[0]) * 1000);
                        }
                    } else if (item.getName().endsWith("万")) {
                        if ((Float.parseFloat(item.getName().split("万")[0]) * 10000) > balance && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        } else {
                            amount = (int) (Float.parseFloat(item.getName().split("万")[0]) * 10000);
                        }
                    } else {
                        if (Float.parseFloat(item.getName()) > balance && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        } else {
                            amount = (int) (Float.parseFloat(item.getName()));
                        }
                    }
                    betAmount = amount;
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                }
            }
        });

    }

    /**
     * Fetches join info for the room. Only status 200 passes the body to handleJoinMessage, and
     * other statuses are ignored.
     */
    @Override
    public void requestJoinInfo(String roomNumber,int roomId) {
        addDisposable(apiService.getJoinMessage(roomNumber, roomId)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        Type type = new TypeToken<HttpResponse<JoinMessageBean>>() {
                        }.getType();
                        HttpResponse<JoinMessageBean> result = JsonUtils.getGson().fromJson(response, type);
                        if (result.getStatus() == 200) {
                            handleJoinMessage(result.getBody());
                        }
                    }
                })
        );
    }

    /**
     * After the base setup, this sets both the click and the long-click listener on msgAdapter.
     * Text messages get a popup anchored at ll_text. Position 2 is used for NIUNIU_BET bubbles and
     * 1 for other text.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(final GameMessage message, BaseMessageViewHolder holder) {
                // The base click handling runs before the popup is built.
                NoWaterNiuniuGameFragment.this.handleMessageClick(holder, message);
                int pos = 1;
                if((message.getMessageType()==IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType()==IMessage.MessageType.SEND_TEXT)
                        && message.getTextType()== IMessage.TextType.NIUNIU_BET)
                    pos = 2;

                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onMore() {
                                }

                                // For a NIUNIU_BET bubble, copy takes the text after the first
                                // full-width colon and removes "/", so "投注内容：单倍/100" copies
                                // "单倍100". Any exception is printed and nothing is copied.
                                @Override
                                public void onCopy() {
                                    try {
                                        String source = message.getText();
                                        if (message.getTextType() == IMessage.TextType.NIUNIU_BET) {
                                            AppUtils.copyToClipboard(getActivity(), message.getText().split("：")[1].replace("/",""));
                                        } else {
                                            AppUtils.copyToClipboard(getActivity(), source);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                // Follow re-places the bet shown in the bubble through resendBet.
                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }
                                @Override
                                public void onCancel() {
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), pos);
                }
            }

        });
        // Long click shows the same text popup as click but does not call handleMessageClick. It
        // also handles image messages below.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(final GameMessage message, BaseMessageViewHolder holder) {
                    int pos = 1;
                    if((message.getMessageType()==IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType()==IMessage.MessageType.SEND_TEXT)
                            && message.getTextType()== IMessage.TextType.NIUNIU_BET)
                        pos = 2;

                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                            || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        PopupMenu.create(getContext())
                                .setListener(new PopupMenu.PopupMenuListener() {
                                    @Override
                                    public void onMore() {
                                    }

                                    @Override
                                    public void onCopy() {
                                        try {
                                            String source = message.getText();
                                            if (message.getTextType() == IMessage.TextType.NIUNIU_BET) {
                                                AppUtils.copyToClipboard(getActivity(), message.getText().split("：")[1].replace("/",""));
                                            } else {
                                                AppUtils.copyToClipboard(getActivity(), source);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void onFollow() {
                                        resendBet(message);
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                })
                                .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), pos);

                }
                // Image messages start with a two-entry menu. A QR code decoded from the holder's
                // bitmap adds a third entry.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {

                    String menu[] = {"删除", "保存"};
                    final PhotoViewHolder holder2 = (PhotoViewHolder) holder;

                    com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
                    Bitmap qrBitmap = holder2.getmPhotoBitMap();

                    // The bitmap's ARGB pixels go through RGBLuminanceSource and HybridBinarizer
                    // into QRCodeReader.decode. Not-found, format and checksum exceptions leave
                    // result null. reset runs in finally after every attempt.
                    if (qrBitmap != null) {
                        int width = qrBitmap.getWidth();
                        int height = qrBitmap.getHeight();
                        int[] pixels = new int[width * height];
                        qrBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
                        Result result = null;
                        try {
                            result = reader.decode(bitmap);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        if(result!=null) {
                            menu = new String[]{"删除", "保存", "识别二维码"};
                            // detectQrType results 1, 2 and 3 pick a specific third label, and any
                            // other value keeps the generic 识别二维码. A null bitmap or failed decode
                            // still shows the two-entry menu.
                            switch (AppLauncher.detectQrType(result.getText())){
                                case 1:
                                    menu = new String[]{"删除", "保存", "识别QQ二维码"};
                                    break;
                                case 2:
                                    menu = new String[]{"删除", "保存", "识别微信二维码"};
                                    break;
                                case 3:
                                    menu = new String[]{"删除", "保存", "识别支付宝二维码"};
                                    break;
                               default:
                                   break;
                            }
                        }
                    }
                    showImageMenu(menu, message, holder2);
                }

            }
        });
    }

    @Override
    protected void bindRoomActivity(DragonRoomActivity activity) {

    }

    /**
     * Rebuilds a bet from bubble text in the same way as copy, for example "单倍100", and passes it
     * through CommandParser.parseCommand(..., 2). 单倍 is checked first, so such text always sends
     * code "02", and text with the term_started word sends "01". Only gameType "29" submits
     * anything, and exceptions are printed.
     */
    @Override
    public void resendBet(GameMessage message) {

        try{
            if(message.getText().contains("单倍")) {
                if (gameType.equals("29")) {
                    submitDoubleBet(CommandParser.parseCommand(message.getText().split("：")[1].replace("/",""), 2), "02");
                }
            }else if(message.getText().contains(getString(R.string.term_started)+"")){
                if(gameType.equals("29")) {
                    submitDoubleBet(CommandParser.parseCommand(message.getText().split("：")[1].replace("/",""), 2), "01");
                }else if(gameType.equals("27")) {

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
