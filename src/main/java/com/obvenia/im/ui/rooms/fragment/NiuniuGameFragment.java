/*
 * Runs the chat screen of a room game in which players bid to become banker, others bet against
 * the banker, and the banker later confirms stepping down. Push messages from the parent's stream
 * arrive in onGameMessage, which moves the shared gameState and bankerId fields and swaps the
 * images on two input buttons. The click handlers read those images, and sendBetMessage reads
 * gameState, to decide whether typed or keyboard-built text becomes a banker bid, a bet or a
 * step-down request. When the screen opens, requestJoinInfo fetches the round already in progress
 * and handleJoinMessage sets the same state from it. Each network call reports a new balance or
 * shows the server's message, and chat message clicks open copy and repeat-bet menus.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;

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

import app.helper.AppUtils;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;

import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.misc.AppLauncher;
import app.misc.CommandParser;
import app.misc.ToastUtil;

import org.json.JSONObject;

import app.storage.UserManager;

/**
 * Reuses the parent fragment's chat view, message adapter, scroll button, room id, game type and
 * API service, and overrides its hooks to add this game's round rules. The game type strings "21"
 * and "27" choose between two variants: under "27" betting is a single fixed action (takeBanker),
 * while other types take an amount and a bet type through placeBet.
 */
public class NiuniuGameFragment extends DragonGameFragment {
    /**
     * Set from mChatView only while handling signal "14"; the other handlers fetch the input view
     * again or use a local variable of the same name.
     */
    private ChatInputView chatInput;
    /**
     * String form of the current banker's user id, compared with the signed-in user's id to choose
     * button images and to allow the "下庄" command. It stays null until a "14" signal or a join
     * snapshot at stage "02" sets it.
     */
    private String bankerId;
    /**
     * Round phase that sendBetMessage switches on: 1 routes text to contendBanker, 2 to placeBet,
     * 3 to quitBanker for "下庄", and 0 passes everything to the parent. Signal handlers and
     * handleJoinMessage are the only writers.
     */
    private int gameState;
    /**
     * Whole-number amount built up by the bet keyboard. It is reset to 0 when the keyboard menu is
     * dismissed and after each accepted send.
     */
    private int betAmount;
    /**
     * Text put in front of betAmount in the input box ("竞庄", "单倍" or the term_started string). The
     * keyboard's balance checks are skipped only while it equals "竞庄".
     */
    private String betPrefix;

    /**
     * Replaces the parent's binding with an empty body, so the room activity is not bound for this
     * game.
     */
    @Override
    protected void bindRoomActivity(DragonRoomActivity roomActivity) {
        // niuniu do nothing
    }

