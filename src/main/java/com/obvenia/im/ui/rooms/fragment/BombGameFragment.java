/*
 * Adapts the dragon game fragment to a red-packet "bomb" room. Betting opens the red-packet sender
 * with the room's limits. Incoming game signals of type "28" for this room and game type become
 * BOMB chat messages, routed either to the main list or to the "mine" panel. On joining, the
 * room's existing red packets are fetched and added as messages. initView wires the buttons that
 * show and hide the mine panel.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.GetActivityHongBaoBean;
import com.obvenia.im.model.bean.HongBaoBean;
import com.obvenia.im.model.bean.RedPacket;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import app.storage.UserManager;

import io.reactivex.functions.Consumer;

public class BombGameFragment extends DragonGameFragment {
    @Override
    protected void onBetButtonClick() {
        // Closes the input menu first so it is not left open behind the launched activity.
        mChatView.getChatInputView().dismissMenuLayout();
        Intent intent = new Intent(getContext(), SendRedPacketActivity.class);
        // Limits are passed only when room info has loaded; otherwise the sender activity opens
        // without them.
        if (null != roomInfo) {
            intent.putExtra("minimalHongbaoMoney", roomInfo.getMinimalHongbaoMoney());
            intent.putExtra("maximumHongbaoMoney", roomInfo.getMaximumHongbaoMoney());
            intent.putExtra("minimalPacketCount", roomInfo.getMinimalPacketCount());
            intent.putExtra("maximumPacketCount", roomInfo.getMaximumPacketCount());
        }
        startActivityForResult(intent, 100);
    }


    @Override
    public void onMessageAction(int requestCode, GameMessage toDetailMsg) {
        super.onMessageAction(requestCode, toDetailMsg);
    }

    @Override
    protected void onGameMessage(GameMessageWrapper gameMessageWrapper) {
        super.onGameMessage(gameMessageWrapper);
        // The base handler always runs first. Messages for another room or game type stop here.
        if (roomId != gameMessageWrapper.getExtendBean().getRoomId()) return;
        if (!gameType.equals(gameMessageWrapper.getExtendBean().getGameType()))return;
        // The payload is parsed once as a generic signal to read its type, then parsed again as an
        // EventBean when the type is "28".
        HttpResponse<BaseSignalTypeBean> signalDataTypeHttpResponse = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType());
        if (signalDataTypeHttpResponse!=null && signalDataTypeHttpResponse.getBody()!=null ){
            String signalType = signalDataTypeHttpResponse.getBody().getSignalType();
            switch (signalType){
                case "28":
                    HttpResponse<EventBean> body = JsonUtils.getGson().fromJson(gameMessageWrapper.getData(), new TypeToken<HttpResponse<EventBean>>() {}.getType());
                    // The id is the current time in milliseconds. The group id comes from the host
                    // activity's "GroupId" extra, and the displayed name and avatar come from
                    // member "0".
                    GameMessage viewMsg = new GameMessage("" +System.currentTimeMillis() , "0", "", new Date(System.currentTimeMillis()), 0, JsonUtils.toJson(body.getBody().getSignalData()), "", 0L, "", getActivity().getIntent().getExtras().getInt("GroupId"), getMember("0", null).getNickName(), "" + UserManager.getInstance().getUser().getUserId(), getMember("0", null).getAvatar(), null, null);
                    viewMsg.setShowGF(true);
                    viewMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    viewMsg.setTextType(IMessage.TextType.BOMB);
                    // User ids are compared as strings, so numeric and string ids match by text.
                    boolean sendByMe = ("" + body.getBody().getSignalData().getSender().getUserId()).equals("" + UserManager.getInstance().getUser().getUserId());
                    // Other users' bombs, and your own while the mine panel is hidden, go to the
                    // main list.
                    if (!sendByMe||rlMineMsg.getVisibility()==View.GONE){
                        RecyclerView recyclerView = mChatView.getMessageListView();
                        // Example: extent 1200 plus offset 800 equals range 2000, which means the
                        // list is at its end, so true is passed. A smaller sum means the user has
                        // scrolled away, so the message is added with false and the scroll button
                        // is shown.
                        int i = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                        int offset = recyclerView.computeVerticalScrollRange();
                        if (i >= offset) {
                            addMessage(viewMsg,true);
                        } else {
                            addMessage(viewMsg,false);
                            if (fbScroll.getVisibility()!=View.VISIBLE){
                                fbScroll.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // Your own bombs go to the top of the mine panel, and its empty-state tip
                        // is hidden.
                        mineMessageAdapter.addToStart(viewMsg, true);
                        tvTipFirst.setVisibility(View.GONE);
                        showMineMessage(viewMsg);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        ((DragonRoomActivity)getActivity()).showRecharge();
        super.initView();
        fbShow.setVisibility(View.VISIBLE);
        // Showing the mine panel and hiding it via ivHideMineMsg toggle fbShow in opposite ways,
        // and both scroll the message list to position 0.
        fbShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMineMsg.setVisibility(View.VISIBLE);
                mChatView.getMessageListView().scrollToPosition(0);
                fbShow.setVisibility(View.GONE);
            }
        });
        //隐藏t我的投注
        ivHideMineMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMineMsg.setVisibility(View.GONE);
                mChatView.getMessageListView().scrollToPosition(0);
                fbShow.setVisibility(View.VISIBLE);
            }
        });
        mChatView.getChatInputView().setRedBtnResId(R.drawable.redpacket);
        mChatView.getChatInputView().setShowRedAndQuick(true,false);
    }

    @Override
    public void requestJoinInfo(String gameType, int roomId) {
        // The subscription is registered through addDisposable, and errors are only printed.
        addDisposable(apiService.getJoinMessage(gameType, roomId).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                TypeToken<HttpResponse<GetActivityHongBaoBean>> typeToken = new TypeToken<HttpResponse<GetActivityHongBaoBean>>() {
                };
                HttpResponse<GetActivityHongBaoBean> response = JsonUtils.getGson().fromJson(s, typeToken.getType());
                // Any status other than 200 shows the whole response as a toast and adds nothing.
                if (response.getStatus() != 200) {
                    showToast(response.toString());
                    return;
                }
                if(null==response.getBody()) return;
                // Each returned hongbao is copied field by field into a RedPacket and added as a
                // chat message, in list order.
                for (HongBaoBean h :
                        response.getBody().getHongbao()) {
                    RedPacket redPacket = new RedPacket();
                    redPacket.setRoomId(h.getRoomId());
                    redPacket.setSender(h.getSender());
                    redPacket.setTotalMoney(h.getTotalMoney());
                    redPacket.setPacketCount(h.getPacketCount());
                    redPacket.setMessage(h.getMessage());
                    redPacket.setFake(h.getFake());
                    redPacket.setHongbaoId(h.getHongbaoId());
                    addRedPacketMessage(redPacket);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }
}
