/*
 * Drives a red-packet game room's chat: incoming room signals and join-time packet lists become
 * chat messages, and tapping a packet starts a server-checked open flow that ends on a result
 * page. The shared lock mCanOpenPacket is cleared when a packet is opened and set again by each
 * path that ends the flow, so only one packet is handled at a time. The flow goes from
 * requestRedPacketStatus to a dialog chosen by the returned status, then to grabRedPacket or
 * fetchGrabResult, then to loadSenderInfo and openResultPage. In robot mode, new packets are
 * pushed onto a stack and opened automatically as the lock frees up.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.model.bean.BalanceBean;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.GetActivityHongBaoBean;
import com.obvenia.im.model.bean.GetHongbaoResultBean;
import com.obvenia.im.model.bean.HongBaoBean;
import com.obvenia.im.model.bean.ManyRedPacketBean;
import com.obvenia.im.model.bean.MessageWrapper;
import com.obvenia.im.model.bean.OneRedPacketBean;
import com.obvenia.im.model.bean.PacketsBean;
import com.obvenia.im.model.bean.RedPacket;
import com.obvenia.im.model.bean.RedPacketResult;
import com.obvenia.im.model.bean.RedPacketResultAndUserInfoBean;
import com.obvenia.im.model.bean.RedPacketResultEventBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.friends.activity.RedPacketResultActivity;
import com.obvenia.im.ui.rooms.activity.BoonRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import app.storage.UserManager;
import app.dialog.SmileAlertDialog;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import redpacket.RedPacketDialog.PacketDialogBuilder;

public class DragonGameFragment extends BaseGameFragment {
    /**
     * Created lazily by showLoadingDialog and then reused; dismissDialog closes it without
     * discarding it.
     */
    protected Dialog loadingDialog;
    /**
     * Replaced with a new builder by every dialog-showing method, so it always refers to the most
     * recently built packet dialog. refreshPacketDialog expects it to be non-null.
     */
    protected PacketDialogBuilder packetDialog;
    /**
     * Packets waiting for robot mode. It is created on the first push, and because it is a Stack,
     * the newest waiting packet is the one popped and opened next.
     */
    private Stack<GameMessage> pendingMessages;
    /**
     * Full-screen overlay that shows robot mode is on. It is built on each robot-button click, and
     * its cancel button turns robot mode off.
     */
    private PopupWindow robotPopup;
    /**
     * True while robot mode is on. It decides whether new packets are queued and opened
     * automatically and whether dialogs stay on screen.
     */
    private boolean robotEnabled;
    /**
     * Set by showRobot, possibly before the views exist, so initView checks it again to show the
     * button.
     */
    private boolean robotVisible;

    @Override
    protected void initView() {
        super.initView();
        // The cast requires the host activity to be a DragonRoomActivity; any other host throws
        // ClassCastException here.
        bindRoomActivity((DragonRoomActivity) getActivity());
        // Covers a showRobot call that came before tvRobot was created, when the visibility change
        // could not yet be applied.
        if (robotVisible) {
            tvRobot.setVisibility(View.VISIBLE);
        }
        mChatView.getChatInputView().setShowRedAndQuick(false, false);
        // Turning on robot mode only sets the flag and shows the overlay. Packets already on
        // screen are not opened; only packets added afterwards by addRedPacketMessage are queued.
        tvRobot.setOnClickListener(view -> {
            robotEnabled = true;
            View popupView = getLayoutInflater().inflate(com.obvenia.im.R.layout.popupwindow_robot_cancel, null);
            popupView.findViewById(com.obvenia.im.R.id.tv_cancel).setOnClickListener(view1 -> {
                robotPopup.dismiss();
                // Cancelling clears the queue as well as the flag, so no packet received during
                // robot mode is opened later from onActivityResult.
                robotEnabled = false;
                if (pendingMessages != null) {
                    pendingMessages.clear();
                }
            });
            robotPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The colour string is ARGB, so the overlay is a translucent black layer over the
            // room.
            ColorDrawable drawable = new ColorDrawable(Color.parseColor("#77000000"));
            robotPopup.setBackgroundDrawable(drawable);
            robotPopup.setClippingEnabled(false);
            robotPopup.setOutsideTouchable(false);
            robotPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
            // A bottom margin equal to the navigation bar height keeps the popup's content above
            // the system bar; the height is 0 when the system has no such dimension.
            layoutParams.setMargins(0, 0, 0, getNavigationBarHeight(getActivity()));
        });
    }

    protected String getSessionId() {
        // The session id is the app-wide channel value, the same one addRedPacketMessage writes
        // into each packet's display name.
        return App.getInstance().getChannel();
    }

    @Override
    protected void initMessageList() {
        super.initMessageList();
        // Both the general list adapter and the current-user adapter send packet taps to the same
        // openRedPacket, so the single lock guards taps from either list.
        msgAdapter.setRedPacketClickListener(new MsgListAdapter.OnRedPacketListener<GameMessage>() {
            @Override
            public void onRedPacketClick(GameMessage message) {
                DragonGameFragment.this.openRedPacket(message);
            }
        });
        mineMessageAdapter.setRedPacketClickListener(new MsgListAdapter.OnRedPacketListener<GameMessage>() {
            @Override
            public void onRedPacketClick(GameMessage message) {
                DragonGameFragment.this.openRedPacket(message);
            }
        });
    }

    /**
     * Entry point for opening a packet, used both by user taps and by the robot queue. The message
     * text must be RedPacket JSON.
     */
    private void openRedPacket(GameMessage message) {
        // A second tap while a packet is in progress is ignored here; the lock is released only by
        // the reset paths further down.
        if (!mCanOpenPacket) {
            return;
        }
        mCanOpenPacket = false;
        Type redPacketType = new TypeToken<RedPacket>() {
        }.getType();
        RedPacket redPacket = (RedPacket) JsonUtils.getGson().fromJson(message.getText(), redPacketType);
        // Sender, count and total are kept in base-class fields because the result builders read
        // them later, after the original message is no longer at hand.
        mPacketSender = redPacket.getSender();
        mPacketCount = redPacket.getPacketCount();
        mPacketMoney = redPacket.getTotalMoney();
        requestRedPacketStatus(redPacket.getHongbaoId(), message);
    }

    /**
     * Tries to claim the packet after the grab dialog's button is pressed. Every status branch
     * either moves to another step of the flow or releases the lock.
     */
    private void grabRedPacket(int redId, GameMessage message) {
        addDisposable(apiService.openHongbao(redId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String jsonString) {
                        // The grab part of the dialog is hidden before the reply is read, so it
                        // goes away whatever status comes back.
                        dismissGrabDialog();
                        Type httpResponseType = new TypeToken<HttpResponse<RedPacketResult>>() {
                        }.getType();
                        HttpResponse<RedPacketResult> redPacketResult = (HttpResponse<RedPacketResult>) JsonUtils.getGson().fromJson(jsonString, httpResponseType);
                        if (redPacketResult.getStatus() == 404) {

                            showToast(redPacketResult.getMessage());
                            hideLoading();
                            resetRedPacketLock();

                        } else if (redPacketResult.getStatus() == -1001) {

                            // Same status as in requestRedPacketStatus, but this reply can also
                            // arrive after the dialog was shown; showExpiredPacketDialog re-reads
                            // isOpen from the message text.
                            showExpiredPacketDialog(redId, message, redPacketResult.getMessage());

                        } else if (redPacketResult.getStatus() == -1004) {

                            showGrabbedDialog(redId, message, redPacketResult.getMessage());

                        } else if (redPacketResult.getStatus() == -1003) {

                            // The message is marked as received in the chat first, and then the
                            // full result is loaded and shown.
                            sendReceivedMessage(message);
                            fetchGrabResult(redId);

                        } else if (redPacketResult.getStatus() == 200) {

                            // A balance in the reply is shown directly. Without one, the balance
                            // is fetched again through refreshBalance.
                            if (redPacketResult.getBody().getBalance() != null) {
                                updateBalance(PriceFormatter.formatDecimal(redPacketResult.getBody().getBalance()));
                            } else {
                                refreshBalance();
                            }
                            // Needs packetDialog to be non-null; in this flow it was set by
                            // showGrabDialog before the grab button could be pressed.
                            refreshPacketDialog();
                            dismissPacketDialog();
                            showReceivedResult(redPacketResult.getBody(), message);

                        } else if (redPacketResult.getStatus() == 999) {

                            dismissDialog();
                            resetRedPacketLock();

                        } else if (redPacketResult.getStatus() == 409) {

                            // The lock is released before showBalanceNotEnough, which in robot
                            // mode also turns robot mode off and clears the queue.
                            resetRedPacketLock();
                            showBalanceNotEnough();

                        } else if (redPacketResult.getStatus() == -1015) {

                            resetRedPacketLock();
                            showToast(redPacketResult.getMessage());

                        } else {

                            resetRedPacketLock();
                            showToast(redPacketResult.getMessage());

                        }
                    }
                }));
    }

    /**
     * Builds the dialog only once. Later calls just show the same instance again.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, com.obvenia.im.R.style.Dialogstyle);
            loadingDialog.setContentView(com.obvenia.im.R.layout.red_dialog);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before initView: the flag is stored, and the view is updated only if it already
     * exists.
     */
    public void showRobot() {
        this.robotVisible = true;
        if (tvRobot != null) {
            tvRobot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBalanceNotEnough() {
        if (robotEnabled) {
            // The popup is dismissed inside a try block so that any error here still lets robot
            // mode turn off and the queue clear.
            try {
                robotPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            robotEnabled = false;
            if (pendingMessages != null) {
                pendingMessages.clear();
            }
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，托管已取消")
                    .setConfirmText("前往充值")
                    .setConfirmListener((dialog, which) -> onRechargeClick(dialog, which))
                    .show();
        } else {
            super.showBalanceNotEnough();
        }
    }

    /**
     * Closes the prompt before opening RechargeActivity, so the dialog is not left open behind the
     * new screen.
     */
    private void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * First server check for a tapped packet. It shows the loading dialog, and the status in the
     * reply picks the next step: the grab dialog, an expired or snatched dialog, a direct result,
     * or a lock release with a toast.
     */
    public void requestRedPacketStatus(int redId, GameMessage message) {
        showProgress();
        addDisposable(apiService.contendHongbao(redId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String jsonStr) {
                        // Parsed as a raw HttpResponse because only the status and message are
                        // read here; no body type is needed.
                        Type statusType = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse httpResponse = (HttpResponse) JsonUtils.getGson().fromJson(jsonStr, statusType);
                        if (httpResponse.getStatus() == 404) {
                            showToast(httpResponse.getMessage());
                            hideLoading();
                            resetRedPacketLock();
                        } else if (httpResponse.getStatus() == -1001) {
                            showExpiredPacketDialog(redId, message, httpResponse.getMessage());
                        } else if (httpResponse.getStatus() == -1004) {
                            showSnatchedDialog(redId, message, httpResponse.getMessage());
                        } else if (httpResponse.getStatus() == -1003) {
                            sendReceivedMessage(message);
                            fetchGrabResult(redId);
                        } else if (httpResponse.getStatus() == 200) {
                            // The grab dialog hides the loading dialog itself, so this branch does
                            // not.
                            showGrabDialog(redId, message);
                        } else if (httpResponse.getStatus() == -1010) {
                            // This branch releases the lock and hides the loading dialog without
                            // any toast or dialog.
                            hideLoading();
                            resetRedPacketLock();
                        } else if (httpResponse.getStatus() == 999) {
                            dismissDialog();
                            showToast("网络连接异常");
                            resetRedPacketLock();
                            // Along with the toast, this branch marks the room's connection as
                            // down through the base class.
                            setConnectionState(false);
                        } else {
                            resetRedPacketLock();
                            hideLoading();
                            showToast(httpResponse.getMessage());
                        }
                    }
                }));
    }

    /**
     * Shows a dialog for a packet that can no longer be opened and rewrites its chat message as
     * opened. A packet whose text already says opened skips the dialog and goes straight to the
     * result.
     */
    public void showExpiredPacketDialog(int redId, GameMessage message, String statusMessage) {
        packetDialog = new PacketDialogBuilder(getContext());
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        // The check runs on the message's own JSON, so a message already rewritten by this method
        // or by showReceivedResult is not rewritten again.
        if (redPacket.getIsOpen() == 1) {
            fetchGrabResult(redId);
            return;
        }
        hideLoading();
        // For gameType "20", the dialog shows user "0" instead of the packet's sender.
        String sender = gameType.equals("20") ? "0" : redPacket.getSender();
        User contact = getMember(sender, null);
        packetDialog.setDisplayName(contact.getDisplayName());
        packetDialog.setAvatar(contact.getAvatar());
        packetDialog.setLevel(contact.getLevel() == null ? 0 : contact.getLevel());
        packetDialog.setCancelListener(view -> fetchGrabResult(redId));
        if (!TextUtils.isEmpty(redPacket.getMessage())) {
            packetDialog.setMessage(redPacket.getMessage());
        }
        Dialog dialog = packetDialog.getDialog();
        packetDialog.setStatusMessage(statusMessage);
        // Closing this dialog always releases the lock, in robot mode and otherwise.
        dialog.setOnDismissListener(dialog1 -> resetRedPacketLock());
        dialog.show();
        redPacket.setIsOpen(1);
        redPacket.setMessage("红包已过期");
        redPacket.setStatusMessage("查看详情");
        // A new message is built with the same msgId, room, user and date as the original, and
        // only its text is changed. updateMessage receives this copy instead of a changed
        // original.
        GameMessage myMessage = new GameMessage();
        myMessage.setContact(message.getContact());
        myMessage.setRoomId(message.getRoomId());
        myMessage.setUserNick(message.getUserNick());
        myMessage.setAvatar(message.getAvatar());
        myMessage.setMediaFilePath(message.getMediaFilePath());
        // The JSON now carries isOpen 1, so a later tap on this message goes through the isOpen
        // check above directly to the result.
        myMessage.setText(JsonUtils.toJson(redPacket));
        myMessage.setDate(message.getDate());
        myMessage.setMsgId(message.getMsgId());
        myMessage.setShowGF(message.isShowGF());
        myMessage.setMsgType(message.getMsgType());
        myMessage.setUserId(message.getUserId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
        updateMessage(myMessage);
        // In robot mode the dialog is closed right away and the next queued packet is tried.
        // openRedPacket still honours the mCanOpenPacket lock.
        if (robotEnabled) {
            dialog.dismiss();
            GameMessage gameMessage = null;
            if (pendingMessages != null && !pendingMessages.isEmpty()) {
                gameMessage = pendingMessages.pop();
            }
            if (gameMessage != null) {
                openRedPacket(gameMessage);
            }
        }
    }

    /**
     * Shows the packet dialog with its grab button. Pressing the button calls grabRedPacket, and
     * its cancel action loads the result instead.
     */
    public void showGrabDialog(int redId, GameMessage message) {
        hideLoading();
        packetDialog = new PacketDialogBuilder(getContext());
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        String sender = gameType.equals("20") ? "0" : redPacket.getSender();
        User contact = getMember(sender, null);
        packetDialog.setDisplayName(contact.getDisplayName());
        packetDialog.setAvatar(contact.getAvatar());
        packetDialog.setLevel(contact.getLevel() == null ? 0 : contact.getLevel());
        if (!TextUtils.isEmpty(redPacket.getMessage())) {
            packetDialog.setMessage(redPacket.getMessage());
        }
        packetDialog.setGrabListener(view -> {
            // The lock is set again before the grab request, so a tap that arrives between opening
            // the dialog and pressing grab cannot start a second flow.
            mCanOpenPacket = false;
            grabRedPacket(redId, message);
        });
        packetDialog.setCancelListener(view -> fetchGrabResult(redId));
        Dialog dialog = packetDialog.getDialog();
        dialog.setOnDismissListener(dialog1 -> {
            // In robot mode, dismissing the dialog does not release the lock; the lock stays held
            // until a result or error path releases it.
            if (!robotEnabled) {
                resetRedPacketLock();
            }
        });
        dialog.show();
        if (robotEnabled) {
            // In robot mode the dialog is shown and then hidden at once, so the automatic flow
            // does not leave it visible on screen.
            packetDialog.hide();
        }
    }

    public void showProgress() {
        showLoadingDialog();
    }

    /**
     * Runs after a successful grab. It marks the chat message as received and builds the result
     * model from the reply and the sender fields that openRedPacket saved.
     */
    public void showReceivedResult(RedPacketResult result, GameMessage message) {
        // The lock is released before the result page opens, so a new packet can be tapped while
        // the details are still loading.
        resetRedPacketLock();
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        redPacket.setIsOpen(1);
        redPacket.setMessage("红包已领取");
        redPacket.setStatusMessage("查看详情");
        GameMessage myMessage = new GameMessage();
        myMessage.setContact(message.getContact());
        myMessage.setRoomId(message.getRoomId());
        myMessage.setShowGF(message.isShowGF());
        myMessage.setUserNick(message.getUserNick());
        myMessage.setAvatar(message.getAvatar());
        myMessage.setMediaFilePath(message.getMediaFilePath());
        myMessage.setText(JsonUtils.toJson(redPacket));
        myMessage.setDate(message.getDate());
        myMessage.setMsgId(message.getMsgId());
        myMessage.setMsgType(message.getMsgType());
        myMessage.setUserId(message.getUserId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
        updateMessage(myMessage);

        RedPacketResultAndUserInfoBean resultInfo = new RedPacketResultAndUserInfoBean();
        // mPacketSender comes from the packet opened most recently. A second openRedPacket before
        // this point would change which sender is shown.
        User user = getMember(mPacketSender, null);
        resultInfo.setSenderUserName(user.getNickName());
        resultInfo.setSenderAvatar(user.getAvatar());
        // The isUserInfoOk flags copied here decide which users loadSenderInfo fetches from the
        // server.
        resultInfo.setSenderUserInfoOk(user.isUserInfoOk());
        resultInfo.setSenderUserId(user.getUserId());
        resultInfo.setMyPacket(result.getMyPacket() + "");
        resultInfo.setPacketCount(mPacketCount);
        resultInfo.setTotalMoney(mPacketMoney);
        List<RedPacketResultAndUserInfoBean.Packets> packetsList = new ArrayList<>();
        // Expects the reply's detail and its packets list to be present; this loop has no null
        // checks, unlike the one in showGrabResult.
        for (PacketsBean packetsBean : result.getDetail().getPackets()) {
            User packetUser = getMember(String.valueOf(packetsBean.getUserId()), null);
            RedPacketResultAndUserInfoBean.Packets packets = resultInfo.new Packets();
            packets.setUsername(packetUser.getNickName());
            packets.setAvatar(packetUser.getAvatar());
            packets.setBest(packetsBean.getBest());
            packets.setWorst(packetsBean.getWorst());
            packets.setBomb(packetsBean.isBomb());
            packets.setUserInfoOk(packetUser.isUserInfoOk());
            packets.setContendTime(packetsBean.getContendTime());
            packets.setPacket(packetsBean.getPacket());
            packets.setUserId(packetsBean.getUserId());
            packetsList.add(packets);
        }
        resultInfo.setPackets(packetsList);
        resultInfo.setTotalGotRedPacket(result.getDetail().getTotalPackets());
        resultInfo.setCompleteTime(result.getCompleteTime());
        resultInfo.setMessage(result.getMessage());
        loadSenderInfo(resultInfo);
    }

    /**
     * Builds the same result model as showReceivedResult, but from the result query reply, and
     * does not touch the chat message.
     */
    public void showGrabResult(GetHongbaoResultBean body) {
        resetRedPacketLock();
        RedPacketResultAndUserInfoBean resultInfo = new RedPacketResultAndUserInfoBean();
        resultInfo.setCompleteTime(body.getCompleteTime());
        resultInfo.setExpireTime(body.getExpireTime());
        resultInfo.setStartTime(body.getStartTime());
        resultInfo.setMyPacket(body.getMyPacket() + "");
        resultInfo.setPacketCount(mPacketCount);
        resultInfo.setTotalMoney(mPacketMoney);
        User user = getMember(mPacketSender, null);
        resultInfo.setSenderUserName(user.getNickName());
        resultInfo.setSenderAvatar(user.getAvatar());
        resultInfo.setSenderUserInfoOk(user.isUserInfoOk());
        resultInfo.setSenderUserId(user.getUserId());
        List<RedPacketResultAndUserInfoBean.Packets> packetsList = new ArrayList<>();
        // The detail and the packets list may each be missing. In that case the page gets an empty
        // packet list and no total.
        if (body.getDetail() != null && body.getDetail().getPackets() != null) {
            for (PacketsBean packetsBean : body.getDetail().getPackets()) {
                User packetUser = getMember(String.valueOf(packetsBean.getUserId()), null);
                RedPacketResultAndUserInfoBean.Packets packets = resultInfo.new Packets();
                packets.setUsername(packetUser.getNickName());
                packets.setAvatar(packetUser.getAvatar());
                packets.setBest(packetsBean.getBest());
                packets.setWorst(packetsBean.getWorst());
                packets.setBomb(packetsBean.isBomb());
                packets.setContendTime(packetsBean.getContendTime());
                packets.setPacket(packetsBean.getPacket());
                packets.setUserId(packetsBean.getUserId());
                packetsList.add(packets);
            }
        }
        resultInfo.setPackets(packetsList);
        resultInfo.setCompleteTime(body.getCompleteTime());
        if (body.getDetail() != null) {
            resultInfo.setTotalGotRedPacket(body.getDetail().getTotalPackets());
        }
        resultInfo.setMessage(body.getMessage());
        loadSenderInfo(resultInfo);
    }

    /**
     * Fetches profiles for the sender and for each claimer whose info is not marked as available,
     * caches them, and then opens the result page. For example, with the sender available and 3
     * claims of which 1 is missing, the request sends one user id.
     */
    public void loadSenderInfo(RedPacketResultAndUserInfoBean info) {
        showProgress();
        ArrayList<Integer> userIds = new ArrayList<>();
        if (!info.isSenderUserInfoOk()) {
            // Ids are not deduplicated, so a user listed in several claims is added once for each
            // claim.
            userIds.add(info.getSenderUserId());
        }
        if (info.getPackets() != null) {
            for (int i = 0; i < info.getPackets().size(); i++) {
                if (!info.getPackets().get(i).isUserInfoOk()) {
                    userIds.add(info.getPackets().get(i).getUserId());
                }
            }
        }
        if (userIds.size() > 0) {
            addDisposable(apiService.getCommonInfos(userIds)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ResultCallback<String>() {
                        public void accept(String jsonStr) {
                            Type userListType = new TypeToken<HttpResponse<ArrayList<User>>>() {
                            }.getType();
                            HttpResponse<ArrayList<User>> userListResponse = (HttpResponse<ArrayList<User>>) JsonUtils.getGson().fromJson(jsonStr, userListType);
                            if (userListResponse.getStatus() == 200) {
                                List<User> body = userListResponse.getBody();
                                if (body != null && body.size() > 0) {
                                    for (int i = 0; i < body.size(); i++) {
                                        // Each fetched user is stored through saveUserCache, so
                                        // that getMember in openResultPage can find the profile.
                                        saveUserCache(UserCache.userToUserCache(body.get(i)));
                                    }
                                }
                                // The result page opens only on status 200. Any other status shows
                                // a toast and does not open the page.
                                openResultPage(info);
                            } else {
                                showToast(userListResponse.getMessage());
                            }
                            hideLoading();
                        }
                    }));
        } else {
            // When nothing needs fetching, no request is made and the page opens right away.
            hideLoading();
            openResultPage(info);
        }
    }

    // 开奖结果详情
    public void openResultPage(RedPacketResultAndUserInfoBean info) {
        // Re-reads the sender through getMember so that profiles cached by loadSenderInfo fill in
        // the name and avatar.
        User user = getMember(String.valueOf(info.getSenderUserId()), null);
        info.setSenderUserId(user.getUserId());
        info.setSenderAvatar(user.getAvatar());
        info.setCompleteTime(info.getCompleteTime());
        // A null nickname falls back to the username, both for the sender and for each claimer
        // below.
        if (user.getNickName() != null) {
            info.setSenderUserName(user.getNickName());
        } else {
            info.setSenderUserName(user.getUserName());
        }
        List<RedPacketResultAndUserInfoBean.Packets> list = new ArrayList<>();
        if (info.getPackets() != null) {
            for (int i = 0; i < info.getPackets().size(); i++) {
                RedPacketResultAndUserInfoBean.Packets packets = info.getPackets().get(i);
                User contact = getMember(String.valueOf(info.getPackets().get(i).getUserId()), null);
                packets.setAvatar(contact.getAvatar());
                packets.setBest(info.getPackets().get(i).getBest());
                packets.setWorst(info.getPackets().get(i).getWorst());
                packets.setLevel(contact.getLevel() == null ? 0 : contact.getLevel());
                if (contact.getNickName() != null) {
                    packets.setUsername(contact.getNickName());
                } else {
                    packets.setUsername(contact.getUserName());
                }
                list.add(packets);
            }
        }
        info.setPackets(list);

        // The model and roomInfo are passed as Gson JSON strings. robotEnabled tells the result
        // page whether robot mode is on.
        Intent intent = new Intent(getContext(), RedPacketResultActivity.class)
                .putExtra("redResult", JsonUtils.getGson().toJson(info))
                .putExtra("gameType", gameType)
                .putExtra("robotEnabled", robotEnabled)
                .putExtra("isBoonRoom", getContext() instanceof BoonRoomActivity)
                .putExtra("roomInfo", JsonUtils.getGson().toJson(roomInfo));
        // Request code 0. The "finished" extra returned by the page is read in onActivityResult to
        // release the lock and continue the robot queue.
        startActivityForResult(intent, 0);
    }

    @Override
    public void releaseDialogs() {
        super.releaseDialogs();
        // Closes the loading dialog on top of what the base class releases.
        dismissDialog();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissGrabDialog() {
        if (packetDialog != null) {
            packetDialog.hideGrabDialog();
        }
    }

    /**
     * Every end of the open flow ends here: closing a dialog, an error branch, or a result being
     * shown.
     */
    public void resetRedPacketLock() {
        mCanOpenPacket = true;
    }

    public void refreshPacketDialog() {
        packetDialog.refresh();
    }

    public void dismissPacketDialog() {
        if (packetDialog != null) {
            packetDialog.dismiss();
        }
    }

    /**
     * Adds a packet to the chat after dropping ids already seen, and in robot mode queues it for
     * automatic opening.
     */
    public void addRedPacketMessage(RedPacket redPacket) {
        // A red packet id already in App.seenRedPacketIds returns at once, so no second message is
        // added and nothing is pushed to the robot's pending stack.
        if (App.seenRedPacketIds != null) {
            if (App.seenRedPacketIds.contains(redPacket.getHongbaoId())) {
                return;
            } else {
                if (App.seenRedPacketIds.size() > 500) {
                    // The dedupe queue is capped at about 500 ids: once it holds more than 500,
                    // the oldest entry is dropped from the head before the new id is added, so the same
                    // red packet id pushed twice (for example by a live signal and again by
                    // loadRoomRedPackets) becomes only one chat message.
                    App.seenRedPacketIds.removeFirst();
                }
                // For example, with 500 ids stored, nothing is removed and the size becomes 501;
                // on the next new id, one is removed and then one is added, so the list stays at
                // 501.
                App.seenRedPacketIds.add(redPacket.getHongbaoId());
            }
        } else {
            // The first packet ever seen creates the shared list.
            App.seenRedPacketIds = new LinkedList<>();
            App.seenRedPacketIds.add(redPacket.getHongbaoId());
        }
        // The seen-id list is saved under the current user's id after each new id, so repeats are
        // also dropped after the list is reloaded for that user.
        UserManager.getInstance().saveSeenRedPacketIds(UserManager.getInstance().getUser().getUserId() + "");

        redPacket.setIsOpen(0);
        redPacket.setDisplayName(App.getInstance().getChannel());
        redPacket.setStatusMessage("领取红包");
        redPacket.setSender(redPacket.getSender());
        // For the four game-type groups listed here, the packet's sender is replaced by "0", and
        // the message and its name, avatar and contact below also use user "0".
        redPacket.setSender(GameTypes.JIELONG.contains(gameType) || GameTypes.BAOBAOCAI.contains(gameType) || GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType) ? "0" : redPacket.getSender());

        // The message id is the current time in milliseconds, and the group id comes from the host
        // activity's intent extras, which must include "GroupId".
        GameMessage gameMessage = new GameMessage(
                System.currentTimeMillis() + "",
                GameTypes.JIELONG.contains(gameType) || GameTypes.BAOBAOCAI.contains(gameType) || GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType) ? "0" : redPacket.getSender(),
                "",
                new Date(System.currentTimeMillis()),
                2,
                JsonUtils.toJson(redPacket),
                "",
                0L,
                "",
                getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember(redPacket.getSender(), null).getNickName(),
                (UserManager.getInstance().getUser().getUserId()) + "",
                getMember(redPacket.getSender(), null).getAvatar(),
                IMessage.MessageStatus.SEND_SUCCEED,
                getMember(redPacket.getSender(), null).toContactBean());
        // The same four game-type groups turn on the showGF flag for this message.
        if (GameTypes.JIELONG.contains(gameType) || GameTypes.BAOBAOCAI.contains(gameType) || GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType)) {
            gameMessage.setShowGF(true);
        }
        RecyclerView mMsgListView = mChatView.getMessageListView();
        // The list is at its end when the visible extent plus the scroll offset reaches the full
        // range. For example, extent 800, offset 1200 and range 2000 passes; offset 1000 gives
        // 1800 and fails, so the message is added with false and the fbScroll button is shown.
        if ((mMsgListView.computeVerticalScrollExtent() + mMsgListView.computeVerticalScrollOffset()) >= mMsgListView.computeVerticalScrollRange()) {
            addMessage(gameMessage, true);
        } else {
            addMessage(gameMessage, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }

        if (robotEnabled) {
            if (pendingMessages == null) {
                pendingMessages = new Stack<>();
            }
            // The packet is always pushed first. When no flow is running it is popped again right
            // away, so it is the same packet that gets opened; otherwise it waits on the stack.
            pendingMessages.push(gameMessage);
            if (mCanOpenPacket) {
                openRedPacket(pendingMessages.pop());
            }
        }
    }

    @Override
    public void handleGameMessage(GameMessage message) {
        // do nothing
    }

    @Override
    protected void initGameViews() {
        // do nothing
    }

    @Override
    protected void onGameMessage(GameMessageWrapper result) {
        // The base class sees every signal first; this class then acts only on signals for its own
        // room and game type.
        super.onGameMessage(result);
        if (roomId != result.getExtendBean().getRoomId()) {
            return;
        }
        if (!gameType.equals(result.getExtendBean().getGameType())) {
            return;
        }
        // The JSON is parsed twice: first into a generic bean to read the signal type, then again
        // into the body type that matches that type.
        Type baseSignalTypeBeanType = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();
        HttpResponse<BaseSignalTypeBean> responseBaseSignalTypeBean = (HttpResponse<BaseSignalTypeBean>) JsonUtils.getGson().fromJson(result.getData(), baseSignalTypeBeanType);
        // Replies that cannot be parsed or have no body are dropped before the signal-type switch.
        if (responseBaseSignalTypeBean == null || responseBaseSignalTypeBean.getBody() == null) {
            return;
        }

        // Signal types not listed in this switch are ignored.
        switch (responseBaseSignalTypeBean.getBody().getSignalType()) {
            case "02":
                Type onePacketType = new TypeToken<HttpResponse<OneRedPacketBean>>() {
                }.getType();
                HttpResponse<OneRedPacketBean> oneRedPacketBean = (HttpResponse<OneRedPacketBean>) JsonUtils.getGson().fromJson(result.getData(), onePacketType);
                RedPacket redPacket;
                redPacket = new RedPacket();
                // Each field of the single packet is copied into a RedPacket, which then goes
                // through the same dedupe and robot path as packets loaded at join time.
                redPacket.setFake(oneRedPacketBean.getBody().getSignalData().getFake());
                redPacket.setHongbaoId(oneRedPacketBean.getBody().getSignalData().getHongbaoId());
                redPacket.setMessage(oneRedPacketBean.getBody().getSignalData().getMessage());
                redPacket.setRoomId(oneRedPacketBean.getBody().getSignalData().getRoomId());
                redPacket.setPacketCount(oneRedPacketBean.getBody().getSignalData().getPacketCount());
                redPacket.setTotalMoney(oneRedPacketBean.getBody().getSignalData().getTotalMoney());
                redPacket.setSender(oneRedPacketBean.getBody().getSignalData().getSender());
                addRedPacketMessage(redPacket);
                break;
            case "03":
                Type packetsType = new TypeToken<HttpResponse<ManyRedPacketBean>>() {
                }.getType();
                HttpResponse<ManyRedPacketBean> manyRedPacketBean = (HttpResponse<ManyRedPacketBean>) JsonUtils.getGson().fromJson(result.getData(), packetsType);
                RedPacket redPacket02;
                // A signal with several packets adds each one in order, so in robot mode the last
                // one pushed is the first one opened.
                for (HongBaoBean hongBaoBean : manyRedPacketBean.getBody().getSignalData().getHongbao()) {
                    redPacket02 = new RedPacket();
                    redPacket02.setFake(hongBaoBean.getFake());
                    redPacket02.setHongbaoId(hongBaoBean.getHongbaoId());
                    redPacket02.setMessage(hongBaoBean.getMessage());
                    redPacket02.setRoomId(hongBaoBean.getRoomId());
                    redPacket02.setPacketCount(hongBaoBean.getPacketCount());
                    redPacket02.setTotalMoney(hongBaoBean.getTotalMoney());
                    redPacket02.setSender(hongBaoBean.getSender());
                    addRedPacketMessage(redPacket02);
                }
                break;
            case "04":
            // Both of these signal types carry a message wrapper whose text is shown as a system
            // message.
            case "10":
                Type baseSignal1 = new TypeToken<HttpResponse<Event<MessageWrapper>>>() {
                }.getType();
                HttpResponse<Event<MessageWrapper>> type1 = (HttpResponse<Event<MessageWrapper>>) JsonUtils.getGson().fromJson(result.getData(), baseSignal1);
                addSystemMessage(type1.getBody().getSignalData().getMessage());
                break;
            case "06":
                Type baseSignal2 = new TypeToken<HttpResponse<Event<RedPacketResultEventBean>>>() {
                }.getType();
                HttpResponse<Event<RedPacketResultEventBean>> type2 = (HttpResponse<Event<RedPacketResultEventBean>>) JsonUtils.getGson().fromJson(result.getData(), baseSignal2);
                // Adds the result event to the chat as a message from user "0"; see
                // showRedPacketResultMessage.
                showRedPacketResultMessage(type2.getBody().getSignalData());
                break;
            case "11":
                Type balanceBeanType = new TypeToken<HttpResponse<BalanceBean>>() {
                }.getType();
                HttpResponse<BalanceBean> balanceBeanHttpResponse = (HttpResponse<BalanceBean>) JsonUtils.getGson().fromJson(result.getData(), balanceBeanType);
                // The balance is turned into a string by concatenation, not formatted through
                // PriceFormatter as in grabRedPacket.
                updateBalance("" + balanceBeanHttpResponse.getBody().getSignalData().getBalance());
                break;
            case "54":
                Type gameRestartFailType = new TypeToken<HttpResponse<Event<MessageWrapper>>>() {
                }.getType();
                HttpResponse<Event<MessageWrapper>> gameRestartFailMessage = (HttpResponse<Event<MessageWrapper>>) JsonUtils.getGson().fromJson(result.getData(), gameRestartFailType);
                // The notice text is shown together with the sender taken from the signal's extend
                // bean.
                showSenderNotice(gameRestartFailMessage.getBody().getSignalData().getMessage(), result.getExtendBean().getSender());
                break;
        }
    }

    @Override
    public void requestJoinInfo(String gameType, int count) {
        addDisposable(apiService.getJoinMessage(gameType, count)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String jsonStr) {
                        if (GameTypes.YULEFANG.contains(gameType) || GameTypes.FULIFANG.contains(gameType) || GameTypes.JIELONG.contains(gameType)) {
                            Type httpResponseType = new TypeToken<HttpResponse<GetActivityHongBaoBean>>() {
                            }.getType();
                            HttpResponse<GetActivityHongBaoBean> httpResponse = (HttpResponse<GetActivityHongBaoBean>) JsonUtils.getGson().fromJson(jsonStr, httpResponseType);
                            if (httpResponse.getStatus() == 200) {
                                if (httpResponse.getBody() != null) {
                                    // Each listed packet goes through addRedPacketMessage, so ids
                                    // already seen from live signals are skipped.
                                    for (HongBaoBean hongBaoBean : httpResponse.getBody().getHongbao()) {
                                        RedPacket redPacket = new RedPacket();
                                        redPacket.setRoomId(hongBaoBean.getRoomId());
                                        redPacket.setSender(hongBaoBean.getSender());
                                        redPacket.setTotalMoney(hongBaoBean.getTotalMoney());
                                        redPacket.setPacketCount(hongBaoBean.getPacketCount());
                                        redPacket.setMessage(hongBaoBean.getMessage());
                                        redPacket.setFake(hongBaoBean.getFake());
                                        redPacket.setHongbaoId(hongBaoBean.getHongbaoId());
                                        addRedPacketMessage(redPacket);
                                    }
                                }
                            } else {
                                // A non-200 reply is shown as the response object's toString, not
                                // as its message field.
                                showToast(httpResponse.toString());
                            }
                        }
                    }
                }));
    }

    /**
     * Looks up the system's navigation_bar_height dimension. If the name is not found,
     * getIdentifier returns 0, getDimensionPixelSize(0) throws NotFoundException, and the method
     * returns 0.
     */
    public int getNavigationBarHeight(Activity activity) {
        Resources resources = null;
        try {
            resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * Adds the result event to the chat as a DRAGON_RESULT text from user "0", with the same
     * end-of-list scroll check as addRedPacketMessage.
     */
    public void showRedPacketResultMessage(RedPacketResultEventBean packetResult) {
        GameMessage gameMessage = new GameMessage(
                System.currentTimeMillis() + "",
                "0",
                "", new Date(System.currentTimeMillis()),
                0,
                JsonUtils.toJson(packetResult),
                "",
                0L, "",
                getActivity().getIntent().getExtras().getInt("GroupId"),
                getMember("0", null).getNickName(),
                (UserManager.getInstance().getUser().getUserId()) + "",
                getMember("0", null).getAvatar(), null, null);
        // Status and text type are set after construction because the constructor was given null
        // for both of those arguments.
        gameMessage.setShowGF(true);
        gameMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        gameMessage.setTextType(IMessage.TextType.DRAGON_RESULT);
        RecyclerView mMsgListView = mChatView.getMessageListView();
        if ((mMsgListView.computeVerticalScrollExtent() + mMsgListView.computeVerticalScrollOffset()) >= mMsgListView.computeVerticalScrollRange()) {
            addMessage(gameMessage, true);
        } else {
            addMessage(gameMessage, false);
            if (fbScroll.getVisibility() != View.VISIBLE) {
                fbScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks a packet's chat message as received without a dialog. It releases the lock first, and
     * the caller then loads the result.
     */
    public void sendReceivedMessage(GameMessage message) {
        resetRedPacketLock();
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        redPacket.setIsOpen(1);
        redPacket.setMessage("红包已领取");
        redPacket.setStatusMessage("查看详情");
        GameMessage myMessage = new GameMessage();
        myMessage.setContact(message.getContact());
        myMessage.setShowGF(message.isShowGF());

        myMessage.setRoomId(message.getRoomId());
        myMessage.setUserNick(message.getUserNick());
        myMessage.setAvatar(message.getAvatar());
        myMessage.setMediaFilePath(message.getMediaFilePath());
        myMessage.setText(JsonUtils.toJson(redPacket));
        myMessage.setDate(message.getDate());
        myMessage.setMsgId(message.getMsgId());
        myMessage.setMsgType(message.getMsgType());
        myMessage.setUserId(message.getUserId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
        updateMessage(myMessage);
    }

    /**
     * Used when a grab finds the packet already taken. Unlike showSnatchedDialog it has no isOpen
     * check, so the dialog is always shown and the message is always rewritten.
     */
    public void showGrabbedDialog(int redId, GameMessage message, String statusMessage) {
        packetDialog = new PacketDialogBuilder(getContext());
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        // The changed text is set before the dialog is built, so the dialog shows it too, not only
        // the rewritten chat message.
        redPacket.setMessage("红包已抢完");
        redPacket.setStatusMessage("查看详情");
        String sender = gameType.equals("20") ? "0" : redPacket.getSender();
        User contact = getMember(sender, null);
        packetDialog.setDisplayName(contact.getDisplayName());
        packetDialog.setAvatar(contact.getAvatar());
        packetDialog.setLevel(contact.getLevel() == null ? 0 : contact.getLevel());
        packetDialog.setCancelListener(view -> fetchGrabResult(redId));
        if (!TextUtils.isEmpty(redPacket.getMessage())) {
            packetDialog.setMessage(redPacket.getMessage());
        }
        Dialog dialog = packetDialog.getDialog();
        dialog.setOnDismissListener(dialog12 -> resetRedPacketLock());
        dialog.show();
        packetDialog.setStatusMessage(statusMessage);
        redPacket.setIsOpen(1);
        GameMessage myMessage = new GameMessage();
        myMessage.setUserNick(message.getUserNick());
        myMessage.setAvatar(message.getAvatar());
        myMessage.setContact(message.getContact());
        myMessage.setRoomId(message.getRoomId());
        myMessage.setMediaFilePath(message.getMediaFilePath());
        myMessage.setText(JsonUtils.toJson(redPacket));
        myMessage.setDate(message.getDate());
        myMessage.setMsgId(message.getMsgId());
        myMessage.setShowGF(message.isShowGF());
        myMessage.setMsgType(message.getMsgType());
        myMessage.setUserId(message.getUserId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
        updateMessage(myMessage);
        // As in the expired dialog, robot mode closes the dialog at once and moves on to the next
        // queued packet.
        if (robotEnabled) {
            dialog.dismiss();
            GameMessage gameMessage = null;
            if (pendingMessages != null && !pendingMessages.isEmpty()) {
                gameMessage = pendingMessages.pop();
            }
            if (gameMessage != null) {
                openRedPacket(gameMessage);
            }
        }
    }

    protected void bindRoomActivity(DragonRoomActivity activity) {
        // Makes the host activity show its recharge entry when the view is set up.
        activity.showRecharge();
    }

    /**
     * Used when the status check finds the packet already taken. It matches
     * showExpiredPacketDialog except for the rewritten text.
     */
    public void showSnatchedDialog(int redId, GameMessage message, String statusMessage) {
        packetDialog = new PacketDialogBuilder(getContext());
        RedPacket redPacket = JsonUtils.fromJson(message.getText(), RedPacket.class);
        if (redPacket.getIsOpen() == 1) {
            fetchGrabResult(redId);
            return;
        }
        hideLoading();
        String sender = gameType.equals("20") ? "0" : redPacket.getSender();
        User contact = getMember(sender, null);
        packetDialog.setDisplayName(contact.getDisplayName());
        packetDialog.setAvatar(contact.getAvatar());
        packetDialog.setLevel(contact.getLevel() == null ? 0 : contact.getLevel());
        packetDialog.setCancelListener(view -> fetchGrabResult(redId));
        if (!TextUtils.isEmpty(redPacket.getMessage())) {
            packetDialog.setMessage(redPacket.getMessage());
        }
        Dialog dialog = packetDialog.getDialog();
        dialog.setOnDismissListener(dialog1 -> resetRedPacketLock());
        dialog.show();
        packetDialog.setStatusMessage(statusMessage);
        redPacket.setIsOpen(1);
        redPacket.setMessage("红包已抢完");
        redPacket.setStatusMessage("查看详情");
        GameMessage myMessage = new GameMessage();
        myMessage.setUserNick(message.getUserNick());
        myMessage.setAvatar(message.getAvatar());
        myMessage.setContact(message.getContact());
        myMessage.setRoomId(message.getRoomId());
        myMessage.setMediaFilePath(message.getMediaFilePath());
        myMessage.setText(JsonUtils.toJson(redPacket));
        myMessage.setDate(message.getDate());
        myMessage.setMsgId(message.getMsgId());
        myMessage.setMsgType(message.getMsgType());
        myMessage.setUserId(message.getUserId());
        myMessage.setShowGF(message.isShowGF());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
        updateMessage(myMessage);
        if (robotEnabled) {
            dialog.dismiss();
            GameMessage gameMessage = null;
            if (pendingMessages != null && !pendingMessages.isEmpty()) {
                gameMessage = pendingMessages.pop();
            }
            if (gameMessage != null) {
                openRedPacket(gameMessage);
            }
        }
    }

    /**
     * Loads a packet's final result. This happens on the cancel action of every packet dialog and
     * whenever a packet is already opened or received.
     */
    public void fetchGrabResult(int redId) {
        // Any packet dialog still open is closed before the loading dialog appears.
        dismissPacketDialog();
        showProgress();
        addDisposable(apiService.getHongbaoResult(redId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String jsonStr) {
                        // The loading dialog is hidden before parsing; on success, loadSenderInfo
                        // shows it again while profiles load.
                        hideLoading();
                        Type statusType = new TypeToken<HttpResponse<GetHongbaoResultBean>>() {
                        }.getType();
                        HttpResponse<GetHongbaoResultBean> httpResponse = (HttpResponse<GetHongbaoResultBean>) JsonUtils.getGson().fromJson(jsonStr, statusType);
                        if (httpResponse.getStatus() == 200) {
                            // showGrabResult releases the lock itself; the else branch does the
                            // same directly.
                            showGrabResult(httpResponse.getBody());
                        } else {
                            resetRedPacketLock();
                            showToast(httpResponse.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        boolean finished = data.getBooleanExtra("finished", false);
        if (finished) {
            mCanOpenPacket = true;
            GameMessage message = null;
            if (pendingMessages != null) {
                if (!pendingMessages.isEmpty()) {
                    // The message is popped even when robot mode is off, and it is then dropped
                    // without being opened.
                    message = pendingMessages.pop();
                }
            }
            if (message != null) {
                if (robotEnabled) {
                    openRedPacket(message);
                }
            }
        }
    }

}