    /**
     * Runs the parent handler first, then acts only on messages whose room id and game type match
     * this fragment. The payload is parsed twice: once to read the signal type, and once as a
     * generic event whose signal data stays a JsonObject so each case can read its own fields. Any
     * exception in any case is caught at the bottom and only printed, so a missing field stops
     * that case partway through and leaves earlier UI changes in place.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);
        // Messages for another room or another game type share the stream. They fall through the
        // parent handler but change nothing here.
        if (roomId != message.getExtendBean().getRoomId() || !gameType.equals(message.getExtendBean().getGameType())) {
            return;
        }
        try {
            // The first parse only pulls the signal type. The body being null is the only reason
            // processing stops here without an exception.
            Type bsType = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
            }.getType();
            HttpResponse<BaseSignalTypeBean> csb = JsonUtils.getGson().fromJson(message.getData(), bsType);
            if (csb != null && csb.getBody() != null) {
                Type type = new TypeToken<HttpResponse<Event<JsonObject>>>() {
                }.getType();
                // The cast assumes the host activity is a NiuNiuRoomActivity; any other host
                // throws ClassCastException, which the outer catch swallows.
                NiuNiuRoomActivity ac = (NiuNiuRoomActivity) getActivity();
                Event<JsonObject> signal = ((HttpResponse<Event<JsonObject>>) JsonUtils.getGson().fromJson(message.getData(), type)).getBody();

                // Every case writes gameState and the two button images together, because the
                // click handlers and sendBetMessage read them as one state. A signal type not
                // listed leaves all state unchanged.
                switch (csb.getBody().getSignalType()) {
                    // Opens the bidding phase: state 1, the quick button becomes jing2 (which the
                    // quick click handler turns into the bid keyboard), and a 30 000 ms countdown
                    // with code 3 starts.
                    case "12":
                        gameState = 1;
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_JING_STARED);
                        ac.showStatusCountdown(3, 30000);
                        break;
                    // A bid update. It sets the same bidding state as "12" and always adds a
                    // NIUNIU_JING tip, adding a chat bubble for the bidder only in the case
                    // checked below.
                    case "13":
                        gameState = 1;
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        // The bidder's bubble is added only when the data has "times" and it
                        // equals "一"; any other value gets the tip message alone.
                        if (signal.getSignalData().has("times")) {
                            if (signal.getSignalData().get("times").getAsString().equals("一")) {
                                // The id is the current time in milliseconds as a string, so two
                                // bubbles built in the same millisecond would get the same id.
                                String messageId = System.currentTimeMillis() + "";
                                String fromId = signal.getSignalData().getAsJsonObject("user").get("userId").getAsInt() + "";
                                Date date = new Date(System.currentTimeMillis());
                                String text = "竞庄" + PriceFormatter.formatPlain(signal.getSignalData().get("amount").getAsDouble());
                                // The group id comes from the activity's launch extras. If the
                                // extras are missing this throws, and the outer catch ends
                                // handling for this signal.
                                int gId = getActivity().getIntent().getExtras().getInt("GroupId");
                                // getMember is called three times with the same id, for the
                                // nickname, avatar and contact. A null result would throw here
                                // before any message is added.
                                String fromNickName = getMember(signal.getSignalData().getAsJsonObject("user").get("userId").getAsInt() + "", null).getNickName();
                                String selfUserId = UserManager.getInstance().getCurrentUser().getUserId() + "";
                                String avatar = getMember(signal.getSignalData().getAsJsonObject("user").get("userId").getAsInt() + "", null).getAvatar();
                                ContactBean contactBean = getMember(signal.getSignalData().getAsJsonObject("user").get("userId").getAsInt() + "", null).toContactBean();
                                GameMessage msg = new GameMessage(messageId, fromId, "", date, 0, text, "", 0L, "", gId, fromNickName, selfUserId, avatar, null, contactBean);
                                msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                RecyclerView recyclerView = mChatView.getMessageListView();
                                // Checks whether the list is already at its bottom: visible extent
                                // plus scroll offset reaches the total range. For example, 800 +
                                // 1200 = 2000 against a range of 2000 counts as at the bottom, so
                                // the bubble is added with true. At 800 + 900 it is added with
                                // false and the floating scroll button is shown instead.
                                int offsetY = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                                int range = recyclerView.computeVerticalScrollRange();
                                if (offsetY >= range) {
                                    addMessage(msg, true);
                                } else {
                                    addMessage(msg, false);
                                    if (fbScroll.getVisibility() != View.VISIBLE) {
                                        fbScroll.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_JING);
                        break;
                    // The banker has been decided and betting opens: state 2 with a 30 000 ms
                    // countdown under code 2. Any open bet keyboard is closed and cleared first,
                    // so text typed in the bidding phase cannot be sent as a bet.
                    case "14": {
                        ac.showStatusCountdown(2, 30000);
                        gameState = 2;
                        chatInput = mChatView.getChatInputView();
                        EditText mInputView = chatInput.getInputView();
                        mInputView.setHint("Aa");
                        chatInput.resetPcEggBetButton();
                        // Both checks run before showBetKeyBoard3(false) below, while the keyboard
                        // may still be open. Doing them after the close would find it hidden and
                        // skip the clear and the send-button reset.
                        boolean isMenuShowing = mChatView.getChatInputView().isBetKeyboardShowing();
                        if (isMenuShowing) {
                            chatInput.getInputView().setText("");
                        }

                        boolean showSendBtn = mChatView.getChatInputView().isBetKeyboardShowing();
                        if (showSendBtn) {
                            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                            mChatView.getChatInputView().getmSendBtn().setVisibility(View.GONE);
                        }

                        setBetInputMode(false);
                        mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                        bankerId = signal.getSignalData().getAsJsonObject("banker").get("userId") + "";
                        // The banker gets xia1 and tou1. Everyone else gets jing1 and tou2, and
                        // tou2 is the only red-button image onBetButtonClick acts on, so only
                        // non-bankers can open betting.
                        if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        } else {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                        }
                        // When "direct" is "1", a bid bubble from the banker is added the same way
                        // as in case "13", with the text built from "amount".
                        if (signal.getSignalData().has("direct") && signal.getSignalData().get("direct").getAsString() != null && signal.getSignalData().get("direct").getAsString().equals("1")) {
                            String messageId = System.currentTimeMillis() + "";
                            String fromId = signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "";
                            Date date = new Date(System.currentTimeMillis());
                            String text = "竞庄" + PriceFormatter.formatPlain(signal.getSignalData().get("amount").getAsDouble());
                            int gId = getActivity().getIntent().getExtras().getInt("GroupId");
                            String fromNickName = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).getNickName();
                            String selfUserId = UserManager.getInstance().getCurrentUser().getUserId() + "";
                            String avatar = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).getAvatar();
                            ContactBean contactBean = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).toContactBean();
                            GameMessage msg = new GameMessage(messageId, fromId, "", date, 0, text, "", 0L, "", gId, fromNickName, selfUserId, avatar, null, contactBean);
                            msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            RecyclerView recyclerView = mChatView.getMessageListView();
                            int offsetY = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                            int range = recyclerView.computeVerticalScrollRange();
                            if (offsetY >= range) {
                                addMessage(msg, true);
                            } else {
                                addMessage(msg, false);
                                if (fbScroll.getVisibility() != View.VISIBLE) {
                                    fbScroll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Type "27" announces a fixed per-person bet ("betAmount") and a
                        // head-count cap ("betCount"). Other types announce a bet range and a "单倍"
                        // range from the min/max fields. Either text throws if one of its fields
                        // is absent.
                        if (gameType.equals("27")) {
                            addSystemMessage("竞庄成功❤开始" + getString(R.string.term_started) + "\n" +
                                    "————————————\n" +
                                    "坐庄庄家：" + signal.getSignalData().getAsJsonObject("banker").get("nickName").getAsString() + "\n" +
                                    "上庄金额：" + signal.getSignalData().get("amount").getAsDouble() + "\n" +
                                    getString(R.string.term_started) + "金额：" + signal.getSignalData().get("betAmount").getAsDouble() + "/人" +
                                    "\n" + "人数上限：" + signal.getSignalData().get("betCount").getAsInt() + "人" +
                                    "\n" + "————————————" +
                                    "\n" + "竞庄成功❤开始" + getString(R.string.term_started));
                        } else {
                            addSystemMessage("竞庄成功❤开始" + getString(R.string.term_started) + "\n" +
                                    "————————————\n" +
                                    "坐庄庄家：" + signal.getSignalData().getAsJsonObject("banker").get("nickName").getAsString() + "\n" +
                                    "上庄金额：" + signal.getSignalData().get("amount").getAsDouble() + "\n" +
                                    getString(R.string.term_started) + "金额：" + signal.getSignalData().get("minBetAmount").getAsDouble() + "~" + signal.getSignalData().get("maxBetAmount").getAsDouble() +
                                    "\n" + "单倍金额：" + signal.getSignalData().get("minSohaAmount").getAsDouble() + "~" + signal.getSignalData().get("maxSohaAmount").getAsDouble() +
                                    "\n" + "————————————" +
                                    "\n" + "竞庄成功❤开始" + getString(R.string.term_started));
                        }
                    }
                    break;
                    // The round was dropped. State 0 makes sendBetMessage pass text to the parent,
                    // the keyboard closes, and the server's "message" field is posted as a system
                    // line.
                    case "15":
                        gameState = 0;
                        setBetInputMode(false);
                        ac.showStatusCountdown(4, 30000);
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                        mChatView.getChatInputView().getInputView().setHint("Aa");
                        addSystemMessage(signal.getSignalData().get("message").getAsString());
                        break;
                    // Betting closes: state 0 and a countdown of 0 ms under code 2. Even
                    // non-bankers get tou1 back here, so the bet button stops opening the
                    // keyboard.
                    case "16": {
                        gameState = 0;
                        ac.showStatusCountdown(2, 0);
                        if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        } else {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        }
                        ChatInputView chatInput = mChatView.getChatInputView();
                        chatInput.getInputView().setHint("Aa");
                        chatInput.resetPcEggBetButton();
                        // As in case "14", the clear and the send-button reset must run while the
                        // keyboard is still showing, before it is closed two lines below.
                        if (mChatView.getChatInputView().isBetKeyboardShowing()) {
                            chatInput.getInputView().setText("");
                        }
                        if (mChatView.getChatInputView().isBetKeyboardShowing()) {
                            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                            mChatView.getChatInputView().getmSendBtn().setVisibility(View.GONE);
                        }
                        setBetInputMode(false);
                        mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                        chatInput.getInputView().setHint("Aa");
                        addSystemMessage("——————封盘——————\n" +
                                signal.getSignalData().get("message").getAsString());
                    }
                    break;
                    // The same banker continues for another round. It restores the betting state
                    // of case "14" but reads "bankAmount" instead of "amount" and does not update
                    // bankerId, which keeps the previous round's value.
                    case "17": {
                        gameState = 2;
                        ac.showStatusCountdown(2, 30000);
                        if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        } else {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                        }
                        if (gameType.equals("27")) {
                            addSystemMessage("继续坐庄❤开始" + getString(R.string.term_started) + "\n" +
                                    "————————————\n" +
                                    "坐庄庄家：" + signal.getSignalData().getAsJsonObject("banker").get("nickName").getAsString() + "\n" +
                                    "上庄金额：" + signal.getSignalData().get("bankAmount").getAsDouble() + "\n" +
                                    getString(R.string.term_started) + "金额：" + signal.getSignalData().get("betAmount").getAsDouble() + "/人" +
                                    "\n" + "人数上限：" + signal.getSignalData().get("betCount").getAsInt() + "人" +
                                    "\n" + "————————————" +
                                    "\n" + "继续坐庄❤开始" + getString(R.string.term_started));
                        } else {
                            addSystemMessage("继续坐庄❤开始" + getString(R.string.term_started) + "\n" +
                                    "————————————\n" +
                                    "坐庄庄家：" + signal.getSignalData().getAsJsonObject("banker").get("nickName").getAsString() + "\n" +
                                    "上庄金额：" + signal.getSignalData().get("bankAmount").getAsDouble() + "\n" +
                                    getString(R.string.term_started) + "金额：" + signal.getSignalData().get("minBetAmount").getAsDouble() + "~" + signal.getSignalData().get("maxBetAmount").getAsDouble() +
                                    "\n" + "单倍金额：" + signal.getSignalData().get("minSohaAmount").getAsDouble() + "~" + signal.getSignalData().get("maxSohaAmount").getAsDouble() +
                                    "\n" + "————————————" +
                                    "\n" + "继续坐庄❤开始" + getString(R.string.term_started));
                        }
                    }
                    break;
                    // A bet was placed by some player. The bubble is tagged NIUNIU_BET so the copy
                    // and follow menus can read the amount back out of its text.
                    case "21": {
                        gameState = 2;
                        // For type "27" the button images stay as they are, so a player whose bet
                        // already set the red button to tou1 is not offered the button again.
                        if (!gameType.equals("27")) {
                            if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                                mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                                mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                            } else {
                                mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                                mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                            }
                        }

                        RecyclerView recyclerView = mChatView.getMessageListView();
                        GameMessage message1;
                        if (!gameType.equals("27")) {
                            String messageId = System.currentTimeMillis() + "";
                            String fromId = signal.getSignalData().get("userId").getAsInt() + "";
                            Date date = new Date(System.currentTimeMillis());
                            // Builds text such as "投注内容：单倍/100" when betType is "02", or uses the
                            // term_started string before the slash otherwise (taking "100" as
                            // formatPlain's output for amount 100). The copy handler later splits
                            // on "：" and drops "/", giving "单倍100".
                            String text = "投注内容：" + (signal.getSignalData().get("betType").getAsString().equals("02") ? ("单倍/" + PriceFormatter.formatPlain(signal.getSignalData().get("amount").getAsDouble())) : ((getString(R.string.term_started) + "/" + PriceFormatter.formatPlain(signal.getSignalData().get("amount").getAsDouble()))));
                            int gId = getActivity().getIntent().getExtras().getInt("GroupId");
                            String fromNickName = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).getNickName();
                            String selfUserId = UserManager.getInstance().getCurrentUser().getUserId() + "";
                            String avatar = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).getAvatar();
                            ContactBean contactBean = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).toContactBean();
                            message1 = new GameMessage(messageId, fromId, "", date, 0, text, "", 0L, "", gId, fromNickName, selfUserId, avatar, null, contactBean);
                        } else {
                            String messageId = System.currentTimeMillis() + "";
                            String fromId = signal.getSignalData().get("userId").getAsInt() + "";
                            Date date = new Date(System.currentTimeMillis());
                            // Type "27" always labels the bet with the term_started string,
                            // because that variant has no "单倍" bet.
                            String text = "投注内容：" + getString(R.string.term_started) + "/" + PriceFormatter.formatPlain(signal.getSignalData().get("amount").getAsDouble());
                            int gId = getActivity().getIntent().getExtras().getInt("GroupId");
                            String fromNickName = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).getNickName();
                            String selfUserId = UserManager.getInstance().getCurrentUser().getUserId() + "";
                            String avatar = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).getAvatar();
                            ContactBean contactBean = getMember(signal.getSignalData().get("userId").getAsInt() + "", null).toContactBean();
                            message1 = new GameMessage(messageId, fromId, "", date, 0, text, "", 0L, "", gId, fromNickName, selfUserId, avatar, null, contactBean);
                        }

                        message1.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        message1.setTextType(IMessage.TextType.NIUNIU_BET);
                        int offsetY = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                        int range = recyclerView.computeVerticalScrollRange();
                        if (offsetY >= range) {
                            addMessage(message1, true);
                        } else {
                            addMessage(message1, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                    // The two signals share the bidding-state reset. Only "18" also posts a "下庄"
                    // bubble from the outgoing banker before the NIUNIU_USER_DOWN tip.
                    case "18":
                    case "24":
                        ac.showStatusCountdown(3, 30000);
                        gameState = 1;
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        // This reads the type from the second parse. It holds the same value the
                        // switch used, so the bubble appears only for "18".
                        if (signal.getSignalType().equals("18")) {
                            String messageId = System.currentTimeMillis() + "";
                            String fromId = signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "";
                            Date date = new Date(System.currentTimeMillis());
                            String text = "下庄";
                            int gId = getActivity().getIntent().getExtras().getInt("GroupId");
                            String fromNickName = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).getNickName();
                            String selfUserId = UserManager.getInstance().getCurrentUser().getUserId() + "";
                            String avatar = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).getAvatar();
                            ContactBean contactBean = getMember(signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() + "", null).toContactBean();
                            GameMessage msg = new GameMessage(messageId, fromId, "", date, 0, text, "", 0L, "", gId, fromNickName, selfUserId, avatar, null, contactBean);
                            msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            RecyclerView recyclerView = mChatView.getMessageListView();
                            int offsetY = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                            int range = recyclerView.computeVerticalScrollRange();
                            if (offsetY >= range) {
                                addMessage(msg, true);
                            } else {
                                addMessage(msg, false);
                                if (fbScroll.getVisibility() != View.VISIBLE) {
                                    fbScroll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_USER_DOWN);
                        break;
                    // Step-down confirmation phase: state 3 with a 10 000 ms countdown under code
                    // 1. Only the banker's quick button becomes xia2, which makes the quick click
                    // call quitBanker.
                    case "19":
                        ac.showStatusCountdown(1, 10000);
                        gameState = 3;
                        try {
                            // The signed-in id goes through a string and parseInt to compare with
                            // the JSON int. A non-numeric id throws, the inner catch skips the tip
                            // as well, and state 3 has already been set.
                            if (signal.getSignalData().getAsJsonObject("banker").get("userId").getAsInt() == Integer.parseInt(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
                                mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia2);
                                mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                            }
                            addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_DOWN_TIP);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    // The round result. It returns to state 0, and the result tip is posted only
                    // when "result" is a non-empty array. Gson's getAsJsonArray returns null for
                    // an absent key, and the null test covers that.
                    case "22": {
                        gameState = 0;
                        if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        } else {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        }
                        setBetInputMode(false);
                        mChatView.getChatInputView().showBetKeyBoard3(false, 0);
                        ChatInputView chatInput = mChatView.getChatInputView();
                        chatInput.getInputView().setHint("Aa");
                        if (signal.getSignalData().getAsJsonArray("result") != null && signal.getSignalData().getAsJsonArray("result").size() > 0) {
                            addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_RESULT);
                        }
                    }
                    break;
                    // Starts bidding again with the same UI as "12" (state 1, jing2, a 30 000 ms
                    // countdown under code 3).
                    case "23":
                        ac.showStatusCountdown(3, 30000);
                        gameState = 1;
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        addTipMessage(JsonUtils.toJson(signal.getSignalData()), IMessage.TextType.NIUNIU_JING_STARED);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the parent setup first, then adds this game's two extra buttons and the bet keyboard
     * handlers to the same input view. The starting images tou1 and jing1 match neither click
     * branch, so neither button does anything until a signal or join snapshot swaps them.
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        // Clearing betAmount when the keyboard menu closes makes each new keyboard session start
        // from zero instead of from the amount left over from the last one.
        mChatView.getChatInputView().setOnMenuDismissListener(new ChatInputView.onMenuDismissListener() {
            @Override
            public void onDismissed() {
                betAmount = 0;
            }
        });
        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
        mChatView.getChatInputView().setShowRedAndQuick(true, true);
        mChatView.getChatInputView().setNiuniu(true);
        mChatView.getChatInputView().setShowMenu(false);
        // The action depends on the quick button's current image: jing2 (bidding phase) opens the
        // bid keyboard, xia2 (banker in the confirmation phase) sends a step-down at once. Any
        // other image only switches the bet input mode.
        mChatView.getChatInputView().setQuickClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBetInputMode(true);
                if (mChatView.getChatInputView().getQuickResId() == R.drawable.jing2) {
                    mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);

                    // Mode 1 of the bet keyboard is used for bids; onBetButtonClick opens mode 0
                    // for bets.
                    mChatView.getChatInputView().showBetKeyBoard3(true, 1);
                    mChatView.getMessageListView().scrollToPosition(0);
                    // The send button stays disabled until a keyboard key replaces the placeholder
                    // with prefix plus amount.
                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                    // The placeholder is real text styled grey at hint size, not an EditText hint.
                    // SPAN_EXCLUSIVE_INCLUSIVE makes characters typed at its end take the same
                    // style.
                    SpannableStringBuilder temp = new SpannableStringBuilder("请输入竞庄金额");
                    final ColorStateList color = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                    temp.setSpan(new TextAppearanceSpan(null,
                            Typeface.NORMAL,
                            getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                            color,
                            null), 0, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mChatView.getChatInputView().getInputView().setText(temp);
                    // Setting the prefix to "竞庄" turns off the balance checks in the keyboard
                    // handler below, so bids may exceed the displayed balance.
                    betPrefix = "竞庄";
                } else if (mChatView.getChatInputView().getQuickResId() == R.drawable.xia2) {
                    quitBanker();
                }
            }
        });
        mChatView.getChatInputView().setOnKeyItemClickListener3(new BetKeyBoard3.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard3.Item item) {
                // Each key press rebuilds the text as betPrefix plus betAmount. Type 1 keys append
                // a digit, type 3 keys set a preset amount, and type 2 keys change the prefix,
                // clear the amount or double it.
                DragonRoomActivity act = (DragonRoomActivity) getActivity();
                // The balance is read from the activity's displayed text with thousands commas
                // removed, for example "1,250.50" gives 1250.5. Text that is not a number makes
                // parseFloat throw, and nothing here catches it.
                float myMoney = Float.parseFloat(act.tvMyMoney.getText().toString().replace(",", ""));

                if (item.getType() == 2) {
                    // "充值" opens the recharge screen and leaves the amount and prefix unchanged.
                    if (item.getName().equals("充值")) {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                    }
                    if (item.getName().equals("" + getString(R.string.term_started))) {
                        betPrefix = getString(R.string.term_started) + "";
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);

                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    } else if (item.getName().isEmpty()) {
                        betAmount = 0;
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    } else if (item.getName().equals("单倍")) {
                        betPrefix = "单倍";
                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);

                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    } else if (item.getName().equals("加倍")) {
                        // Doubling is refused when the result would exceed the balance, unless
                        // bidding. For example, 600 with a balance of 1000 is refused, and 400
                        // becomes 800.
                        if (betAmount * 2 > myMoney && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额");
                            return;
                        }
                        betAmount = betAmount * 2;

                        mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);

                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    }


                } else if (item.getType() == 1) {
                    // Appends the key's digit as a decimal place shift. With betAmount 12 and key
                    // "5", current is 120.0 and the new amount is 125. The check uses the same
                    // sum, so 125 must not exceed the balance.
                    float current = betAmount * 10.0F;
                    if (Float.parseFloat(item.getName()) + current > myMoney && !betPrefix.equals("竞庄")) {
                        ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                        return;
                    }
                    betAmount = (int) (current + Float.parseFloat(item.getName()));
                    mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);

                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                } else if (item.getType() == 3) {

                    // Preset keys replace the amount instead of appending to it. "2千" is 2 × 1000
                    // = 2000, "1.5万" is 1.5 × 10000 = 15000, and a plain number is used as is. The
                    // cast to int drops any fraction.
                    double d;
                    float u;
                    if (item.getName().endsWith("千")) {
                        u = 1000;
                        if (Float.parseFloat(item.getName().split("千")[0]) * u > myMoney && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        }
                        d = Float.parseFloat(item.getName().split("千")[0]) * u;
                    } else if (item.getName().endsWith("万")) {
                        u = 10000;
                        if (Float.parseFloat(item.getName().split("万")[0]) * u > myMoney && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        }
                        d = Float.parseFloat(item.getName().split("万")[0]) * u;
                    } else {
                        if (Float.parseFloat(item.getName()) > myMoney && !betPrefix.equals("竞庄")) {
                            ToastUtil.show(betPrefix + "金额不能超过您的余额，请充值");
                            return;
                        }
                        d = Float.parseFloat(item.getName());
                    }

                    betAmount = (int) d;

                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                    mChatView.getChatInputView().getInputView().setText(betPrefix + betAmount);
                }
            }
        });
    }

    /**
     * Shows the seconds as given when positive; 0 or a negative value shows a dash placeholder
     * instead.
     */
    private String formatCountdown(long l) {
        return l > 0 ? l + "" : "   --  ";
    }

