/*
 * Runs a chat-style room for a card betting game. It turns typed or panel-picked bets into
 * BetItemBean lists and submits them for the current term, and it shows pushed game signals as
 * chat messages. onLotteryJoin calls setRates to fill rates and ratesByPhrase; sendBetMessage and
 * onBetButtonClick refuse bets while rates is still null. showHistoryData keeps currentTermId and
 * initialLoad up to date and uses them to decide when to post a term-start or term-stopped notice.
 * submitBets sends nothing until a term id is known. The host activity is cast to
 * HundredCowRoomActivity or DragonRoomActivity for balance, rate lookup, history and bet panel
 * calls.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.obvenia.im.ui.rooms.activity.HundredCowRoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import app.dialog.BetDialog;

import app.misc.AppLauncher;
import app.misc.BetSlipParser;
import app.misc.BetTextParser;
import app.misc.ToastUtil;

import com.google.zxing.common.HybridBinarizer;

import app.storage.UserManager;

import com.google.zxing.qrcode.QRCodeReader;

import app.callback.ResultCallback;

import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.helper.StringUtils;

import java.lang.reflect.Type;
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

public class HunderdNiuFragment extends BaseGameFragment {

    /**
     * True until showHistoryData has handled the first history for the current room. onRoomUpdated
     * sets it back to true, so the next history is treated as a first load rather than compared
     * with the old term id.
     */
    private boolean initialLoad = true;
    /**
     * Set only from history data. submitBets refuses to send while it is null or empty, and the
     * message menus compare bet message terms against it.
     */
    private String currentTermId;  //当前最新的期号
    /**
     * Rate list from the join payload. It stays null until onLotteryJoin runs, and sendBetMessage
     * and onBetButtonClick treat null as still loading.
     */
    private List<Rates.Rate> rates;
    /**
     * The panel bet in progress, with its label, phrase, proportion and chase count. A panel pick
     * replaces it, and the chase keypad edits its count.
     */
    private BetState betState = new BaseGameFragment.BetState();
    /**
     * Rates indexed by bet phrase and rebuilt by setRates. The click menu's more and follow
     * actions use it to find the rate of each stored bet item.
     */
    private Map<String,Rates.Rate> ratesByPhrase = new HashMap<>();



    //快捷下注
    @Override
    protected boolean sendBetMessage(String betStr, boolean showAtonly) {
        // Parses quick-bet text into maps with name, betAmount and betAdd. Every entry must match
        // a rate alias and pass the amount checks before anything is submitted, so one bad entry
        // stops the whole batch and nothing from it is sent.
        ArrayList<BetItemBean> parsedBetItems = new ArrayList<>();
        // A null parse means the text is not bet syntax, so it is handed to the base
        // implementation with showAtonly true.
        List<Map<String, String>> parsedList = BetTextParser.parse(betStr);
        if (parsedList == null) {
            return super.sendBetMessage(betStr, true);
        }
        // The balance is read from the activity's money label with thousands separators removed,
        // so 1,250.50 gives 1250.5. This needs the host to be a DragonRoomActivity and the label
        // to hold a number, otherwise Float.parseFloat throws.
        float balance = Float.parseFloat(((DragonRoomActivity) getActivity()).tvMyMoney.getText().toString().replace(",", ""));
        // Entries are checked in order, and the first failure returns before any earlier entry is
        // submitted.
        for (int i = 0; i < parsedList.size(); i++) {
            //还没拿到赔率配置
            if (rates == null) {
                // Rates are set only by setRates. Until then this toast is shown and the text goes
                // to the base class with false.
                ToastUtil.show("数据正在加载！");
                return super.sendBetMessage(betStr, false);
            }
            // Becomes true as soon as the entry's name equals some rate alias.
            boolean check = false;
            for (Rates.Rate r : rates) {
                if (parsedList.get(i).get("name").equals(r.getAlias())) {
                    check = true;
                    break;
                }
            }
            //玩法名字与配置表内玩法别名不匹配
            if (!check) {
                // An unknown name abandons the whole batch and passes the raw text to the base
                // class. This path returns true, while the amount failures below return false.
                parsedBetItems.clear();
                super.sendBetMessage(betStr,  true);
                return true;
            }
            //请求前金额检测
            if (Float.parseFloat(parsedList.get(i).get("betAmount")) > balance) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                return false;

            } else if (Float.parseFloat(parsedList.get(i).get("betAmount")) == 0) {
                ToastUtil.show( getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;

            } else if ((roomInfo.getMinimalBetAmount() > Float.parseFloat(parsedList.get(i).get("betAmount")))) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能小于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;

            } else if ((roomInfo.getMaximumBetAmount() < Float.parseFloat(parsedList.get(i).get("betAmount")))) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能大于 " + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                return false;
            }
            // Adds one BetItemBean for each rate whose alias matches. Each item carries the rate's
            // bet phrase, the parsed amount string and betAdd parsed as an int, so betAdd must be
            // numeric.
            for (int j = 0; j < rates.size(); j++) {
                if (rates.get(j).getAlias().equals(parsedList.get(i).get("name"))) {
                    parsedBetItems.add(new BetItemBean(rates.get(j).getBetPhrase(), parsedList.get(i).get("betAmount"), Integer.parseInt(parsedList.get(i).get("betAdd"))));
                } else if (j==rates.size()){
                    parsedBetItems.clear();
                    super.sendBetMessage(betStr, true);
                    return true;
                }
            }
        }
        // Only a non-empty batch is submitted, and in that case the method returns false.
        if (parsedBetItems.size() != 0) {
            submitBets(currentTermId, parsedBetItems);
            // Clears the text, restores the idle hint and bet view, resets the bet button, and
            // closes the menu and soft keyboard so the next bet starts from an empty box.
            mChatView.getChatInputView().getInputView().setText("");
            mChatView.getChatInputView().showBetView(-4);
            mChatView.getChatInputView().getInputView().setHint("Aa");
            mChatView.getChatInputView().resetPcEggBetButton();
            //获取焦点
            mChatView.getChatInputView().getInputView().setFocusable(true);
            mChatView.getChatInputView().getInputView().setFocusableInTouchMode(true);
            mChatView.getChatInputView().dismissMenuLayout();
            mChatView.getChatInputView().hideSoftInput();
            return false;
        } else {
            // An empty batch, as when the parser returns an empty list, goes to the base class
            // with true.
            super.sendBetMessage(betStr, true);
            return true;
        }
    }

    /**
     * Opens the activity's bet panel with the room's minimum and maximum amounts, but only once
     * rates have arrived. Before that only a loading toast is shown.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null) {
            ((HundredCowRoomActivity) getActivity()).openBetPanel(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");
        }
    }

    /**
     * The base handler runs first. Then initialLoad is set, so the next history for the updated
     * room takes the first-load path in showHistoryData.
     */
    @Override
    public void onRoomUpdated(RoomBean roomBean) {
        super.onRoomUpdated(roomBean);
        initialLoad = true;
    }

    /**
     * Parses a pushed message in two passes: first only the signal type, then the whole body again
     * with the payload type that signal needs.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);
        // The base class sees every message, but only messages for this room id and game type go
        // further.
        if (roomId != message.getExtendBean().getRoomId() || !gameType.equals(message.getExtendBean().getGameType())) {
            return;
        }
        Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();
        HttpResponse<BaseSignalTypeBean> response = JsonUtils.getGson().fromJson(message.getData(), type);
        // A message that cannot be parsed, or has no body, stops here. The typed parses below read
        // getBody().getSignalData() directly.
        if (response == null || response.getBody() == null) {
            return;
        }
        BaseSignalTypeBean baseSignalTypeBean = response.getBody();
        // Each signal code selects a payload type. 52 carries a current-term bean, 53 a user bet,
        // and 50 and 51 both carry history that is shown and also posted on the event bus. Any
        // other code is ignored.
        switch (baseSignalTypeBean.getSignalType()){
            case "52":
                type = new TypeToken<HttpResponse<Event<HistoryData.CurrentBean>>>() {
                }.getType();
                HttpResponse<Event<HistoryData.CurrentBean>> response3 = JsonUtils.getGson().fromJson(message.getData(), type);
                HistoryData.CurrentBean bean = response3.getBody().getSignalData();
                showCurrentTerm(bean);
                break;
            case "53":
                type = new TypeToken<HttpResponse<Event<UserBetInfoBRNBean>>>() {
                }.getType();
                HttpResponse<Event<UserBetInfoBRNBean>> response2 = JsonUtils.getGson().fromJson(message.getData(), type);
                UserBetInfoBRNBean betInfo = response2.getBody().getSignalData();
                showUserBetInfo(betInfo);
                break;
            case "50":
                type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                }.getType();
                HttpResponse<Event<HistoryData>> response1 = JsonUtils.getGson().fromJson(message.getData(), type);
                HistoryData data = response1.getBody().getSignalData();
                showHistoryData(data);
                // Posting the whole Event lets other subscribers on the default EventBus react to
                // the same history update.
                EventBus.getDefault().post(response1.getBody());
                break;
            case "51":
                type = new TypeToken<HttpResponse<Event<HistoryData>>>() {
                }.getType();
                HttpResponse<Event<HistoryData>> response0 = JsonUtils.getGson().fromJson(message.getData(), type);
                HistoryData historyData = response0.getBody().getSignalData();
                showHistoryData(historyData);
                EventBus.getDefault().post(response0.getBody());
                break;
            default:break;
        }
    }

    /**
     * Hides loading and stores the join rates first. It then wraps the current term, history and
     * bet limits into a HistoryData, so the join takes the same showHistoryData path as pushed
     * history signals.
     */
    @Override
    public void onLotteryJoin(LotteryJoinMessageBeanEgg data) {
        hideLoading();
        //初始化玩法
        setRates(data.getRates());

        HistoryData historyData = new HistoryData();
        historyData.setCurrent(data.getCurrent());
        historyData.setHistory(data.getHistory());
        historyData.setMaximumBetAmount(data.getMaximumBetAmount());
        historyData.setMinimalBetAmount(data.getMinimalBetAmount());
        showHistoryData(historyData);
    }

    /**
     * Sets up the chat input for this game: a bet icon on the red button, setShowRedAndQuick(true,
     * false), a chase-count keypad listener and a bet panel listener.
     */
    @Override
    protected void initChatInput() {
        super.initChatInput();
        //下注按钮
        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);

        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {

            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    case 1:                  //点击输入键盘
                        // A key whose name contains the term marker sets the count directly, with
                        // the marker removed, so a key reading 10 with the marker sets 10.
                        if (item.getName().contains("期")) {
                            betState.setChaseCount(item.getName().replace("期", ""));
                        } else {
                            // A digit key appends to the current count, so count 1 then key 5
                            // gives 15, while count 10 then key 1 gives 101, which is refused with
                            // a toast and leaves the count unchanged. The existing count must be
                            // numeric, which holds after a panel pick sets it to 0.
                            int term = (Integer.parseInt(betState.getChaseCount()) * 10) + Integer.parseInt(item.getName());
                            if (term > 100) {
                                ToastUtil.show("最大追号期数不能超过100");
                            } else {
                                betState.setChaseCount(term + "");
                            }

                        }
                        break;
                    case 2:                 //点击删除键盘
                        // A delete key acts only when its name is empty, and then resets the count
                        // to 0. Other delete keys leave the count as it is.
                        if (item.getName().isEmpty()) {
                            betState.setChaseCount("0");
                        }
                        break;
                }
            }
        });
        //特殊红色按钮设置
        mChatView.getChatInputView().setOnBetItemClickListener(new BetLayout.OnBetItemClickListener() {
            @Override
            public void onClick(BetLayout.Bet1 selectedData) {
                // Maps the panel item type to the bet layout button index restored later: 01 gives
                // 2, 03 gives 1, and 02 or any other type gives 0.
                int selectedIndex = 0;
                switch (selectedData.getType()) {
                    case "01":
                        selectedIndex = 2;
                        break;
                    case "02":
                        selectedIndex = 0;
                        break;
                    case "03":
                        selectedIndex = 1;
                        break;
                    default:
                        selectedIndex = 0;
                }
                final int resetIndex = selectedIndex;
                // A panel pick replaces betState with the item's name plus a slash as its label,
                // its bet phrase, "0" and its proportion. The chase count is then zeroed.
                betState = new BetState(selectedData.getName() + "/", selectedData.getBetPhrase(), "0", selectedData.getProportion());
                betState.setChaseCount("0");     //追号期数
                // The label goes into the input box, followed by a grey hint-sized span asking for
                // an amount. SPAN_EXCLUSIVE_INCLUSIVE extends that style to text typed at the end
                // of the span.
                mChatView.getChatInputView().getInputView().setText(betState.getLabel());
                SpannableStringBuilder ssb = new SpannableStringBuilder("请输入" + getString(R.string.bet) + "金额");
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                ssb.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(ssb);
                Handler handler = new Handler(getActivity().getMainLooper());
                // Going back from the amount step disables the send button and resets the bet
                // button and chase count. It also replaces the input with a grey hint to swipe for
                // a game type.
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                        mChatView.getChatInputView().resetPcEggBetButton();
                        betState.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText("");
                        SpannableStringBuilder ssb = new SpannableStringBuilder("左右滑动选择游戏玩法");
                        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        ssb.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), csl, null), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(ssb);
                    }

                });
                // The bet keyboard is opened and the selected button restored 100 ms later on the
                // main looper, after the input text has been set.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.getChatInputView().showBetKeyBoard(true, 0);
                        mChatView.getChatInputView().getBetLayout().resetButton(resetIndex);
                    }
                }, 100);
            }

        });
    }

    /**
     * Adds click and long-click handlers on top of the base listeners. Both build the same popup
     * menu for text messages, and long-click also offers QR recognition on images.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        //消息点击
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder holder) {
                // The base click handling runs first, then the popup type is worked out.
                handleMessageClick(holder, message);
                // The menu type starts at 1 and changes only when a term is known and the message
                // is text. It becomes 5 for the user's own bet in the current term, 6 for the
                // user's own bet in another term, and 4 for anyone else's bet.
                int type = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUser().getUserId()) &&
                                (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                            // The term is the text between the first 第 and the first 期. The text
                            // 第12345678期 followed by content gives 12345678, which matches the
                            // prefix showUserBetInfo builds.
                            String msgTerm = message.getText().split("期")[0].split("第")[1];
                            // Terms match when either id ends with the other, because displayed
                            // ids are cut to their last 8 characters. For example 34567890 matches
                            // 1234567890.
                            if (msgTerm.endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1]))
                                type = 5;
                            else
                                type = 6;
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                type = 4;
                            }
                        }
                    }
                }

                // Only text messages get the popup; other message types get no menu from this
                // handler.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu popupMenu = PopupMenu.create(getContext());
                    popupMenu.setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            String text = message.getText();
                            // Copying a bet message keeps only what follows the first full-width
                            // colon, with commas turned into spaces, so content a,b is copied as a
                            // b. Any other text is copied whole.
                            String[] contents = text.split("：");
                            if (contents.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET))
                                AppUtils.copyToClipboard(getActivity(), contents[1].replace(",", " "));
                            else
                                AppUtils.copyToClipboard(getActivity(), text);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel acts on BET, PK10_MORE_BET and PK10_ONE_BET messages, and
                            // sends the message id to cancelBet.
                            if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)
                                cancelBet(message.getMsgId());
                        }

                        @Override
                        public void onMore() {
                            //从消息的extra 获取betData等信息，再弹出dialog
                            ArrayList<BetItemBean> betItems = (ArrayList<BetItemBean>) JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                            }.getType());
                            int size = betItems.size();
                            String[] array = new String[size];
                            List<Map<String, Object>> list = new ArrayList<>();
                            int i = 0;
                            double totalAmout = 0;
                            for (BetItemBean item : betItems) {
                                String betJseonStr = item.getBetPhrase();
                                Rates.Rate rate = ratesByPhrase.get(betJseonStr);
                                array[i++] = BetSlipParser.formatWinnerBet(item, rate.getRate(),rate.getBetType(), rate.getAlias());
                                // The dialog total is the sum of the item amounts, so amounts of
                                // 10 and 20.5 give 30.5.
                                totalAmout += Double.parseDouble(item.getBetAmount());
                                Map<String, Object> map = new HashMap<>();
                                map.put("betPhrase", item.getBetPhrase());
                                map.put("betInfo", item.getBetInfo());
                                map.put("betAmount", item.getBetAmount());
                                // betLane is set from the item's lane, then from extend when
                                // extend is non-empty, so extend wins when both are set.
                                if(item.getBetLane()!=null&& !item.getBetLane().isEmpty())
                                    map.put("betLane",item.getBetLane());
                                if(item.getExtend()!=null&& !item.getExtend().isEmpty())
                                    map.put("betLane",item.getExtend());
                                list.add(map);
                            }
                            // Shows the dialog with behavior 2, while follow uses behavior 1.
                            // Confirming submits the listed rows in both cases.
                            showBetConfirmDialog(array, size, totalAmout, list, 1, 2, message.getBetMessage());

                        }

                        @Override
                        public void onFollow() {
                            //从消息的extra 获取betData等信息，再弹出dialog
                            ArrayList<BetItemBean> betItems = (ArrayList<BetItemBean>) JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                            }.getType());
                            int size = betItems.size();
                            String[] array = new String[size];
                            List<Map<String, Object>> list = new ArrayList<>();
                            int i = 0;
                            double totalAmout = 0;
                            for (BetItemBean item : betItems) {
                                // Follow repeats the rebuild done for more, with the same
                                // ratesByPhrase lookup and row maps.
                                Rates.Rate rate = ratesByPhrase.get(item.getBetPhrase());
                                array[i++] = BetSlipParser.formatWinnerBet(item, rate.getRate(), rate.getBetType(), rate.getAlias());
                                totalAmout += Double.parseDouble(item.getBetAmount());
                                Map<String, Object> map = new HashMap<>();
                                map.put("betPhrase", item.getBetPhrase());
                                map.put("betAmount", item.getBetAmount());
                                map.put("betInfo", item.getBetInfo());
                                if(item.getBetLane()!=null&& !item.getBetLane().isEmpty())
                                    map.put("betLane",item.getBetLane());
                                if(item.getExtend()!=null&& !item.getExtend().isEmpty())
                                    map.put("betLane",item.getExtend());
                                list.add(map);
                            }
                            showBetConfirmDialog(array, size, totalAmout, list, 1, 1, message.getBetMessage());
                        }
                    });
                    popupMenu.showAtAnchor(holder.itemView.findViewById(R.id.ll_text), type);
                }
            }
        });
        //消息长按
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            // Long-click works out the menu type the same way as click but skips
            // handleMessageClick. Its more and follow actions look up rates through the activity's
            // map instead of ratesByPhrase.
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder holder) {
                int type = 1;
                if (currentTermId != null) {
                    if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                        if (message.getFromUser().getId().equals("" + UserManager.getInstance().getUser().getUserId()) &&
                                (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)) {
                            String msgTerm = message.getText().split("期")[0].split("第")[1];
                            if (msgTerm.endsWith(currentTermId) || currentTermId.endsWith(message.getText().split("期")[0].split("第")[1]))
                                type = 5;
                            else
                                type = 6;
                        } else {
                            if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET) {
                                type = 4;
                            }
                        }
                    }
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu popupMenu = PopupMenu.create(getContext());
                    popupMenu.setListener(new PopupMenu.PopupMenuListener() {
                        @Override
                        public void onCopy() {
                            String text = message.getText();
                            String[] contents = text.split("：");
                            if (contents.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET))
                                AppUtils.copyToClipboard(getActivity(), contents[1].replace(",", " "));
                            else
                                AppUtils.copyToClipboard(getActivity(), text);
                        }

                        @Override
                        public void onCancel() {
                            if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)
                                cancelBet(message.getMsgId());
                        }

                        @Override
                        public void onMore() {
                            //从消息的extra 获取betData等信息，再弹出dialog
                            ArrayList<BetItemBean> betItems = (ArrayList<BetItemBean>) JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
                            }.getType());
                            int size = betItems.size();
                            String[] array = new String[size];
                            List<Map<String, Object>> list = new ArrayList<>();
                            int i = 0;
                            double totalAmout = 0;
                            for (BetItemBean item : betItems) {
                                // Each phrase must be present in the activity's rate map, since
                                // the rate's fields are read without a check.
                                Rates.Rate rate = ((HundredCowRoomActivity) getActivity()).getRateByPhrase().get(item.getBetPhrase());
                                array[i++] = BetSlipParser.formatWinnerBet(item, rate.getRate(), rate.getBetType(), rate.getAlias());
                                totalAmout += Double.parseDouble(item.getBetAmount());
                                Map<String, Object> map = new HashMap<>();
                                map.put("betPhrase", item.getBetPhrase());
                                map.put("betAmount", item.getBetAmount());
                                map.put("betInfo", item.getBetInfo());
                                if(item.getBetLane()!=null&& !item.getBetLane().isEmpty())
                                    map.put("betLane",item.getBetLane());
                                if(item.getExtend()!=null&& !item.getExtend().isEmpty())
                                    map.put("betLane",item.getExtend());
                                list.add(map);
                            }
                            showBetConfirmDialog(array, size, totalAmout, list, 1, 2, message.getBetMessage());
                        }

                        @Override
                        public void onFollow() {
                            // Follow hands the message to resendBet, which opens the same confirm
                            // dialog with behavior 1.
                            resendBet(message);
                        }
                    });

                    popupMenu.showAtAnchor(holder.itemView.findViewById(R.id.ll_text), type);
                }
                // Image messages get a delete and save menu, plus a third recognise entry when the
                // bitmap holds a QR code that zxing can decode.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE ||
                        message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {

                    // 二维码
                    String[] menu2 = new String[]{"删除", "保存"};
                    PhotoViewHolder holder1 = (PhotoViewHolder) holder;
                    QRCodeReader reader = new QRCodeReader();
                    Result result = null;
                    // A null bitmap skips decoding, and the two-entry menu is kept.
                    Bitmap bitmap = holder1.getmPhotoBitMap();
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Pixels are copied row by row into an ARGB int array of width times
                        // height for the luminance source, so a 100 by 50 image needs 5000 ints.
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        try {
                            // Decode failures are only logged and leave result null. The finally
                            // block resets the reader on both outcomes.
                            result = reader.decode(bBitmap);
                        } catch (NotFoundException | FormatException | ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                    }
                    if (result != null) {
                        menu2 = new String[]{"删除", "保存", "识别二维码"};
                        // The detected QR type picks the label of the third entry. -1 and any
                        // unlisted code keep the generic label, while 1, 2 and 3 each select a
                        // specific one.
                        switch (AppLauncher.detectQrType(result.getText())) {
                            case -1:
                                menu2 = new String[]{"删除", "保存", "识别二维码"};
                                break;
                            case 1:
                                menu2 = new String[]{"删除", "保存", "识别QQ二维码"};
                                break;
                            case 2:
                                menu2 = new String[]{"删除", "保存", "识别微信二维码"};
                                break;
                            case 3:
                                menu2 = new String[]{"删除", "保存", "识别支付宝二维码"};
                                break;
                        }
                    }
                    showImageMenu(menu2, message, holder1);
                }
            }
        });

    }

    /**
     * Refreshes the activity's history, then decides whether to post a term notice. After the
     * first load, a new term id posts a start notice one second later. On a first load the term is
     * stored, and a stopped notice, no notice or an immediate start notice follows, depending on
     * close time, the finish flag and what has already been shown.
     */
    public void showHistoryData(HistoryData data) {
        hideLoading();
        if (data == null || data.getCurrent() == null) {
            return;
        }
        //刷新历史期号
        ((HundredCowRoomActivity) getActivity()).refreshHistory(data);
        // A term id that differs from currentTermId after the first load means a new term has
        // opened. An equal id with initialLoad false falls through the else branch and posts
        // nothing.
        if (!initialLoad && !data.getCurrent().getTermId().equals(currentTermId)) {
            currentTermId = data.getCurrent().getTermId();
            initialLoad = false;
            final RecyclerView listView = mChatView.getMessageListView();
            // The group's latest term id is stored in the app-wide extras under the GroupId key.
            // The first-load path checks this to avoid repeating a start notice.
            App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), data.getCurrent().getTermId());
            //开始下注
            new Handler(App.getInstance().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The fragment may lose its activity during the one-second delay, and in that
                    // case the task returns without posting.
                    if (getActivity() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Only the last 8 characters of a long term id are shown, so 1234567890
                        // becomes 34567890. Shorter ids are kept as they are.
                        String currentTerm = data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8, data.getCurrent().getTermId().length()) : data.getCurrent().getTermId();
                        jsonObject.put("newTermId", currentTerm);
                        jsonObject.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                        jsonObject.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                        jsonObject.put("extra", "敬请砸单");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), data.getCurrent().getTermId());

                    // The notice is a local GameMessage from sender id 0 with the JSON as its
                    // text. It is marked as sent and typed LOTTORYSTART.
                    final GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "",
                            new Date(System.currentTimeMillis()), 0, jsonObject.toString(), "", 0,
                            "", getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0", null).getNickName(), "" + UserManager.getInstance().getUser().getUserId(), getMember("0", null).getAvatar(), null,
                            getMember("0", null).toContactBean());
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    message.setTextType(IMessage.TextType.LOTTORYSTART);
                    message.setShowGF(true);
                    // When the list is scrolled to its end, the message is added with true.
                    // Otherwise it is added with false and the scroll button is made visible.
                    if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange()) {
                        addMessage(message, true);
                    } else {
                        addMessage(message, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 1000);
        } else {
            if (initialLoad) {
                currentTermId = data.getCurrent().getTermId();
                initialLoad = false;

                // closeTime defaults to App.lastUpdated, so an unparseable or absent close time
                // gives a difference of zero and counts as closed.
                Date closeTime = App.lastUpdated;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    closeTime = sdf.parse(data.getCurrent().getCloseTime());
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // A close time at or before App.lastUpdated means betting has closed. For example,
                // a close time one second earlier gives -1000 ms and enters this branch. If the
                // term is also finished, a stopped notice is posted and the method returns.
                if (closeTime.getTime() - App.lastUpdated.getTime() <= 0) {
                    if (data.getCurrent().isFinish()) {
                        final RecyclerView listView = mChatView.getMessageListView();
                        //停止下注消息
                        String payLoad = "【" + data.getCurrent().getTermId() + "】" + "已" + getString(R.string.term_stopped);
                        final GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "",
                                new Date(System.currentTimeMillis()), 0, payLoad, "", 0,
                                "", getActivity().getIntent().getExtras().getInt("GroupId"),
                                getMember("0", null).getNickName(), "" + UserManager.getInstance().getUser().getUserId(), getMember("0", null).getAvatar(), null,
                                getMember("0", null).toContactBean());
                        message.setShowGF(true);
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange()) {
                            addMessage(message, true);
                        } else {
                            addMessage(message, false);
                            if (fbScroll.getVisibility() != View.VISIBLE) {
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    }
                }
                // When the list already has messages, the start notice is skipped in three cases:
                // the stored extra already equals this term id, the term has closed, or the item
                // at position 0 is from id 0 and contains this term's started text.
                if (msgAdapter.getItemCount() > 0) {
                    GameMessage lastMessage = msgAdapter.getItem(0);
                    String payLoad = "【" + data.getCurrent().getTermId() + "】" + "正在" + getString(R.string.term_started) + "\n";
                    if (App.getInstance().getExtra("" + getActivity().getIntent().getExtras().getInt("GroupId")) != null &&
                            App.getInstance().getExtra("" + getActivity().getIntent().getExtras().getInt("GroupId")).equals(data.getCurrent().getTermId())) {
                        App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), data.getCurrent().getTermId());
                        return;
                    } else {
                        if (closeTime.getTime() - App.lastUpdated.getTime() <= 0 ||
                                (lastMessage != null && lastMessage.getFromUser().getId().equals("0") && lastMessage.getText() != null && lastMessage.getText().contains(payLoad))) {
                            return;
                        }
                    }
                }

                // Reaching this point posts the start notice at once, with the same JSON fields
                // and placement rule as the delayed notice above.
                final RecyclerView listView = mChatView.getMessageListView();
                App.getInstance().putExtra("" + getActivity().getIntent().getExtras().getInt("GroupId"), data.getCurrent().getTermId());
                JSONObject jsonObject = new JSONObject();
                try {
                    String currentTerm = data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8, data.getCurrent().getTermId().length()) : data.getCurrent().getTermId();
                    jsonObject.put("newTermId", currentTerm);
                    jsonObject.put("minBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                    jsonObject.put("maxBetAmount", PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                    jsonObject.put("extra", "敬请砸单");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final GameMessage message = new GameMessage("" + System.currentTimeMillis(), "0", "",
                        new Date(System.currentTimeMillis()), 0, jsonObject.toString(), "", 0,
                        "", getActivity().getIntent().getExtras().getInt("GroupId"),
                        getMember("0", null).getNickName(), "" + UserManager.getInstance().getUser().getUserId(), getMember("0", null).getAvatar(), null,
                        getMember("0", null).toContactBean());
                message.setShowGF(true);
                message.setTextType(IMessage.TextType.LOTTORYSTART);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange()) {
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

    /**
     * Sends the batch for the given term through placeBrnnBet. On success the callback closes the
     * bet panel, shows a toast, refreshes the activity's bet history, scrolls the list to the top
     * and updates the balance.
     */
    public void submitBets(String currentTermId, ArrayList<BetItemBean> parsedList) {
        // A null or empty term id, as before the first history arrives, stops the request with a
        // toast.
        if (currentTermId == null || currentTermId.isEmpty()) {
            ToastUtil.show("期号不能为空");
            return;
        }
        ArrayList<BetItemBean> betItems = parsedList;
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void accept(String result) {
                Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                }.getType();
                HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(result, type);
                // Status 200 is success, 409 calls onBetConflict, -1010 shows nothing, and any
                // other status shows the server message as a toast.
                if (response.getStatus() == 200) {
                    HundredCowRoomActivity roomActivity = (HundredCowRoomActivity) getActivity();
                    roomActivity.closeBetPanel();
                    showToast(getString(R.string.term_started) + "成功");
                    List<GameHistoryBean.Data> list = new ArrayList<>();
                    // The response rows are copied into a new list before they are passed to the
                    // activity.
                    for (GameHistoryBean.Data item : response.getBody().getData()) {
                        list.add(item);
                    }
                    //刷新历史显示
                    roomActivity.onBetsRefreshed(list);
                    mChatView.getMessageListView().scrollToPosition(0);
                    //刷新余额
                    try {
                        // A failure while formatting the balance is logged and does not undo the
                        // success handling above.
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
        };
        // The subscription is registered with addDisposable, and request errors are only printed.
        addDisposable(apiService.placeBrnnBet(currentTermId, "", betItems).compose(RxSchedulers.applySchedulers()).subscribe(callback, Throwable::printStackTrace));
    }

    /**
     * Cancellation results are handled by HundredNiuCancelBetCallback, which removes the message on success.
     */
    public void cancelBet(String msgId) {
        // The callback keeps this fragment as its owner along with the message id.
        // RemoveMessageTask later reads both to delete the message.
        addDisposable(apiService.cancelBet(msgId).compose(RxSchedulers.applySchedulers()).subscribe(new HundredNiuCancelBetCallback(this, msgId)));
    }

    /**
     * Closes the emoji panel, logging any exception from the input view instead of passing it on.
     */
    public void hideEmojiView(){
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message actions are not handled in this fragment; the override does nothing.
     */
    @Override
    public void onMessageAction(int type, GameMessage message) {

    }

    /**
     * Turns a user-bet signal into a bet message. Only the first bet item is described in the
     * text, but every item is stored as bet data, and the text type records whether there were
     * several.
     */
    public void showUserBetInfo(UserBetInfoBRNBean data) {
        // The term id is cut to its last 8 characters and written back onto the data. The message
        // text therefore holds the shortened id that the click menus compare against
        // currentTermId.
        String currentTerm = data.getTermId().length() > 8 ? data.getTermId().substring(data.getTermId().length() - 8, data.getTermId().length()) : data.getTermId();
        data.setTermId(currentTerm);
        RecyclerView listView = mChatView.getMessageListView();
        // A signal with no bet items posts nothing.
        if (data.getBetData().size() < 1) {
            return;
        }
        //找到玩法,显示中文
        String betType = null;
        try {
            // The first item's bet type comes from the activity's rate map. A lookup failure is
            // caught and leaves betType null, which skips every descriptive prefix below.
            Rates.Rate rate = ((HundredCowRoomActivity) getActivity()).getRateByPhrase().get(data.getBetData().get(0).getBetPhrase());
            betType = rate.getBetType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String betInfo = "";
        // For type 01, a non-empty extend adds a fixed label and the phrase text, each followed by
        // a slash.
        if (data.getBetData().get(0).getExtend() != null && !StringUtils.isEmpty(data.getBetData().get(0).getExtend()) && betType != null && betType.equals("01")) {
            betInfo += "猜胜负/";
            betInfo += data.getBetData().get(0).getBetPhraseText() + "/";
        }
        if (betType != null && (betType.equals("02") || betType.equals("04"))) {
            String sequence = "";
            // For types 02 and 04, extend picks the card position. Values 2 to 5 map to their
            // numerals, and anything else, including a missing extend, shows as the first card.
            switch (String.valueOf(data.getBetData().get(0).getExtend())) {
                default:
                    sequence = "一";
                    break;
                case "2":
                    sequence = "二";
                    break;
                case "3":
                    sequence = "三";
                    break;
                case "4":
                    sequence = "四";
                    break;
                case "5":
                    sequence = "五";
                    break;
            }
            betInfo += "胜方第" + sequence + "张/";
            betInfo += data.getBetData().get(0).getBetPhraseText() + "/";
        } else if (betType != null && betType.equals("03")) {
            betInfo += "胜方牛牛/";
            betInfo += data.getBetData().get(0).getBetPhraseText() + "/";
        }
        // A non-zero amount is appended without a trailing .0, so 50.0 shows as 50 and 12.5 stays
        // 12.5. A zero amount adds nothing.
        if (data.getBetData().get(0).getBetAmount() != 0)
            betInfo += String.valueOf(data.getBetData().get(0).getBetAmount()).endsWith(".0") ? String.valueOf(data.getBetData().get(0).getBetAmount()).split("\\.")[0] : String.valueOf(data.getBetData().get(0).getBetAmount());

        // The text starts with 第, the term id and 期, which the click handlers split apart to
        // recover the term.
        String payLoad = "第" + data.getTermId() + "期" + "\n" + getString(R.string.bet) + "内容：" + betInfo;
        // The message id is the order id and the sender is the betting user, so the menus can tell
        // the user's own bets from everyone else's.
        GameMessage message = new GameMessage(data.getOrderId(), data.getUserId() + "", "",
                new Date(System.currentTimeMillis()), 0, payLoad, "", 0,
                "", getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember(data.getUserId() + "", null).getNickName(), "" + UserManager.getInstance().getUser().getUserId(),
                getMember(data.getUserId() + "", null).getAvatar(), null,
                getMember(data.getUserId() + "", null).toContactBean());
        // More than one item marks the message PK10_MORE_BET and a single item PK10_ONE_BET. The
        // click menus treat both as bet types.
        if (data.getBetData().size() > 1)
            message.setTextType(IMessage.TextType.PK10_MORE_BET);
        else
            message.setTextType(IMessage.TextType.PK10_ONE_BET);
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        // All bet items are kept as JSON in betData, which the more, follow and resend actions
        // parse back into BetItemBean lists.
        message.setBetData(JsonUtils.toJson(data.getBetData()));
        message.setBetMessage("");
        if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange()) {
            addMessage(message, true);
        } else {
            addMessage(message, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置赔率玩法
    public void setRates(List<Rates.Rate> rates) {
        // Stores the list, passes it to the activity and rebuilds the phrase index. A null list
        // leaves the previous ratesByPhrase in place. When two rates share a phrase, the later one
        // wins.
        this.rates = rates;
        ((HundredCowRoomActivity) getActivity()).setRates(rates);
        if (this.rates != null) {
            ratesByPhrase = new HashMap<>();
            for (Rates.Rate item : this.rates) {
                ratesByPhrase.put(item.getBetPhrase(), item);
            }
        }

    }

    /**
     * Rebuilds a message's bet items and opens the confirm dialog with behavior 1, taking each
     * rate from the activity's map.
     */
    @Override
    public void resendBet(GameMessage message) {
        ArrayList<BetItemBean> betItems = (ArrayList<BetItemBean>) JsonUtils.fromJsonType(message.getBetData(), new TypeToken<List<BetItemBean>>() {
        }.getType());
        int size = betItems.size();
        String[] array = new String[size];
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        double totalAmout = 0;
        for (BetItemBean item : betItems) {
            Rates.Rate rate = ((HundredCowRoomActivity) getActivity()).getRateByPhrase().get(item.getBetPhrase());
            array[i++] = BetSlipParser.formatWinnerBet(item, rate.getRate(), rate.getBetType(), rate.getAlias());
            // Amounts are summed as doubles for the dialog header, so each stored amount must be a
            // numeric string.
            totalAmout += Double.parseDouble(item.getBetAmount());
            Map<String, Object> map = new HashMap<>();
            map.put("betPhrase", item.getBetPhrase());
            map.put("betAmount", item.getBetAmount());
            map.put("betInfo", item.getBetInfo());
            if(item.getBetLane()!=null&& !item.getBetLane().isEmpty())
                map.put("betLane",item.getBetLane());
            if(item.getExtend()!=null&& !item.getExtend().isEmpty())
                map.put("betLane",item.getExtend());
            list.add(map);
        }
        showBetConfirmDialog(array, size, totalAmout, list, 1, 1, message.getBetMessage());
    }

    /**
     * Shows the bet summary dialog; count and amount only fill its header lines. On confirm,
     * BetItemBean objects are rebuilt from the row maps and submitted.
     */
    public void showBetConfirmDialog(String[] contents, int count, double amount, final List<Map<String, Object>> list, final int type, int behavior, String remindMsg) {
        BetDialog.BetBuilder dialog = new BetDialog.BetBuilder(getContext());
        dialog.setItems(contents);
        // Count and total are wrapped in font tags for Html.fromHtml, and the total is formatted
        // by PriceFormatter.formatDecimal.
        dialog.setNum(Html.fromHtml("总注数：" + "<font color='red_packet'>" + count + "</font>"));
        dialog.setMoney(Html.fromHtml("总金额：" + "<font color='red_packet'>" + PriceFormatter.formatDecimal(amount) + "</font>"));
        dialog.setBetType(behavior);
        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    ArrayList<BetItemBean> parsedBetItems = new ArrayList<>();
                    for (Map<String, Object> item : list) {
                        String betMsgId="";
                        String fullName="";
                        // number overrides betLane and betInfo overrides alias when present. The
                        // maps built in this fragment only ever set betLane and betInfo.
                        if(item.containsKey("betLane")){
                            betMsgId = item.get("betLane").toString();
                        }
                        if(item.containsKey("number")){
                            betMsgId = item.get("number").toString();
                        }
                        if(item.containsKey("alias")){
                            fullName = item.get("alias").toString();
                        }
                        if(item.containsKey("betInfo")){
                            fullName = item.get("betInfo").toString();
                        }
                        String betJsonStr = item.get("betPhrase").toString();
                        // Each row is submitted with its own amount. A row without one falls back
                        // to the average, for example a 30 total over 3 rows gives 10.0.
                        String betAmount = item.get("betAmount") != null ? item.get("betAmount").toString() : (amount / count) + "";
                        BetItemBean bet = new BetItemBean(betJsonStr,betAmount, betMsgId,  fullName,1);
                        parsedBetItems.add(bet);
                    }
                    // Submission uses the fragment's currentTermId at the moment of confirming,
                    // not the term of the original message.
                    if (parsedBetItems.size() > 0) {
                        submitBets(currentTermId, parsedBetItems);
                    }
                    ((HundredCowRoomActivity) getActivity()).getBetFragment().hiddenPk10Bet();
                } catch (Exception e) {
                    // Any failure while rebuilding or submitting is only logged, and by then the
                    // dialog has already been dismissed.
                    e.printStackTrace();
                }


            }
        });
        dialog.getDialog().show();
    }

    /**
     * Passes the current-term bean to the activity's checkCurrentIssue, which requires the host to
     * be a DragonRoomActivity.
     */
    public void showCurrentTerm(HistoryData.CurrentBean bean) {
        ((DragonRoomActivity) getActivity()).checkCurrentIssue(bean);
    }
}
