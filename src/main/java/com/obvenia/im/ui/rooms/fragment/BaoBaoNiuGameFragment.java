/*
 * Runs the chat-room screen for a banker/player/tie (庄/闲/和) betting game. Typed or keyboard-built
 * bets are parsed and posted to the server, and server game signals are turned into chat notices,
 * countdowns and result rows. The keyboard listeners registered in initChatInput fill the shared
 * betState slip and write it into the input box in the same "side/amount" form that sendBetMessage
 * parses. A term id arrives through requestJoinInfo/onJoinMessage or through signal "31". It is
 * kept in currentTermId and in an app-wide extra keyed by roomId, so the start notice is not
 * repeated for a term already recorded for that room. Recent results are fetched on each room
 * update, and live results come from signal "33"; both are rewritten as "庄|a,闲|b" before they
 * reach the room activity.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.baobaoniubet.BaoBaoNiuBetLayout;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard2;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.PhotoViewHolder;
import cn.jiguang.imui.messages.VoiceViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.BaobaoniuResult;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.bean.HongbaocaiResultsRecentBean;
import com.obvenia.im.model.bean.JoinMessageBean;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.friends.activity.VideoActivity;
import com.obvenia.im.ui.main.activity.CircleBigImageActivity;
import com.obvenia.im.ui.rooms.activity.BaoBaoNiuRoomActivity;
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

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.misc.AppLauncher;
import app.misc.ToastUtil;

import app.callback.ResultCallback;

import app.storage.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaoBaoNiuGameFragment extends DragonGameFragment {

    /**
     * Selects the banker/player/tie parsing in sendBetMessage when it is 1. This class only ever
     * assigns 1, in onJoinMessage and on signal "31".
     */
    private int betMode = 1;
    /**
     * The slip being composed on the keyboards: play type, amount and chase count, each held as a
     * string. It is replaced whole when a play type is picked or the menu is dismissed, and empty
     * amounts are read as "0" wherever they are parsed.
     */
    private BaseGameFragment.BetSlip betState = new BaseGameFragment.BetSlip();
    /**
     * Null until a join message or signal "31" supplies a term. While it is null, bet messages get
     * menu 1 instead of menu 2 on click.
     */
    private String currentTermId;

    /**
     * Reads content as comma-separated "side/amount" entries. For example, "庄/100,闲/50" gives
     * betSum 150 and two beans, each built from (amount, side). When the content is recognised,
     * the bets are placed here and false is returned. Otherwise the text goes to the base sender
     * with needQuotation forced to true.
     */
    @Override
    protected boolean sendBetMessage(String content, boolean needQuotation) {
        if (betMode == 1) {
            Double betSum = 0d;
            List<HongBaoCaiBetBean> bets = new ArrayList<>();
            boolean format_type = false;
            // A string with no comma gives a single entry, so "和/20" is handled the same way as a
            // longer list.
            String[] split = content.split(",");
            for (String bet : split) {
                // An entry with no "/" throws on betInfo[1], and a non-numeric amount throws
                // NumberFormatException. Either one marks the content as unparsed and ends the
                // scan.
                try {
                    String[] betInfo = bet.split("/");
                    if ("庄".equals(betInfo[0]) || "闲".equals(betInfo[0]) || "和".equals(betInfo[0])) {
                        betSum += Double.parseDouble(betInfo[1]);
                        bets.add(new HongBaoCaiBetBean(betInfo[1], betInfo[0]));
                        format_type = true;
                    } else {
                        // an unrecognised entry does not stop the scan; only the last entry decides
                        format_type = false;
                    }
                } catch (Exception e) {
                    format_type = false;
                    break;
                }
            }

            // Unparsed content, for example plain chat or "庄100", is passed to the base class as
            // an ordinary message.
            if (!format_type) {
                return super.sendBetMessage(content, true);
            } else {
                // A total of exactly zero, such as "庄/0", shows the minimum-amount notice before
                // the range checks below run.
                if (betSum.equals(0d)) {
                    showToast("本轮游戏最低" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }
                // The limits apply to the total of all entries, not to each entry. With a minimum
                // of 10, "庄/5,闲/5" totals 10 and passes.
                if (betSum < roomInfo.getMinimalBetAmount()) {
                    showToast("本轮游戏最低" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    return false;
                }
                if (betSum > roomInfo.getMaximumBetAmount()) {
                    showToast("本轮游戏最高" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                    return false;
                }
                if (format_type) {
                    // Sends one request per entry, then clears the input so the same text cannot
                    // be submitted again.
                    placeBets(bets);
                    mChatView.getChatInputView().getInputView().setText("");
                    // Closes the bet menu only when it is showing and the soft keyboard is not up.
                    if (mChatView.getChatInputView().getMenuState() == View.VISIBLE && !mChatView.getChatInputView().getSoftInputState()) {
                        mChatView.getChatInputView().dismissMenuAndResetSoftMode();
                    }

                    // Returning false tells the caller that no chat message was sent, because the
                    // bets went through placeBets instead.
                    return false;
                }
            }
        }

        // Reached when betMode is not 1. The caller's needQuotation flag is kept unchanged.
        return super.sendBetMessage(content, needQuotation);
    }

    /**
     * Puts the input into bet mode with the send button disabled. It writes the grey "choose a
     * play" prompt into the input as styled text rather than as a hint, then opens the play-type
     * layout and scrolls the message list to position 0.
     */
    @Override
    protected void onBetButtonClick() {
        setBetInputMode(true);
        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
        mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder("请选择游戏玩法");
        ColorStateList textColor = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), textColor, null);
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mChatView.getChatInputView().getInputView().setText(builder);
        mChatView.getChatInputView().showBaoBaoNiuBet();

        mChatView.getMessageListView().scrollToPosition(0);
    }

    /**
     * Fetches recent results and passes the body to showRecentResults. A non-200 status only shows
     * the server message, and the loading indicator is left as it is.
     */
    public void loadRecentResults() {
        addDisposable(apiService.getBaobaoniuRecentResults()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds a HongbaocaiResultsRecentBean body instead of a generic map.
                        Type type = new TypeToken<HttpResponse<HongbaocaiResultsRecentBean>>() {
                        }.getType();

                        HttpResponse<HongbaocaiResultsRecentBean> httpResponse = JsonUtils.getGson().fromJson(json, type);
                        if (httpResponse.getStatus() != 200) {
                            showToast(httpResponse.getMessage());
                        } else {
                            HongbaocaiResultsRecentBean resultsBean = httpResponse.getBody();
                            showRecentResults(resultsBean);
                        }
                    }
                }));
    }

    /**
     * Sends one request per bet with no batching. Each response separately updates the balance and
     * shows its own toast, so a three-entry slip can show up to three success or error toasts.
     */
    public void placeBets(List<HongBaoCaiBetBean> bets) {
        for (HongBaoCaiBetBean bet : bets) {
            addDisposable(apiService.placeBaobaoniuBet(bet.getAmount(), bet.getBetNo(), null).compose(RxSchedulers.applySchedulers()).subscribe(new ResultCallback<String>() {
                @Override
                public void accept(String json) {
                    // The raw HttpResponse is used only to read the status and message; the
                    // balance is read afterwards with org.json.
                    HttpResponse httpResponse = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                    if (httpResponse.getStatus() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Reads the body as text and parses it again to reach "balance". A
                            // failure here is only logged, so the success toast below still
                            // appears.
                            JSONObject body = new JSONObject(jsonObject.getString("body"));
                            Double balance = body.getDouble("balance");
                            updateBalance(PriceFormatter.formatDecimal(balance));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        showToast(getString(R.string.term_started) + "成功");
                    } else {
                        showToast(httpResponse.getMessage());
                    }

                }
            }, Throwable::printStackTrace));
        }

    }

    /**
     * Handles the amount keyboard. Type 2 keys are actions picked by name, type 1 keys append a
     * digit, and type 3 keys are preset chips that replace the amount. The balance limit comes
     * from the activity's displayed money text with commas removed, for example "1,250.5" becomes
     * 1250.5.
     */
    public void onBetKeyClick(BetKeyBoard.Item item) {
        DragonRoomActivity activity = (DragonRoomActivity) getActivity();
        float balance = Float.parseFloat(activity.tvMyMoney.getText().toString().replace(",", ""));
        if (item.getType() == 2) {

            // This check is separate from the chain below, which then matches none of its names,
            // so opening recharge leaves the slip unchanged.
            if (item.getName().equals("充值")) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
            // Chase needs a positive amount first. Its back listener resets the chase count to "0"
            // and clears the amount before the chase keyboard opens.
            if (item.getName().equals("追号")) {
                String amount = betState.getAmount().isEmpty() ? "0" : betState.getAmount();
                if (Float.parseFloat(amount) > 0) {
                    mChatView.getChatInputView().setZuihaoBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            betState.setChaseCount("0");
                            betState.setAmount("");
                        }
                    });
                    mChatView.getChatInputView().showBetKeyBoardHongBaoCai(true, 1);
                } else {
                    showToast("请输入" + getString(R.string.bet) + "金额");
                }
            } else if (item.getName().equals("加倍")) {
                // Doubling is rejected if the result exceeds the balance, and the slip is left
                // unchanged. For example, 150 doubles to 300 and is refused with a balance of 250.
                String amountS = betState.getAmount().isEmpty() ? "0" : betState.getAmount();
                float amount = 2 * Float.parseFloat(amountS);
                if (amount > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                String testNo = 2 * Float.parseFloat(betState.getAmount().isEmpty() ? "0" : betState.getAmount()) + "";
                // Float text such as "300.0" is trimmed to "300", so whole amounts show without a
                // decimal part.
                if (testNo.endsWith(".0")) testNo = testNo.substring(0, testNo.lastIndexOf("."));
                betState.setAmount(testNo);
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            } else if (item.getName().isEmpty()) {
                // The key with an empty name resets the amount to "0" but keeps the play type in
                // the input, for example "庄/0".
                betState.setAmount("0");
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            } else if (item.getName().equals("梭哈")) {
                // All-in copies the displayed balance text with commas stripped, so the amount
                // matches the shown balance exactly.
                betState.setAmount(activity.tvMyMoney.getText().toString().replace(",", ""));
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            }
        } else if (item.getType() == 1) {
            String amountS = betState.getAmount();
            // Digit entry shifts the current amount left by one place. With "12" and the key "3",
            // 12×10 + 3 = 123, and this total is checked against the balance before it is stored.
            float amount = Float.parseFloat(amountS.isEmpty() ? "0" : amountS) * 10;
            if (amount + Float.parseFloat(item.getName()) > balance) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                return;
            }
            String amount2 = Float.parseFloat(item.getName()) + amount + "";
            // The float sum 123.0 becomes "123" after the trailing ".0" is removed.
            if (amount2.endsWith(".0")) amount2 = amount2.substring(0, amount2.lastIndexOf("."));
            betState.setAmount(amount2);
            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount());
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
        } else if (item.getType() == 3) {
            String amountS = betState.getAmount();
            float amount = Float.parseFloat(amountS.isEmpty() ? "0" : amountS);
            float amount2;
            // Chip names ending in 千 or 万 are scaled: "5千" gives 5×1000 = 5000 and "2万" gives
            // 2×10000 = 20000. Any other name is parsed as a plain number. The chip value replaces
            // the current amount instead of adding to it.
            if (item.getName().endsWith("千")) {
                if (Float.parseFloat(item.getName().split("千")[0]) * 1000 > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                float amount3 = Float.parseFloat(item.getName().split("千")[0]);
                amount2 = amount3 * 1000;
            } else if (item.getName().endsWith("万")) {
                if (Float.parseFloat(item.getName().split("万")[0]) * 10000 > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                float amount3 = Float.parseFloat(item.getName().split("万")[0]);
                amount2 = amount3 * 10000;
            } else {
                if (Float.parseFloat(item.getName()) > balance) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                } else {
                    amount2 = Float.parseFloat(item.getName());
                }
            }
            String amount3 = amount2 + "";
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            // Removes a trailing ".0" so that, for example, a 5千 chip shows as "5000" in the
            // input.
            if (amount3.endsWith(".0")) amount3 = amount3.substring(0, amount3.lastIndexOf("."));
            betState.setAmount(amount3);
            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount());
        }
    }

    /**
     * Forwards every non-null join message on the EventBus. Only stage "01" with both an end time
     * and a term id starts a term: it shows the countdown, sets betMode, and adds the opening
     * notice unless this room's extra already holds that term.
     */
    public void onJoinMessage(JoinMessageBean joinMessageBean) {
        if (joinMessageBean != null) {

            EventBus.getInstance().post(joinMessageBean);
            if (joinMessageBean.getEndTime() != null && joinMessageBean.getStage().equals("01") && joinMessageBean.getTermId() != null) {
                currentTermId = joinMessageBean.getTermId();
                String bet_term_id = currentTermId;
                // Shows only the last 8 characters of long ids. For example, a 12-character id
                // keeps characters 5 to 12, and shorter ids are shown whole.
                if (currentTermId.length() >= 8) {
                    bet_term_id = currentTermId.substring(currentTermId.length() - 8, currentTermId.length());
                }
                String s0 = "【" + bet_term_id + "】开始" + getString(R.string.term_started) + "\n最低单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()) + "\n最高单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()) + "\n敬请砸单";
                ((BaoBaoNiuRoomActivity) getActivity()).showCountdown(joinMessageBean.getEndTime(), joinMessageBean.getTermId());
                betMode = 1;
                new StringBuilder().append("hongbaocaiJoinMessageShow: ").append(App.getInstance().getExtra(roomId + "")).toString();
                // Skips the notice when the app extra for this room already equals the incoming
                // term id, which stops duplicates when the same term is announced again.
                if (!(App.getInstance().getExtra(roomId + "") != null && App.getInstance().getExtra(roomId + "").equals(joinMessageBean.getTermId()))) {
                    addSystemMessage(s0);
                } else {
                    App.getInstance().putExtra(roomId + "", joinMessageBean.getTermId());
                }
                // Records the term for this room so that a later join message or signal "31" for
                // the same term adds no second notice.
                App.getInstance().putExtra(roomId + "", currentTermId);


            }
        }
    }

    /**
     * Runs the base room update first, then reloads recent results, so each room update makes one
     * history request.
     */
    @Override
    public void onRoomUpdated(RoomBean roomBean) {
        super.onRoomUpdated(roomBean);
        loadRecentResults();
    }

    /**
     * Hides loading even when results is null. Each history item is marked BBN and its luckyNo
     * "a,b" is rewritten, for example "7,3" becomes "庄|7,闲|3". A luckyNo without a comma throws on
     * strings[1].
     */
    public void showRecentResults(HongbaocaiResultsRecentBean results) {
        hideLoading();
        if (results == null) return;
        for (int i = 0; i < results.getHistory().size(); i++) {
            HongbaocaiResultsBean item = results.getHistory().get(i);
            item.setType(HongbaocaiResultsBean.TYPE.BBN);
            String luckyNo = item.getLuckyNo();
            String[] strings = luckyNo.split(",");
            String luckyStr = "庄|" + strings[0] + ",闲|" + strings[1];
            item.setLuckyNo(luckyStr);
            // Removing and re-inserting at the same index keeps the list size and order as they
            // were.
            results.getHistory().remove(i);
            results.getHistory().add(i, item);
        }
        ((BaoBaoNiuRoomActivity) getActivity()).loadHistory(results);
    }

    @Override
    protected void onStageChanged(int position) {
        super.onStageChanged(position);
    }

    /**
     * Runs the base handler first, then acts only on messages whose extend bean matches this room
     * id and game type. The data is parsed twice: first to check that a body exists, then as a
     * typed Event<BaobaoniuResult> for the switch.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper gameMessageWrapper) {
        super.onGameMessage(gameMessageWrapper);
        if (roomId == gameMessageWrapper.getExtendBean().getRoomId()
                && gameType.equals(gameMessageWrapper.getExtendBean().getGameType())) {

            Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
            }.getType();
            HttpResponse<BaseSignalTypeBean> httpResponse = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), type);
            // An empty or unparsable payload ends handling before the second parse and before the
            // activity is used.
            if (httpResponse == null || httpResponse.getBody() == null) return;
            Type baobaoniuResultType = new TypeToken<HttpResponse<Event<BaobaoniuResult>>>() {
            }.getType();
            BaoBaoNiuRoomActivity activity = (BaoBaoNiuRoomActivity) getActivity();
            HttpResponse<Event<BaobaoniuResult>> eventResponse = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), baobaoniuResultType);
            Event<BaobaoniuResult> event = eventResponse.getBody();
            // "33" publishes a result, "34" echoes a user's bet into the chat, "31" starts a term
            // countdown, and "32" posts the closing notice with a pending result row. Any other
            // signal type is ignored.
            switch (event.getSignalType()) {
                // The result "a,b" is split into banker and player parts. The same parts become
                // the luckyNo shown in history and the play labels in the packet lines below.
                case "33": {
                    HongbaocaiResultsBean latestResult = new HongbaocaiResultsBean();
                    latestResult.setType(HongbaocaiResultsBean.TYPE.BBN);
                    latestResult.setLuckyNo(event.getSignalData().getResult());
                    String luckyNo = latestResult.getLuckyNo();
                    String[] strings = luckyNo.split(",");
                    String luckyStr = "庄|" + strings[0] + ",闲|" + strings[1];
                    latestResult.setLuckyNo(luckyStr);
                    latestResult.setTermId(event.getSignalData().getTermId());
                    if (event.getSignalData().getDesc() != null) {
                        latestResult.setDesc(event.getSignalData().getDesc());
                    }
                    String bet_term_id = event.getSignalData().getTermId();
                    if (event.getSignalData().getTermId().length() >= 8) {
                        bet_term_id = event.getSignalData().getTermId().substring(event.getSignalData().getTermId().length() - 8, event.getSignalData().getTermId().length());
                    }
                    // The header names the channel and the shortened term, using the same
                    // last-8-character rule as the join notice.
                    String resultTermId = App.getInstance().getChannel() + "❤欢迎您\n————————————\n第" + bet_term_id + "开奖结果\n————————————\n";
                    String result = resultTermId;
                    // Packet 0 is tagged 庄 with the banker part, packet 1 is tagged 闲 with the
                    // player part, and every later packet is tagged 弃 with the text 弃包. Each
                    // packet amount is parsed with Double.parseDouble before it is formatted.
                    if (event.getSignalData().getPackets() != null && event.getSignalData().getPackets().size() > 0) {
                        for (int i = 0; i < event.getSignalData().getPackets().size(); i++) {
                            String packetIndex = "(" + (i == 0 ? "庄" : i == 1 ? "闲" : "弃") + ")";
                            String playType = i < 2 ? strings[i] : "弃包";
                            result += packetIndex + "@" + event.getSignalData().getPackets().get(i).getNickName() + "    " + playType + " " + PriceFormatter.formatAmountWithUnit(Double.parseDouble(event.getSignalData().getPackets().get(i).getPacket())) + "\n";
                        }
                    }
                    // The result row is updated in the activity before the chat notice is added
                    // and the result is posted on the EventBus.
                    activity.upsertLatestResult(latestResult);
                    addSystemMessage(result + "————————————\n" + App.getInstance().getChannel() + "❤欢迎您");

                    EventBus.getInstance().post(latestResult);

                }
                break;

                // Builds "第<term>期\n<bet>内容：side/amount". The full-width colon is what onCopy
                // later splits on to copy only the bet part. betType "0" maps to 庄, "1" to 闲, and
                // any other value to 和.
                case "34": {
                    if (event.getSignalData().getMessage() != null) {
                        String bet_term_id = "";
                        String text = "";
                        if (event.getSignalData().getTermId() != null) {
                            bet_term_id = event.getSignalData().getTermId();
                            if (event.getSignalData().getTermId().length() >= 8) {
                                bet_term_id = event.getSignalData().getTermId().substring(event.getSignalData().getTermId().length() - 8, event.getSignalData().getTermId().length());
                            }
                            text += "第" + bet_term_id + "期\n" + getString(R.string.bet) + "内容：";
                        }
                        if (event.getSignalData().getBetInfo() != null) {
                            String coin="";
                            if (event.getSignalData().getBetInfo().getBetType().equals("0")){
                                coin="庄";
                            }else if(event.getSignalData().getBetInfo().getBetType().equals("1")){
                                coin="闲";
                            }else{
                                coin="和";
                            }
                            String replyText = coin+ "/" + event.getSignalData().getBetInfo().getAmount();
                            text += replyText;
                        }
                        // The id is the current time in milliseconds, and the group id comes from
                        // the activity intent's "GroupId" extra. Name, avatar and contact all come
                        // from getMember for the betting user.
                        GameMessage message = new GameMessage(System.currentTimeMillis() + "",
                                event.getSignalData().getUserId() + "", "",
                                new Date(System.currentTimeMillis()), 0, text, "", 0L, "",
                                getActivity().getIntent().getExtras().getInt("GroupId"),
                                getMember(event.getSignalData().getUserId() + "", null).getNickName(),
                                UserManager.getInstance().getUserInfo().getUserId()+"",
                                getMember(event.getSignalData().getUserId() + "", null).getAvatar(), null,
                                getMember(event.getSignalData().getUserId() + "", null).toContactBean()
                        );
                        message.setTextType(IMessage.TextType.BET_BBN);
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        // Stores the raw bet info as JSON so that resendBet and the long-click
                        // follow can place the same bet again.
                        message.setBetData(JsonUtils.toJson(event.getSignalData().getBetInfo()));
                        RecyclerView layoutManager = mChatView.getMessageListView();
                        // When the list is scrolled to its end (extent plus offset reaches the
                        // range), the message is added with true. Otherwise it is added with false
                        // and the scroll button is shown.
                        if (layoutManager.computeVerticalScrollExtent() + layoutManager.computeVerticalScrollOffset() >= layoutManager.computeVerticalScrollRange()) {
                            addMessage(message, true);
                        } else {
                            addMessage(message, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
                // Starts a term the same way onJoinMessage does. The term id must be non-null here
                // because its length is read, but the countdown starts only when an end time is
                // also present.
                case "31": {
                    betMode = 1;
                    currentTermId = event.getSignalData().getTermId();
                    String bet_term_id = currentTermId;
                    if (currentTermId.length() >= 8) {
                        bet_term_id = currentTermId.substring(currentTermId.length() - 8, currentTermId.length());
                    }
                    String s0 = "【" + bet_term_id + "】开始" + getString(R.string.term_started)
                            + "\n最低单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()) + "\n最高单注："
                            + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount())
                            + "\n敬请砸单";
                    if (!(App.getInstance().getExtra(roomId + "") != null && App.getInstance().getExtra(roomId + "").equals(event.getSignalData().getTermId()))) {
                        addSystemMessage(s0);
                    } else {
                        App.getInstance().putExtra(roomId + "", event.getSignalData().getTermId());
                    }
                    App.getInstance().putExtra(roomId + "", currentTermId);
                    if (event.getSignalData().getEndTime() != null && event.getSignalData().getTermId() != null) {
                        activity.showCountdown(event.getSignalData().getEndTime(), event.getSignalData().getTermId());
                    }
                    EventBus.getInstance().post(event);
                }
                break;
                // Puts a placeholder row with an empty luckyNo and a pending description into the
                // activity through upsertResult. It then shows the closing banner with the
                // server's message.
                case "32": {
                    HongbaocaiResultsBean latestResult = new HongbaocaiResultsBean();
                    latestResult.setLuckyNo("");
                    latestResult.setDesc("正在开奖请稍候...");
                    latestResult.setTermId(event.getSignalData().getTermId());
                    latestResult.setType(HongbaocaiResultsBean.TYPE.BBN);
                    activity.upsertResult(latestResult);
                    addSystemMessage("——————封盘——————\n" + event.getSignalData().getMessage());
                    EventBus.getInstance().post(latestResult);
                }
                break;


            }
        }
    }

    /**
     * An empty override, so this fragment skips the base class's room-activity binding.
     */
    @Override
    protected void bindRoomActivity(DragonRoomActivity activity) {
    }

    /**
     * After the base setup, this sets the bet button image, hides the follow option on the bet
     * keyboard and registers four listeners. Dismissing the menu replaces betState with a fresh
     * slip whose chase count is "0".
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);
        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        mChatView.getChatInputView().getBetKeyboard().setShowFollow(getContext(), false);
        mChatView.getChatInputView().setOnMenuDismissListener(new ChatInputView.onMenuDismissListener() {
            @Override
            public void onDismissed() {
                betState = new BetSlip();
                betState.chaseCount = "0";
            }
        });
        // Listener for the chase keyboard. Type 1 names containing 期 set the count directly, for
        // example "10期" gives "10". Other type 1 names append a digit: "1" then "2" gives 12,
        // while "10" then "1" gives 101 and is refused as above 100. Type 2 with an empty name
        // clears the count, and every press rewrites the input as "type/amount/chase".
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    case 1:
                        if (item.getName().contains("期")) {
                            betState.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // Assumes the chase count is numeric. A slip whose count is still
                            // empty is read as 0.
                            int numberCount = Integer.parseInt(betState.getChaseCount().isEmpty() ? "0" : betState.getChaseCount()) * 10 + Integer.parseInt(item.getName());
                            if (numberCount > 100) {

                                ToastUtil.show("最大追号期数不能超过100");
                                return;
                            }
                            betState.setChaseCount(numberCount + "");
                        }
                        break;
                    case 2:
                        if (item.getName().isEmpty()) {
                            betState.setChaseCount("0");
                        }
                        break;
                    default:
                        break;
                }
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getAmount() + "/" + betState.getChaseCount());
            }
        });
        // Picking a play type starts a new slip built from the item's "name" and writes "label/"
        // into the input. After a 100 ms delay on the main thread, it appends the grey amount
        // prompt and opens the amount keyboard.
        mChatView.getChatInputView().setOnBaoBaoNiuKeyItemClickListener(new BaoBaoNiuBetLayout.Bet2ClickListener() {
            @Override
            public void onClick(Map<String, String> item) {

                betState = new BetSlip(item.get("name"), "", "", "",
                        item.get("name"));
                mChatView.getChatInputView().showRedBackBtn();
                mChatView.getChatInputView().getInputView().setText(betState.getLabel() + "/");
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SpannableStringBuilder builder = new SpannableStringBuilder("请输入" + getString(R.string.bet) + "金额");
                                            ColorStateList textColor = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                            TextAppearanceSpan span = new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), textColor, null);
                                            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            mChatView.getChatInputView().getInputView().append(builder);
                                            mChatView.getChatInputView().showBetKeyBoard(true, -1001);
                                            // Going back from the amount keyboard resets the play
                                            // button, sets the chase count to "0", clears the
                                            // input and disables send, then appends the grey
                                            // "choose a play" prompt.
                                            mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mChatView.getChatInputView().resetBbnBetButton();

                                                    betState.setChaseCount("0");
                                                    mChatView.getChatInputView().getInputView().setText("");
                                                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                                                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                                                    mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
                                                    SpannableStringBuilder builder = new SpannableStringBuilder("请选择游戏玩法");
                                                    ColorStateList textColor = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                                    TextAppearanceSpan span = new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), textColor, null);
                                                    builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    mChatView.getChatInputView().getInputView().append(builder);
                                                }
                                            });
                                        }
                                    }
                        , 100
                );

            }

        });

        // Routes amount-keyboard presses to onBetKeyClick, which owns the amount and balance
        // rules.
        mChatView.getChatInputView().setOnKeyItemClickListener(new BetKeyBoard.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard.Item item) {
                onBetKeyClick(item);
            }
        });
    }

    /**
     * Loads the join info for the given term and stage. Only a 200 status is passed on to
     * onJoinMessage; any other status is dropped without a toast.
     */
    @Override
    public void requestJoinInfo(String termId, int stage) {
        addDisposable(apiService.getJoinMessage(termId, stage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {

                        Type type = new TypeToken<HttpResponse<JoinMessageBean>>() {
                        }.getType();

                        HttpResponse<JoinMessageBean> httpResponse = JsonUtils.getGson().fromJson(json, type);

                        if (httpResponse.getStatus() == 200) {
                            onJoinMessage(httpResponse.getBody());
                        }
                    }
                }));
    }

    /**
     * Replaces the message click and long-click listeners after the base setup. A click opens
     * video or image viewers, records voice holders and shows a text popup. A long click also
     * re-places a bet through follow and builds the image menu with QR detection.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();

        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(final GameMessage message, BaseMessageViewHolder baseMessageViewHolder) {
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_VIDEO
                        || message.getMessageType() == IMessage.MessageType.SEND_VIDEO) {
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("VIDEO_PATH", message.getMediaFilePath());
                        startActivity(intent);
                    }
                } else if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    // The image viewer gets a one-element path array and starts at position 0.
                    String[] path = new String[1];
                    path[0] = message.getMediaFilePath();
                    startActivity(new Intent(getActivity(), CircleBigImageActivity.class).
                            putExtra("images", path).
                            putExtra("position", 0));
                }
                // Menu 2, which adds the follow option used by onFollow, is offered only for BBN
                // bet text while a term is known. All other text gets menu 1.
                int menu = 1;
                if (currentTermId != null
                        && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        ||
                        message.getMessageType() == IMessage.MessageType.SEND_TEXT)
                        && message.getTextType() == IMessage.TextType.BET_BBN) {
                    menu = 2;
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_VOICE
                        || message.getMessageType() == IMessage.MessageType.SEND_VOICE) {
                    voiceViewHolder = (VoiceViewHolder) baseMessageViewHolder;
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu pop = PopupMenu.create(getContext());
                    pop.setListener(new PopupMenu.PopupMenuListener() {
                        @Override public void onCancel() {}
                        @Override public void onMore() {}
                        @Override public void onCopy() {
                            String msg = message.getText();
                            // For bet texts this copies only the part after the first full-width
                            // colon. For example, text ending in "内容：庄/100" copies "庄/100". Text
                            // without a colon, or that is not a bet, is copied whole.
                            String[] split = msg.split("：");
                            if(split.length>1&&(message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.BET_BBN )) {
                                AppUtils.copyToClipboard(getActivity(), split[1]);
                            }else{
                                 AppUtils.copyToClipboard(getActivity(), msg);
                            }
                        }

                        @Override
                        public void onFollow() {
                            resendBet(message);
                        }
                    }).showAtAnchor(baseMessageViewHolder.itemView.findViewById(R.id.ll_text), menu);
                }

            }
        });

        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder baseMessageViewHolder) {
                // For BBN bet text this extracts the term between "第" and "期". Text with no "第"
                // before "期" is skipped, and the result is not used.
                if (currentTermId != null
                        && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        ||
                        message.getMessageType() == IMessage.MessageType.SEND_TEXT)
                        && message.getTextType() == IMessage.TextType.BET_BBN
                        && message.getText().split("期")[0].contains("第")) {
                    // The endsWith result is discarded, so this step changes no state.
                    currentTermId.endsWith(message.getText().split("期")[0].split("第")[1]);
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_VOICE
                        || message.getMessageType() == IMessage.MessageType.SEND_VOICE) {
                    voiceViewHolder = (VoiceViewHolder) baseMessageViewHolder;

                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT
                        || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    // On a long click the popup always uses menu 2, so follow is offered for any
                    // text message here. Follow only places a bet when BBN bet data is present.
                    PopupMenu pop = PopupMenu.create(getContext());
                    pop.setListener(new PopupMenu.PopupMenuListener() {
                        @Override public void onCancel() {}
                        @Override public void onMore() {}
                        @Override public void onCopy() {
                            String msg = message.getText();
                            String[] split = msg.split("：");
                            if(split.length>1&&(message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.BET_BBN )) {
                                AppUtils.copyToClipboard(getActivity(), split[1]);
                            }else{
                                AppUtils.copyToClipboard(getActivity(), msg);
                            }
                        }

                        @Override
                        public void onFollow() {
                            final String betData = message.getBetData();
                            if (betData != null && (message.getTextType() == IMessage.TextType.BET_BBN)) {
                                List<HongBaoCaiBetBean> bets = new ArrayList<>();
                                HongBaoCaiBetBean betBean = JsonUtils.fromJsonType(betData, new TypeToken<HongBaoCaiBetBean>() {
                                }.getType());
                                // Copies betType into betNo because placeBets sends getBetNo as
                                // the bet side.
                                betBean.setBetNo(betBean.getBetType());
                                bets.add(betBean);
                                placeBets(bets);
                            }
                        }
                    }).showAtAnchor(baseMessageViewHolder.itemView.findViewById(R.id.ll_text), 2);
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE
                        || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    // Delete and save are always offered for images. A third option is added only
                    // when the bitmap decodes as a QR code.
                    String[] items = {"删除", "保存"};
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) baseMessageViewHolder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap bitmap = photoViewHolder.getmPhotoBitMap();
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Reads the whole bitmap as ARGB ints, width×height of them, which the
                        // zxing luminance source turns into a binarized image.
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = null;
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
                            // The label depends on the type from AppLauncher.detectQrType. Codes
                            // not listed here keep the generic label that was set just before the
                            // switch.
                            switch (qrType) {
                                case -1:
                                    items = new String[]{"删除", "保存", "识别二维码"};
                                    break;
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
                        }
                    }
                    showImageMenu(items, message, photoViewHolder);
                }
            }
        });

    }

    /**
     * Re-places a BBN bet from its stored JSON as a single-bet list. Messages without bet data, or
     * of any other text type, are ignored.
     */
    @Override
    public void resendBet(GameMessage betMessage) {
        final String betData = betMessage.getBetData();
        if (betData != null && (betMessage.getTextType() == IMessage.TextType.BET_BBN)) {
            List<HongBaoCaiBetBean> bets = new ArrayList<>();
            HongBaoCaiBetBean betBean = JsonUtils.fromJsonType(betData, new TypeToken<HongBaoCaiBetBean>() {
            }.getType());
            // The stored JSON carries betType, and placeBets reads betNo, so the value is copied
            // across before the bet is sent.
            betBean.setBetNo(betBean.getBetType());
            bets.add(betBean);
            placeBets(bets);
        }

    }

}