    /**
     * Rebuilds round state from a server snapshot of the room. Each stage value ("02", "07", "06",
     * "01", or any other) picks the gameState, button images and a countdown code (2, 4, 1, 3 or
     * 5). It then works out the remaining time from the snapshot's start time, builds a status
     * line, and posts it except in stages "02" and "01". A null snapshot does nothing.
     */
    public void handleJoinMessage(JoinMessageBean joinMessageBean) {
        if (joinMessageBean != null) {
            // Code 5 stays in effect for a stage not listed, and that path also shows the code-5
            // countdown at once with 0 ms.
            int state = 5;
            String message = "";
            NiuNiuRoomActivity activity = (NiuNiuRoomActivity) getActivity();
            // With no begin time, no state is changed and only a code-5 countdown with 0 ms is
            // shown.
            if (joinMessageBean.getBeginTime() != null) {
                // Stage "02" sets the betting phase like signal "14": state 2, bankerId from the
                // snapshot, and tou2 only for non-bankers.
                if (joinMessageBean.getStage() != null && joinMessageBean.getStage().equals("02")) {
                    /**
                     * 投注ing
                     */
                    addTipMessage(JsonUtils.toJson(joinMessageBean), IMessage.TextType.NIUNIU_BET_STARED);
                    message = getString(R.string.term_started) + "已开始,";
                    gameState = 2;
                    bankerId = joinMessageBean.getBanker() + "";
                    if ((UserManager.getInstance().getCurrentUser().getUserId() + "").equals(bankerId)) {
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia1);
                    } else {
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou2);
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing1);
                    }
                    state = 2;

                } else if (joinMessageBean.getStage() != null && joinMessageBean.getStage().equals("07")) {
                    message = message + "无人竞庄,重新竞庄";
                    state = 4;
                } else if (joinMessageBean.getStage() != null && joinMessageBean.getStage().equals("06")) {
                    // Stage "06" is the step-down confirmation phase (state 3). The banker gets
                    // xia2, and the text starts with an @mention of the banker's display name. A
                    // failed lookup is caught, leaving the mention out.
                    gameState = 3;
                    String banker_message = "";
                    try {
                        if (joinMessageBean.getBanker() == Integer.parseInt(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
                            mChatView.getChatInputView().setQuickBtnResId(R.drawable.xia2);
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        }
                        banker_message = "@" + getMember(joinMessageBean.getBanker() + "", null).getDisplayName() + " ";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    message = message + banker_message;
                    state = 1;
                } else if (joinMessageBean.getStage() != null && joinMessageBean.getStage().equals("01")) {
                    message = message + "竞庄已开始,";
                    gameState = 1;
                    mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                    mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                    state = 3;
                } else {
                    activity.showStatusCountdown(5, 0);
                }
                // The remaining time assumes a 30-second phase counted from beginTime up to
                // App.lastUpdated. The begin time is parsed as a China-locale "yyyy-MM-dd
                // HH:mm:ss" string.
                long diff = 0;
                DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date2 = null;
                try {
                    date2 = format1.parse(joinMessageBean.getBeginTime());
                    // Example: begin 10:00:00 and lastUpdated 10:00:12 give 30000 − 12000 = 18000
                    // ms, shown as 18 seconds. In stage "06" the value becomes 30000 − 18000 =
                    // 12000. Math.abs then turns any negative value into a positive one.
                    diff = 30000 - App.lastUpdated.getTime() + date2.getTime();
                    if ("06".equals(joinMessageBean.getStage()))
                        diff = 30000 - diff;
                    activity.showStatusCountdown(state, Math.abs(diff));
                    // Stages "06" and "00" get no generic countdown text. "06" instead asks for
                    // step-down confirmation within the remaining seconds.
                    if (!"06".equals(joinMessageBean.getStage()) && !"00".equals(joinMessageBean.getStage()))
                        message = message + "倒计时" + formatCountdown(Math.abs(diff) / 1000) + "秒";
                    else if ("06".equals(joinMessageBean.getStage()))
                        message = message + "请在" + formatCountdown(Math.abs(diff) / 1000) + "秒内确认下庄";
                    // For stage "01" a bidding banner is posted here. Its fields depend on whether
                    // there is a buy-out amount and whether anyone has bid yet (a null contend
                    // amount shows the minimum). This banner is the only text posted for "01",
                    // because the status line is not posted in that stage.
                    if (joinMessageBean.getStage() != null && joinMessageBean.getStage().equals("01")) {
                        message = message + "竞庄已开始,";
                        gameState = 1;
                        mChatView.getChatInputView().setQuickBtnResId(R.drawable.jing2);
                        mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);

                        if (joinMessageBean.getDirectBankerAmount() == 0) {
                            if (joinMessageBean.getContendAmount() == null) {
                                addSystemMessage("————竞庄已开始————\n" +
                                        "最低竞庄金额：" + joinMessageBean.getMinContendAmount() + "\n" +
                                        "剩余时间:" + formatCountdown(diff / 1000) + "秒" + "\n" +
                                        "————竞庄已开始————");
                            } else {
                                addSystemMessage("————竞庄已开始————\n" +
                                        "当前竞价：" + joinMessageBean.getContendAmount() + "\n" +
                                        "剩余时间:" + formatCountdown(diff / 1000) + "秒" + "\n" +
                                        "————竞庄已开始————");
                            }
                        } else {
                            addSystemMessage("————竞庄已开始————\n" +
                                    (joinMessageBean.getContendAmount() == null ? ("最低竞价：" + joinMessageBean.getMinContendAmount()) : ("当前竞价：" + joinMessageBean.getContendAmount())) + "\n" +
                                    "买断金额：" + joinMessageBean.getDirectBankerAmount() + "\n" +
                                    "剩余时间:" + formatCountdown(diff / 1000) + "秒" + "\n" +
                                    "————竞庄已开始————");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A contend amount of 0 means no bids yet, and the text shows either the buy-out
                // amount (type "27") or the room's minimum bid. A positive amount is shown as the
                // current bid, with the buy-out added for type "27".
                if (joinMessageBean.getContendAmount() != null) {
                    if (joinMessageBean.getContendAmount() == 0) {
                        message = message + (gameType.equals("27") ? ("\n抢断竞庄金额：" + PriceFormatter.formatAmountWithUnit(joinMessageBean.getDirectBankerAmount())) : ("\n最低竞庄金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalContendAmount())));
                        message = message + "\n当前无人竞庄";
                    } else {
                        message = message + ",当前竞价：" + PriceFormatter.formatAmountWithUnit(joinMessageBean.getContendAmount());
                        if (gameType.equals("27")) {
                            message = message + ",抢断竞庄金额：" + PriceFormatter.formatAmountWithUnit(joinMessageBean.getDirectBankerAmount());
                        }
                    }
                } else if (gameType.equals("27") && "01".equals(joinMessageBean.getStage())) {
                    message = message + ",最低竞庄金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalContendAmount());
                    message = message + ",抢断竞庄金额：" + PriceFormatter.formatAmountWithUnit(joinMessageBean.getDirectBankerAmount());
                }
                if (joinMessageBean.getNickName() != null && "01".equals(joinMessageBean.getStage())) {
                    message = message + ",最高出价：@" + joinMessageBean.getNickName();
                }
                // The server's message is joined with a comma only when some text already exists,
                // so an empty status never starts with a comma.
                if (joinMessageBean.getMessage() != null) {
                    message = message + ((message.isEmpty() ? "" : ",") + joinMessageBean.getMessage());
                }
                // A null stage posts nothing, and neither do stages "02" and "01", which already
                // posted their own tip or banner.
                if (joinMessageBean.getStage() != null && !joinMessageBean.getStage().equals("02") && !joinMessageBean.getStage().equals("01")) {
                    addSystemMessage(message);
                }
            } else {
                activity.showStatusCountdown(5, 0);
            }
        }
    }

    /**
     * Fetches the room's current round snapshot and passes its body to handleJoinMessage only on
     * status 200. Other statuses are dropped without a message.
     */
    @Override
    public void requestJoinInfo(String gameId, int roomId) {
        addDisposable(apiService.getJoinMessage(gameId, roomId)
                .compose(RxSchedulers.ioMain())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        Type type = new TypeToken<HttpResponse<JoinMessageBean>>() {
                        }.getType();
                        HttpResponse<JoinMessageBean> hr = JsonUtils.getGson().fromJson(data, type);
                        if (hr.getStatus() == 200) {
                            handleJoinMessage(hr.getBody());
                        }
                    }
                }));
    }

    /**
     * Sends a banker bid. On status 200 the new balance is read from body.balance and passed to
     * updateBalance. Status 409 calls onBetConflict, and every other status shows the server's
     * message.
     */
    public void contendBanker(String amount) {
        addDisposable(apiService.competeBanker(amount)
                .compose(RxSchedulers.ioMain())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        // The reply is parsed twice: Gson reads the status and message, then
                        // org.json reads the balance from "body". If the body has no numeric
                        // "balance" the exception is caught and the balance is left unchanged.
                        HttpResponse hr = JsonUtils.getGson().fromJson(data, HttpResponse.class);
                        if (hr.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("body"));
                                Double balance = jsonObject1.getDouble("balance");
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else if (hr.getStatus() == 405) {
                            showToast(hr.getMessage());
                        } else if (hr.getStatus() == 409) {
                            onBetConflict();
                        } else if (hr.getStatus() == -1020) {
                            showToast(hr.getMessage());
                        } else if (hr.getStatus() == -1009) {
                            showToast(hr.getMessage());
                        } else {
                            showToast(hr.getMessage());
                        }

                    }

                }));
    }

    /**
     * Sends the banker's step-down request. The success path refreshes the balance and confirms
     * with a toast, 409 calls onBetConflict, and any other status shows the server's message.
     */
    public void quitBanker() {
        addDisposable(apiService.quitBanker()
                .compose(RxSchedulers.ioMain())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        HttpResponse hr = JsonUtils.getGson().fromJson(data, HttpResponse.class);
                        if (hr.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("body"));
                                Double balance = jsonObject1.getDouble("balance");
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            showToast("下庄成功");
                        } else if (hr.getStatus() == 405) {
                            showToast(hr.getMessage());
                        } else if (hr.getStatus() == 409) {
                            onBetConflict();
                        } else {
                            showToast(hr.getMessage());
                        }
                    }
                }));
    }

    /**
     * Places the fixed bet used by game type "27", which takes no amount. After success the red
     * button becomes tou1, so onBetButtonClick no longer acts until a signal sets tou2 again.
     */
    public void takeBanker() {
        addDisposable(apiService.placeTraditionalNiuniuBet()
                .compose(RxSchedulers.ioMain())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        HttpResponse hr = JsonUtils.getGson().fromJson(data, HttpResponse.class);
                        if (hr.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("body"));
                                Double balance = jsonObject1.getDouble("balance");
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            showToast(getString(R.string.term_started) + "成功");
                            mChatView.getChatInputView().setRedBtnResId(R.drawable.tou1);
                        } else if (hr.getStatus() == 405) {
                            showToast(hr.getMessage());
                        } else if (hr.getStatus() == 409) {
                            onBetConflict();
                        } else {
                            showToast(hr.getMessage());
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Places an amount bet. betType "02" is used for "单倍" text and "01" for the rest. On success
     * the keyboard menu is closed after the balance is updated.
     */
    public void placeBet(String amount, String betType) {
        addDisposable(apiService.placeNiuniuBet(amount, betType)
                .compose(RxSchedulers.ioMain())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        HttpResponse hr = JsonUtils.getGson().fromJson(data, HttpResponse.class);
                        if (hr.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("body"));
                                Double balance = jsonObject1.getDouble("balance");
                                updateBalance(PriceFormatter.formatDecimal(balance));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            mChatView.getChatInputView().dismissMenuLayout();
                            showToast(getString(R.string.term_started) + "成功");


                        } else if (hr.getStatus() == 405) {
                            showToast(hr.getMessage());
                        } else if (hr.getStatus() == 409) {
                            onBetConflict();
                        } else {
                            showToast(hr.getMessage());
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Acts only when the red button shows tou2, which signals set during betting for non-bankers.
     * Type "27" bets at once. Other types open the bet keyboard in mode 0 with the send button
     * disabled and a grey placeholder.
     */
    @Override
    protected void onBetButtonClick() {
        if (mChatView.getChatInputView().getRedBtnResId() == R.drawable.tou2) {
            if (gameType.equals("27")) {
                takeBanker();
            } else {
                mChatView.getChatInputView().showBetKeyBoard3(true, 0);
                mChatView.getMessageListView().scrollToPosition(0);
                setBetInputMode(true);
                mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                SpannableStringBuilder temp = new SpannableStringBuilder("请输入投注金额");
                final ColorStateList color = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                temp.setSpan(new TextAppearanceSpan(null,
                        Typeface.NORMAL,
                        getResources().getDimensionPixelSize(R.dimen.text_size_hint),
                        color,
                        null), 0, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().setText(temp);
                // The prefix is the term_started string, so a keyboard amount of 100 becomes that
                // string followed by "100". sendBetMessage then sends it as betType "01" unless
                // "单倍" is chosen.
                betPrefix = getString(R.string.term_started) + "";
            }
        }
    }

    @Override
    public void onMessageAction(int groupId,GameMessage message) {
        super.onMessageAction(groupId,message);
    }

    /**
     * Turns outgoing text into game calls according to gameState. A handled command returns false;
     * unhandled text, or text whose parsed amount is empty, falls through to the parent's
     * sendBetMessage.
     */
    @Override
    protected boolean sendBetMessage(String content, boolean isHandwritings) {
        // Outside the confirmation phase, a banker typing "下庄" is only told to wait for the
        // confirmation step. The text still goes on to the switch and may reach the parent as a
        // chat message.
        if (gameState != 3) {
            if (bankerId != null && bankerId.equals(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
                if (content.trim().equals("下庄")) {
                    ToastUtil.show("请在下庄确认时进行下庄操作");
                }
            }
        }
        switch (gameState) {
            case 0:
                break;
            case 1: {
                // In the bidding phase the command is parsed with mode 1. An empty result means
                // the text is not a bid and is sent as chat. A result with a decimal point is
                // refused, so only whole-number bids reach contendBanker.
                String cont = CommandParser.parseCommand(content, 1);
                if (!cont.equals("")) {
                    if (!cont.contains(".")) {
                        contendBanker(cont);
                        mChatView.getChatInputView().getInputView().setText("");
                        betAmount = 0;
                    } else {
                        ToastUtil.show("请输入整数！");
                    }
                    return false;
                }
            }
            break;
            case 2: {
                // Text containing "单倍" is sent as betType "02", and anything else as "01". Both
                // use parse mode 2 and the same whole-number rule as bids.
                if (content.contains("单倍")) {
                    String cont = CommandParser.parseCommand(content, 2);
                    if (!cont.equals("")) {
                        if (!cont.contains(".")) {
                            placeBet(CommandParser.parseCommand(content, 2), "02");
                            mChatView.getChatInputView().getInputView().setText("");
                            betAmount = 0;
                        } else {
                            ToastUtil.show("请输入整数！");
                        }
                        return false;
                    }
                } else {
                    String cont = CommandParser.parseCommand(content, 2);
                    if (!cont.equals("")) {
                        if (!cont.contains(".")) {
                            placeBet(CommandParser.parseCommand(content, 2), "01");
                            mChatView.getChatInputView().getInputView().setText("");
                            betAmount = 0;
                        } else {
                            ToastUtil.show("请输入整数！");
                        }
                        return false;
                    }
                }
            }
            break;
            case 3:
                // In the confirmation phase only text containing "下庄" is taken, and only from the
                // user whose id equals bankerId. Other users get a toast and their text is
                // dropped.
                if (content.contains("下庄")) {
                    if (bankerId == null || !bankerId.equals(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
                        ToastUtil.show("您不是庄家");
                        return false;
                    }
                    quitBanker();
                    mChatView.getChatInputView().getInputView().setText("");
                    return false;
                }
                break;
        }
        return super.sendBetMessage(content, isHandwritings);
    }

    /**
     * Adds tap and long-press menus to chat messages on top of the parent's listeners. Text
     * messages get copy and follow actions, and images long-pressed get delete, save and, when a
     * QR code is found, a scan action.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder holder) {
                handleMessageClick(holder, message);

                // Tapped bet bubbles pass 2 to showAtAnchor, and every other text message passes
                // 1.
                int offy = (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) && (message.getTextType() == IMessage.TextType.NIUNIU_BET) ? 2 : 1;
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext()).setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            try {
                                // For bet bubbles only the part after "：" is copied with slashes
                                // removed, so "投注内容：单倍/100" copies "单倍100". Text without "："
                                // throws, and the catch copies nothing.
                                String contentToCopy = message.getText();
                                if (message.getTextType() == IMessage.TextType.NIUNIU_BET) {
                                    contentToCopy = message.getText().split("：")[1].replace("/", "");
                                    AppUtils.copyToClipboard(getActivity(), contentToCopy);
                                } else {
                                    AppUtils.copyToClipboard(getActivity(), contentToCopy);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFollow() {
                            try {
                                String parsedContent;
                                // "单倍" is checked before the term_started string, so a single-bet
                                // bubble is repeated as betType "02". Only game type "21" re-bets
                                // with the parsed amount, type "27" calls takeBanker, and other
                                // types do nothing.
                                if (message.getText().contains("单倍")) {
                                    if (gameType.equals("21")) {
                                        parsedContent = CommandParser.parseCommand(message.getText().split("：")[1].replace("/", ""), 2);
                                        placeBet(parsedContent, "02");
                                    }

                                } else if (message.getText().contains("" + getString(R.string.term_started) + "")) {
                                    if (gameType.equals("21")) {
                                        parsedContent = CommandParser.parseCommand(message.getText().split("：")[1].replace("/", ""), 2);
                                        placeBet(parsedContent, "01");
                                    } else if (gameType.equals("27")) {
                                        takeBanker();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onMore() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showAtAnchor(holder.itemView.findViewById(R.id.ll_text), offy);
                }
            }
        });
        // The long-press menu matches the tap menu for copying, but its follow action goes through
        // resendBet, which applies the same rules as the tap handler.
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder holder) {
                int offy = (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) && (message.getTextType() == IMessage.TextType.NIUNIU_BET) ? 2 : 1;
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext()).setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            try {
                                String contentToCopy = message.getText();
                                if (message.getTextType() == IMessage.TextType.NIUNIU_BET) {
                                    contentToCopy = message.getText().split("：")[1].replace("/", "");
                                    AppUtils.copyToClipboard(getActivity(), contentToCopy);
                                } else {
                                    AppUtils.copyToClipboard(getActivity(), contentToCopy);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFollow() {
                            resendBet(message);
                        }

                        @Override
                        public void onMore() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).showAtAnchor(holder.itemView.findViewById(R.id.ll_text), offy);

                }

                // Image messages get a delete/save list. The holder is cast to PhotoViewHolder to
                // get the displayed bitmap, which is then scanned for a QR code.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] options = new String[]{"删除", "保存"};
                    PhotoViewHolder ph = (PhotoViewHolder) holder;
                    com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
                    Bitmap mPhotoBitMap = ph.getmPhotoBitMap();
                    // The QR reader runs on the UI thread over every pixel; only the decode errors
                    // it declares are caught. reader.reset() in finally runs even when no code is
                    // found.
                    if (mPhotoBitMap != null) {
                        // 尝试识别图片中的二维码
                        int picWidth = mPhotoBitMap.getWidth();
                        int picHeight = mPhotoBitMap.getHeight();
                        // One int per pixel, filled row by row with stride equal to the width,
                        // which is the layout RGBLuminanceSource expects.
                        int[] pix = new int[picWidth * picHeight];
                        mPhotoBitMap.getPixels(pix, 0, picWidth, 0, 0, picWidth, picHeight);
                        RGBLuminanceSource source = new RGBLuminanceSource(picWidth, picHeight, pix);
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                        Result recognizeResult = null;
                        try {
                            recognizeResult = reader.decode(bitmap);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        // Once a code is decoded, the third option's label depends on
                        // detectQrType: -1, 1, 2 or 3 each pick a label, and any other value keeps
                        // the generic label set just above.
                        if (recognizeResult != null) {
                            options = new String[]{"删除", "保存", "识别二维码"};
                            int t = AppLauncher.detectQrType(recognizeResult.getText());
                            switch (t) {
                                case -1:
                                    options = new String[]{"删除", "保存", "识别二维码"};
                                    break;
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
                    // A missing bitmap or a failed decode still shows the two-item menu.
                    showImageMenu(options, message, ph);
                }
            }
        });
    }

    /**
     * Repeats a bet from a chat bubble's text, using the same split on "：" and mode 2 parse as the
     * tap menu. Errors from unexpected text are caught and printed.
     */
    @Override
    public void resendBet(GameMessage message) {
        try {
            String parsedContent;
            if (message.getText().contains("单倍")) {
                if (gameType.equals("21")) {
                    parsedContent = CommandParser.parseCommand(message.getText().split("：")[1].replace("/", ""), 2);
                    placeBet(parsedContent, "02");
                }

            } else if (message.getText().contains("" + getString(R.string.term_started) + "")) {
                if (gameType.equals("21")) {
                    parsedContent = CommandParser.parseCommand(message.getText().split("：")[1].replace("/", ""), 2);
                    placeBet(parsedContent, "01");
                } else if (gameType.equals("27")) {
                    takeBanker();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
