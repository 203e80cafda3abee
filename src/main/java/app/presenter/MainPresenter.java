package app.presenter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import cn.jiguang.imui.commons.Data;
import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.CircleCount;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.MessageWrapper;
import com.obvenia.im.model.bean.MessagesBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.bean.WaiterGroupsBean;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.obvenia.im.base.BasePresenter2;
import contract.MainView;
import app.helper.DownloadUtils;
import app.helper.EmptyStrings;
import app.helper.JsonUtils;
import app.helper.EventBus;
import app.helper.MessageConverter;
import app.helper.MessageFormatter;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.socket.WebSocketManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BasePresenter2<MainView> {

    private static String mediaDataDir = App.getInstance().getDir("media_data",
            Context.MODE_PRIVATE).getAbsolutePath();

    private String tag = MainPresenter.class.getSimpleName();
    private MessageRepository model;

    public MainPresenter(MessageRepository model) {
        this.model = model;
        setupSubscriptions();
    }

    public void setupSubscriptions() {
        clearSubscriptions();
        registerEventListeners();

        subscribeEvent(BalanceHelperBean.class, new Consumer<BalanceHelperBean>() {
            @Override
            public void accept(BalanceHelperBean bean) throws Exception {
                List beans = new ArrayList();
                bean.setCurrentUserId(Data.userId + "");
                beans.add(bean);
                model.saveBalanceHelpers(beans);
                postMessageRecord(Integer.parseInt(Data.userId), bean.getTime(), "07", Integer.parseInt(bean.getMessageId()), "07");
                view.refreshConversations();
            }
        });

        subscribeEvent(HelperMessage.class, new Consumer<HelperMessage>() {
            @Override
            public void accept(HelperMessage msg) {
                postMessageRecord(0, "", "", msg.getRecordId(), "");
                if (msg.getTextType() == IMessage.TextType.GROUP_INVITE) {
                    addSubscription(model.getGroupInfo(Integer.parseInt(msg.getUserId())).compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            Type type = new TypeToken<HttpResponse<GroupBean>>() {
                            }.getType();
                            HttpResponse<GroupBean> response = JsonUtils.getGson().fromJson(s, type);
                            if (response.getStatus() == 200) {
                                try {
                                    JSONObject jsonObject = new JSONObject(msg.getText());
                                    jsonObject.put("groupAvatar", response.getBody().getImg());
                                    jsonObject.put("groupName", response.getBody().getGroupName());
                                    msg.setText(jsonObject.toString());
                                    model.saveHelperMessage(msg);
                                    msg.toWaiterMessage().setTextType(IMessage.TextType.GROUP_INVITE);
                                    model.saveHelperMessage(msg);
                                    view.refreshConversations();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                view.showToast(response.getMessage());
                            }
                        }
                    }));
                } else {
                    msg.setMsgId(msg.getRecordId() + "");
                    model.saveHelperMessage(msg);
                    view.refreshConversations();
                }
            }
        });

        subscribeEvent(String.class, new Consumer<String>() {
            @Override
            public void accept(String str) {
                if ("networkConnected".equals(str)) {
                    WebSocketManager.getInstance().reconnect();
                } else if ("ReJoinRoomSucceed".equals(str)) {

                } else if ("newInviteRedPacket".equals(str)) {
                    updateRedPacketFlag();
                } else if (str.equals("InviteUrlRefreshed")) {
                    view.refreshBadges();
                } else if (str.equals("redPacketRefresh")) {
                    updateRedPacketFlag();
                } else if (str.equals("newActivity")) {
                    App.hasNewActivity = true;
                    view.refreshBadges();
                }
            }
        });

        subscribeEvent(MessageWrapper.class, new Consumer<MessageWrapper>() {
            @Override
            public void accept(MessageWrapper wrapper) {
                switch (wrapper.getChatType()) {
                    case "01":
                        final Message message = MessageConverter.toMessage(wrapper);
                        postMessageRecord(wrapper.getSender(), wrapper.getSendTime(), wrapper.getMsgType(), wrapper.getRecordId(), wrapper.getMsgType());
                        //自己的消息收到同步消息就不插入数据库。
                        if (wrapper.getSender() == Integer.parseInt(Data.userId)) {
                            return;
                        }
                        if (message.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                            String[] str = message.getText().split("/");
                            String id = str[str.length - 1];
                            DownloadUtils.downloadFile(message.getMediaFilePath(), mediaDataDir + id,
                                    new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            try {
                                                message.setDuration(MessageConverter.getAudioDuration(file));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            message.setMediaFilePath(file.getAbsolutePath());
                                            message.setText(file.getAbsolutePath());
                                            ContactBean contactBean = model.getContact(Integer.parseInt(message.getUserId()));
                                            if (contactBean == null)
                                                contactBean = new ContactBean(Integer.parseInt(message.getUserId()), message.getUserId(), null, message.getUserNick(), null, null, null, 0);
                                            RecentMessages recentMessages = new RecentMessages(message.getSender(), contactBean.getAvatar(), contactBean.getNickName(), message.getText(), message.getTimeString(), message.getSender(), contactBean.getNickName(), message.getSender(), message.getSendTime(), 1, "", Data.userId + "");
                                            model.saveRecentMessage(recentMessages);
                                            model.saveMessage(message);
                                            EventBus.getInstance().post(message);
                                            view.onNewMessage(message);
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                        } else if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                            Glide.with(App.getInstance())
                                    .load(message.getMediaFilePath())
                                    .fitCenter()
                                    .dontAnimate()
                                    .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                                    .override(400, Integer.MIN_VALUE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            ContactBean contactBean = MainPresenter.this.model.getContact(Integer.parseInt(message.getUserId()));
                                            if (contactBean == null)
                                                contactBean = new ContactBean(Integer.parseInt(message.getUserId()), message.getUserId(), null, message.getUserNick(), null, null, null, 0);
                                            RecentMessages recentMessages = new RecentMessages(message.getSender(), contactBean.getAvatar(), contactBean.getNickName(), message.getText(), message.getTimeString(), message.getSender(), contactBean.getNickName(), message.getSender(), message.getSendTime(), 1, "", Data.userId + "");
                                            MainPresenter.this.model.saveRecentMessage(recentMessages);
                                            MainPresenter.this.model.saveMessage(message);
                                            EventBus.getInstance().post(message);
                                            view.onNewMessage(message);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            message.setImgWidth(resource.getIntrinsicWidth());
                                            message.setImgHeight(resource.getIntrinsicHeight());
                                            ContactBean contactBean = MainPresenter.this.model.getContact(Integer.parseInt(message.getUserId()));
                                            if (contactBean == null)
                                                contactBean = new ContactBean(Integer.parseInt(message.getUserId()), message.getUserId(), null, message.getUserNick(), null, null, null, 0);
                                            RecentMessages recentMessages = new RecentMessages(message.getSender(), contactBean.getAvatar(), contactBean.getNickName(), message.getText(), message.getTimeString(), message.getSender(), contactBean.getNickName(), message.getSender(), message.getSendTime(), 1, "", Data.userId + "");
                                            MainPresenter.this.model.saveRecentMessage(recentMessages);
                                            MainPresenter.this.model.saveMessage(message);
                                            EventBus.getInstance().post(message);
                                            view.onNewMessage(message);
                                            return false;
                                        }
                                    }).into(new ImageView(App.getInstance()));
                        } else {
                            ContactBean contactBean = model.getContact(Integer.parseInt(message.getUserId()));
                            if (contactBean == null) contactBean = new ContactBean(Integer.parseInt(message.getUserId()), message.getUserId(), null, message.getUserNick(), null, null, null, 0);
                            RecentMessages recentMessages = new RecentMessages(message.getSender(), contactBean.getAvatar(), contactBean.getNickName(), message.getText(), message.getTimeString(), message.getSender(), contactBean.getNickName(), message.getSender(), message.getSendTime(), 1, "", Data.userId + "");
                            model.saveRecentMessage(recentMessages);
                            model.saveMessage(message);
                            EventBus.getInstance().post(message);
                            view.onNewMessage(message);
                        }
                        break;
                    case "03":
                        postMessageRecord(wrapper.getSender(), wrapper.getSendTime(), wrapper.getMsgType(), wrapper.getRecordId(), wrapper.getMsgType());
                        if (wrapper.getSender() == Integer.parseInt(Data.userId)) {
                            return;
                        }
                        final WaiterMessage waiterMessage = MessageConverter.toWaiterMessage(wrapper);

                        final WaiterGroupsDataBean waiterGroupsDataBean = UserManager.getInstance().getWaiterGroup(App.getInstance(), waiterMessage.getSender());
                        String waiterGroupName = "客服";
                        if (waiterGroupsDataBean == null) {
                            waiterGroupName = "客服";
                        } else {
                            waiterGroupName = waiterGroupsDataBean.getGroupName();
                        }
                        final String finalWaiterGroupName = waiterGroupName;
                        if (wrapper.getSignalType().equals("1005")) {
                            WaiterGroupsDataBean waiterGroupsDataBean1 = UserManager.getInstance().getWaiterGroup(App.getInstance(), waiterMessage.getText());
                            waiterMessage.setTextType(IMessage.TextType.WAITER_CHANGE);
                            if (waiterGroupsDataBean1 != null) {
                                String json = JsonUtils.toJson(waiterGroupsDataBean1);
                                waiterMessage.setText(json);
                            }
                            model.saveWaiterMessage(waiterMessage);
                            EventBus.getInstance().post(waiterMessage);
                            view.onNewMessage(waiterMessage);
                            return;
                        }
                        try {
                            UserCache userCache = model.findUserCache(wrapper.getSender());
                            if (userCache == null) {
                                addSubscription(model.fetchUserInfo(wrapper.getSender()).compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                        Type type = new TypeToken<HttpResponse<User>>() {
                                        }.getType();
                                        HttpResponse<User> response = JsonUtils.getGson().fromJson(s, type);
                                        if (response.getStatus() != 200) {
                                            waiterMessage.setUserNick(finalWaiterGroupName);
                                            waiterMessage.setAvatar(waiterGroupsDataBean == null ? "R.drawable.avatar" : waiterGroupsDataBean.getUser() == null ? waiterGroupsDataBean.getAvatar() : waiterGroupsDataBean.getUser().getAvatar());
                                            handleWaiterMessage(wrapper, waiterMessage, waiterGroupsDataBean, finalWaiterGroupName);
                                        } else {
                                            final UserCache userCache = UserCache.userToUserCache(response.getBody());
                                            waiterMessage.setUserNick(userCache.getNickName());
                                            waiterMessage.setAvatar(userCache.getAvatar());
                                            model.saveUserCache(userCache);
                                            handleWaiterMessage(wrapper, waiterMessage, waiterGroupsDataBean, finalWaiterGroupName);
                                        }
                                    }
                                }));
                            } else {
                                waiterMessage.setUserNick(userCache.getNickName());
                                waiterMessage.setAvatar(userCache.getAvatar());
                                handleWaiterMessage(wrapper, waiterMessage, waiterGroupsDataBean, finalWaiterGroupName);
                            }
                        } catch (Exception e) {
                            waiterMessage.setUserNick(finalWaiterGroupName);
                            waiterMessage.setAvatar(waiterGroupsDataBean == null ? "R.drawable.avatar" : waiterGroupsDataBean.getUser() == null ? waiterGroupsDataBean.getAvatar() : waiterGroupsDataBean.getUser().getAvatar());
                            handleWaiterMessage(wrapper, waiterMessage, waiterGroupsDataBean, finalWaiterGroupName);
                        }
                        break;
                    case "05":
                        postMessageRecord(wrapper.getSender(), wrapper.getSendTime(), wrapper.getMsgType(), wrapper.getRecordId(), wrapper.getChatType());
                        if (wrapper.getSender() == Integer.parseInt(Data.userId) && wrapper.getMsgType().equals("06")) {
                            markGroupRead(wrapper);
                        }
                        if (wrapper.getSender() == Integer.parseInt(Data.userId) & !wrapper.getMsgType().equals("06")) {
                            return;
                        }
                        final GroupMessage groupMessage = MessageConverter.toGroupMessage(wrapper);
                        if (groupMessage.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                            String[] str = groupMessage.getText().split("/");
                            String id = str[str.length - 1];
                            DownloadUtils.downloadFile(groupMessage.getMediaFilePath(), mediaDataDir + id,
                                    new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            try {
                                                groupMessage.setDuration(MessageConverter.getAudioDuration(file));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            groupMessage.setMediaFilePath(file.getAbsolutePath());
                                            groupMessage.setText(file.getAbsolutePath());
                                            final ContactBean contactBean = model.getContact(Integer.parseInt(groupMessage.getUserId()));
                                            ContactBean contactBean1 = contactBean;
                                            if (contactBean1 == null)
                                                contactBean1 = new ContactBean(groupMessage.getUserId());
                                            RecentMessages recentMessages1 = new RecentMessages(groupMessage.getToUser() + "", contactBean1.getAvatar(), contactBean1.getNickName(), MessageFormatter.getMessageDisplayText(groupMessage, App.getInstance()), groupMessage.getTimeString(), groupMessage.getToUser() + "", contactBean1.getNickName(), groupMessage.getSender(), groupMessage.getSendTime(), 5, "", Data.userId + "");
                                            model.saveRecentMessage(recentMessages1);
                                            model.saveGroupMessage(groupMessage);
                                            EventBus.getInstance().post(groupMessage);
                                            view.onNewMessage(groupMessage);
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                        } else if (groupMessage.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                            Glide.with(App.getInstance())
                                    .load(groupMessage.getMediaFilePath())
                                    .fitCenter()
                                    .dontAnimate()
                                    .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                                    .override(400, Integer.MIN_VALUE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            ContactBean contactBean = MainPresenter.this.model.getContact(Integer.parseInt(groupMessage.getUserId()));
                                            if (contactBean == null) contactBean = new ContactBean(groupMessage.getUserId());
                                            RecentMessages recentMessages1 = new RecentMessages(groupMessage.getToUser() + "", contactBean.getAvatar(), contactBean.getNickName(), MessageFormatter.getMessageDisplayText(groupMessage, App.getInstance()), groupMessage.getTimeString(), groupMessage.getToUser() + "", contactBean.getNickName(), groupMessage.getSender(), groupMessage.getSendTime(), 5, "", Data.userId + "");
                                            MainPresenter.this.model.saveRecentMessage(recentMessages1);
                                            MainPresenter.this.model.saveGroupMessage(groupMessage);
                                            EventBus.getInstance().post(groupMessage);
                                            view.onNewMessage(groupMessage);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            groupMessage.setImgWidth(resource.getIntrinsicWidth());
                                            groupMessage.setImgHeight(resource.getIntrinsicHeight());
                                            ContactBean contactBean = MainPresenter.this.model.getContact(Integer.parseInt(groupMessage.getUserId()));
                                            if (contactBean == null)
                                                contactBean = new ContactBean(groupMessage.getUserId());
                                            RecentMessages recentMessages1 = new RecentMessages(groupMessage.getToUser() + "", contactBean.getAvatar(), contactBean.getNickName(), MessageFormatter.getMessageDisplayText(groupMessage, App.getInstance()), groupMessage.getTimeString(), groupMessage.getToUser() + "", contactBean.getNickName(), groupMessage.getSender(), groupMessage.getSendTime(), 5, "", Data.userId + "");
                                            MainPresenter.this.model.saveRecentMessage(recentMessages1);
                                            MainPresenter.this.model.saveGroupMessage(groupMessage);
                                            EventBus.getInstance().post(groupMessage);
                                            view.onNewMessage(groupMessage);
                                            return false;
                                        }
                                    }).into(new ImageView(App.getInstance()));
                        } else {
                            ContactBean contactBean = model.getContact(Integer.parseInt(groupMessage.getUserId()));
                            if (contactBean == null) contactBean = new ContactBean(groupMessage.getUserId());
                            RecentMessages recentMessages1 = new RecentMessages(groupMessage.getToUser() + "", contactBean.getAvatar(), contactBean.getNickName(), MessageFormatter.getMessageDisplayText(groupMessage, App.getInstance()), groupMessage.getTimeString(), groupMessage.getToUser() + "", contactBean.getNickName(), groupMessage.getSender(), groupMessage.getSendTime(), 5, "", Data.userId + "");
                            model.saveRecentMessage(recentMessages1);
                            model.saveGroupMessage(groupMessage);
                            EventBus.getInstance().post(groupMessage);
                            view.onNewMessage(groupMessage);
                        }
                        break;
                    default:
                        break;
                }
            }

            protected void handleWaiterMessage(MessageWrapper wrapper, final WaiterMessage waiterMessage, WaiterGroupsDataBean waiterGroupsDataBean1, String finalWaiterGroupName1) {
                if (waiterMessage.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                    String[] str = waiterMessage.getText().split("/");
                    String id = str[str.length - 1];
                    DownloadUtils.downloadFile(waiterMessage.getMediaFilePath(), mediaDataDir + id,
                            new Callback.CommonCallback<File>() {
                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        waiterMessage.setDuration(MessageConverter.getAudioDuration(file));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    waiterMessage.setMediaFilePath(file.getAbsolutePath());
                                    waiterMessage.setText(file.getAbsolutePath());
                                    model.saveWaiterMessage(waiterMessage);
                                    EventBus.getInstance().post(waiterMessage);
                                    view.onNewMessage(waiterMessage);
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                }

                                @Override
                                public void onFinished() {
                                }
                            });
                } else if (waiterMessage.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                    Glide.with(App.getInstance())
                            .load(waiterMessage.getMediaFilePath())
                            .fitCenter()
                            .dontAnimate()
                            .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                            .override(400, Integer.MIN_VALUE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    MainPresenter.this.model.saveWaiterMessage(waiterMessage);
                                    EventBus.getInstance().post(waiterMessage);
                                    view.onNewMessage(waiterMessage);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    waiterMessage.setImgHeight(resource.getIntrinsicHeight());
                                    waiterMessage.setImgWidth(resource.getIntrinsicWidth());
                                    MainPresenter.this.model.saveWaiterMessage(waiterMessage);
                                    EventBus.getInstance().post(waiterMessage);
                                    view.onNewMessage(waiterMessage);
                                    return false;
                                }
                            }).into(new ImageView(App.getInstance()));
                } else {
                    model.saveWaiterMessage(waiterMessage);
                    EventBus.getInstance().post(waiterMessage);
                    view.onNewMessage(waiterMessage);
                }
            }
        });
        loadHistoryMessages();
        subscribeEvent(String.class, new Consumer<String>() {
            @Override
            public void accept(String string) {
                if (string.equals("pullMessageFromServer")) {
                    refreshUserInfo();
                }
            }
        });
    }

    protected void markGroupRead(MessageWrapper wrapper) {
        // No server call marks a group read; the group's unread messages are marked read locally.
        model.markGroupMessagesRead(Data.userId + "", wrapper.getGroupId() + "");
    }

    private void loadHistoryMessages() {
        final User user = UserManager.getInstance().getUser();
        if (user == null) return;
        final String token = user.getAccessToken();
        if (token.isEmpty()) return;

        addSubscription(model.getHistoryMessages().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<MessagesBean>>() {
                }.getType();
                HttpResponse<MessagesBean> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() == 200) {
                    List<Message> messages = new ArrayList<>();
                    List<WaiterMessage> waiterMessages = new ArrayList<>();
                    List<GroupMessage> groupMessages = new ArrayList<>();
                    List<BalanceHelperBean> balanceHelperBeans = new ArrayList<>();
                    List<HelperMessage> helperMessages = new ArrayList<>();

                    // chat types: 01 private, 05 group, 03 customer service, 07 balance helper, 06 helper
                    for (MessagesBean.MessagesBeanX messagesBeanX : response.getBody().getMessages()) {
                        switch (messagesBeanX.getChatType()) {
                            case "01":
                                for (MessagesBean.MessagesBeanX.MessageBean messageBean : messagesBeanX.getMessages()) {
                                    final Message message = MessageConverter.toMessage(messageBean.toMessageWrapper());
                                    messages.add(message);

                                }
                                break;
                            case "05":
                                for (MessagesBean.MessagesBeanX.MessageBean messageBean : messagesBeanX.getMessages()) {
                                    GroupMessage groupMessage = MessageConverter.toGroupMessage(messageBean.toMessageWrapper());
                                    groupMessages.add(groupMessage);
                                }
                                break;
                            case "03":
                                for (MessagesBean.MessagesBeanX.MessageBean messageBean : messagesBeanX.getMessages()) {
                                    WaiterMessage waiterMessage = MessageConverter.toWaiterMessage(messageBean.toMessageWrapper());
                                    waiterMessages.add(waiterMessage);
                                }
                                break;
                            case "07":
                                for (MessagesBean.MessagesBeanX.MessageBean messageBean : messagesBeanX.getMessages()) {
                                    BalanceHelperBean balanceHelperBean = MessageConverter.toBalanceHelper(messageBean.toMessageWrapper());
                                    balanceHelperBeans.add(balanceHelperBean);
                                }
                                model.saveBalanceHelpers(balanceHelperBeans);
                                break;
                            case "06":
                                for (MessagesBean.MessagesBeanX.MessageBean messageBean : messagesBeanX.getMessages()) {
                                    HelperMessage helperMessage = MessageConverter.toWaiterMessage(messageBean.toMessageWrapper()).toHelperMsg();
                                    helperMessages.add(helperMessage);
                                }
                                break;
                            default:
                                break;
                        }

                    }

                    for (Message message : messages) {
                        if (message.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                            String[] str = message.getText().split("/");
                            String id = str[str.length - 1];
                            DownloadUtils.downloadFile(message.getMediaFilePath(), mediaDataDir + id,
                                    new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            try {
                                                message.setDuration(MessageConverter.getAudioDuration(file));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            message.setMediaFilePath(file.getAbsolutePath());
                                            message.setText(file.getAbsolutePath());
                                            model.saveMessage(message);
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                        } else if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                            Glide.with(App.getInstance())
                                    .load(message.getMediaFilePath())
                                    .fitCenter()
                                    .dontAnimate()
                                    .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                                    .override(400, Integer.MIN_VALUE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            MainPresenter.this.model.saveMessage(message);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            message.setImgHeight(resource.getIntrinsicHeight());
                                            message.setImgWidth(resource.getIntrinsicWidth());
                                            MainPresenter.this.model.saveMessage(message);
                                            return false;
                                        }
                                    }).into(new ImageView(App.getInstance()));
                        } else {
                            model.saveMessage(message);
                        }
                    }

                    for (WaiterMessage waiterMessage : waiterMessages) {
                        if (waiterMessage.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                            String[] str = waiterMessage.getText().split("/");
                            String id = str[str.length - 1];
                            DownloadUtils.downloadFile(waiterMessage.getMediaFilePath(), mediaDataDir + id,
                                    new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            try {
                                                waiterMessage.setDuration(MessageConverter.getAudioDuration(file));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            waiterMessage.setMediaFilePath(file.getAbsolutePath());
                                            waiterMessage.setText(file.getAbsolutePath());
                                            model.saveWaiterMessage(waiterMessage);
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {
                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });
                        } else if (waiterMessage.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                            Glide.with(App.getInstance())
                                    .load(waiterMessage.getMediaFilePath())
                                    .fitCenter()
                                    .dontAnimate()
                                    .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                                    .override(400, Integer.MIN_VALUE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            MainPresenter.this.model.saveWaiterMessage(waiterMessage);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            waiterMessage.setImgHeight(resource.getIntrinsicHeight());
                                            waiterMessage.setImgWidth(resource.getIntrinsicWidth());
                                            MainPresenter.this.model.saveWaiterMessage(waiterMessage);
                                            return false;
                                        }
                                    }).into(new ImageView(App.getInstance()));
                        } else {
                            model.saveWaiterMessage(waiterMessage);
                        }
                    }

                    for (GroupMessage groupMessage : groupMessages) {
                        if (groupMessage.getMessageType() == IMessage.MessageType.RECEIVE_VOICE) {
                            String[] str = groupMessage.getText().split("/");
                            String id = str[str.length - 1];
                            DownloadUtils.downloadFile(groupMessage.getMediaFilePath(), mediaDataDir + id,
                                    new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            try {
                                                groupMessage.setDuration(MessageConverter.getAudioDuration(file));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            groupMessage.setMediaFilePath(file.getAbsolutePath());
                                            groupMessage.setText(file.getAbsolutePath());
                                            model.saveGroupMessage(groupMessage);
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                        } else if (groupMessage.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE) {
                            Glide.with(App.getInstance())
                                    .load(groupMessage.getMediaFilePath())
                                    .fitCenter()
                                    .dontAnimate()
                                    .error(cn.jiguang.imui.R.drawable.aurora_picture_not_found)
                                    .override(400, Integer.MIN_VALUE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            MainPresenter.this.model.saveGroupMessage(groupMessage);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            groupMessage.setImgHeight(resource.getIntrinsicHeight());
                                            groupMessage.setImgWidth(resource.getIntrinsicWidth());
                                            MainPresenter.this.model.saveGroupMessage(groupMessage);
                                            return false;
                                        }
                                    }).into(new ImageView(App.getInstance()));
                        } else {
                            model.saveGroupMessage(groupMessage);
                        }
                    }
                    if (helperMessages.size() != 0) {
                        postMessageRecord(helperMessages.get(helperMessages.size() - 1).toWaiterMessage().getToId(), "", "", helperMessages.get(helperMessages.size() - 1).getRecordId(), "");
                    }

                    if (waiterMessages.size() != 0) {
                        postMessageRecord(waiterMessages.get(waiterMessages.size() - 1).getToId(), "", "", waiterMessages.get(waiterMessages.size() - 1).getRecordId1(), "");
                    }

                    if (balanceHelperBeans.size() != 0) {
                        postMessageRecord(Integer.parseInt(Data.userId), balanceHelperBeans.get(balanceHelperBeans.size() - 1).getTime(), "07", Integer.parseInt(balanceHelperBeans.get(balanceHelperBeans.size() - 1).getMessageId()), "07");
                    }
                    if (groupMessages.size() != 0) {
                        GroupMessage groupMessage = groupMessages.get(groupMessages.size() - 1);
                        model.saveRecentMessage(new RecentMessages(groupMessage.getToUser() + "", groupMessage.getAvatar(), "", MessageFormatter.getMessageDisplayText(groupMessage, App.getInstance()), groupMessage.getTimeString(), groupMessage.getToUser() + "", "", groupMessage.getSender(), groupMessage.getSendTime(), 5, "", Data.userId + ""));
                        postMessageRecord(groupMessage.getToId(), "", "", groupMessage.getRecordId(), "");
                    }
                    for (HelperMessage helperMessage : helperMessages) {
                        helperMessage.setMsgId(helperMessage.getRecordId() + "");
                        if (helperMessage.toWaiterMessage().getTextType() == IMessage.TextType.GROUP_INVITE) {
                            addSubscription(model.getGroupInfo(helperMessage.toWaiterMessage().getGroupId()).compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    Type type = new TypeToken<HttpResponse<GroupBean>>() {
                                    }.getType();
                                    HttpResponse<GroupBean> response = JsonUtils.getGson().fromJson(s, type);
                                    if (response.getStatus() == 200) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(helperMessage.getText());
                                            jsonObject.put("groupAvatar", response.getBody().getImg());
                                            jsonObject.put("groupName", response.getBody().getGroupName());
                                            jsonObject.put("groupId", helperMessage.toWaiterMessage().getRecordId1());
                                            helperMessage.setText(jsonObject.toString());
                                            helperMessage.setMsgType(HelperMessage.MESSAGE_TYPE_GROUP_INVITE);
                                            model.saveHelperMessage(helperMessage);
                                            view.refreshConversations();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        view.showToast(response.getMessage());
                                    }
                                }
                            }));
                        } else {
                            model.saveHelperMessage(helperMessage);
                        }
                    }
                    view.refreshConversations();
                } else {
                    view.showToast(response.getMessage());
                }
            }
        }));

    }

    private void postMessageRecord(final int id, String sendtime, String msgType, final int recordId, String chatType) {
        addSubscription(model.postMessageRecord(id, sendtime, msgType, recordId, chatType).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {

            }
        }));
    }

    /** Unread single, group (not muted) and helper messages plus the pending friend requests. */
    public int getUnreadTotal() {
        long total = model.getUnreadMessageCount(Data.userId + "") + model.getHelperUnreadCount(Data.userId + "")
                + model.getBalanceUnreadCount(Data.userId + "") + model.getFriendApplies(UserManager.getInstance().getUser().getId()).size();
        List<GroupBean> groups = UserManager.getInstance().getGroups(Data.userId + "");
        if (groups != null) {
            for (GroupBean group : groups) {
                if (!UserManager.getInstance().getMutedGroupIds(Data.userId + "").contains(group.getGroupId()))
                    total += model.getGroupUnreadCount(Data.userId + "", group.getGroupId() + "");
            }
        }
        return (int) total;
    }

    public void refreshCircleCounts() {
        final User user = UserManager.getInstance().getUser();
        if (user == null) return;
        final String token = user.getAccessToken();
        if (token.isEmpty()) return;

        addSubscription(model.getCircleCount().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<CircleCount>>() {
                }.getType();
                HttpResponse<CircleCount> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() != 200) {
                    view.showToast(response.getMessage());
                } else {
                    if (response.getBody().getUnreadCount() != 0)
                        App.circleCount = response.getBody();
                    view.refreshBadges();
                }
            }
        }));

        addSubscription(model.getActivityCount().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("status") != 200) {
                    view.showToast(jsonObject.getString("message"));
                } else {
                    App.hasNewActivity = jsonObject.getJSONObject("body").getInt("count") != 0;
                    view.refreshBadges();
                }
            }
        }));
        updateRedPacketFlag();

    }

    public void refreshUnreadCount() {
        final User user = UserManager.getInstance().getUser();
        if (user == null) return;
        final String token = user.getAccessToken();
        if (token.isEmpty()) return;

        addSubscription(model.getUnreadNewContacts().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<Integer>>() {
                }.getType();
                HttpResponse<Integer> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() != 200) {
                    view.showToast(response.getMessage());
                } else {
                    int count = response.getBody();
                    view.showUnreadCount(count);
                }
            }
        }));
    }

    public void loadContacts() {
        final User user = UserManager.getInstance().getUser();
        if (user == null) return;
        final String token = user.getAccessToken();
        if (token.isEmpty()) return;

        addSubscription(model.getContacts().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<List<ContactBean>>>() {
                }.getType();
                HttpResponse<List<ContactBean>> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() != 200) {
                    view.showToast(response.getMessage());
                } else {
                    List<ContactBean> beans = response.getBody();
                    if (beans == null) return;
                    List<ContactBean> contactBeans = new ArrayList<>();
                    for (ContactBean bean : beans) {
                        bean.setCurrentUserId(Data.userId + "");
                        contactBeans.add(bean);
                    }
                    model.saveContacts(contactBeans);
                }
            }
        }));
    }

    public void loadWaiterGroups() {
        final User user = UserManager.getInstance().getUser();
        if (user == null) return;
        final String token = user.getAccessToken();
        if (token.isEmpty()) return;

        addSubscription(model.getWaiterGroups().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<WaiterGroupsBean>>() {
                }.getType();
                HttpResponse<WaiterGroupsBean> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() == 200) {
                    view.showWaiterGroups(response.getBody());
                } else {
                    view.showToast(response.getMessage());
                }
            }
        }));
    }

    public void registerEventListeners() {

        subscribeEvent(Event.class, new Consumer<Event>() {
            @Override
            public void accept(Event event) {
                switch (event.getSignalType()) {
                    case "20":
                        App.circleCount = (CircleCount) event.getSignalData();
                        view.refreshBadges();
                        break;
                }
            }
        });

        subscribeEvent(EventBean.class, new Consumer<EventBean>() {
            @Override
            public void accept(EventBean eventBean) {
                if (eventBean.getSignalType().equals("80"))
                    view.showAlert(eventBean.getSignalData().getMessage());
            }
        });

        subscribeEvent(HttpResponse.class, new Consumer<HttpResponse>() {
            @Override
            public void accept(HttpResponse response) {
                if (response.getStatus() == 401 || response.getStatus() == 402) {
                    view.showToast(response.getMessage());
                }
                view.logout();
            }
        });

    }

    public void refreshUserInfo() {
        User user = UserManager.getInstance().getUser();
        if (user == null) return;
        String appId = user.getAccessToken();
        String userId = EmptyStrings.empty();
        String phone = "2";
        String deviceId = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;
        if (appId == null || appId.isEmpty()) return;
        addSubscription(model.refreshUserInfo(appId, userId, phone, deviceId).compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                if (view == null) return;
                Type type = new TypeToken<HttpResponse<User>>() {
                }.getType();
                HttpResponse<User> httpResponse = JsonUtils.getGson().fromJson(response, type);
                if (httpResponse.getStatus() != 200) {
                    if (httpResponse.getStatus() == 999) {
                        view.showToast("网络连接异常");
                    }
                    if (httpResponse.getStatus() == 401 || httpResponse.getStatus() == 402) {
                        view.logout();
                        view.showToast(httpResponse.getMessage());
                    }

                } else {
                    User loginUser = UserManager.getInstance().getUser();
                    if (httpResponse.getBody().getExpireTime() != null) {
                        loginUser.setExpireTime(httpResponse.getBody().getExpireTime());
                    }
                    if (httpResponse.getBody().getLoginType() != null) {
                        loginUser.setLoginType(httpResponse.getBody().getLoginType());
                    }
                    if (httpResponse.getBody().getLevel() != null) {
                        loginUser.setLevel(httpResponse.getBody().getLevel());
                    }
                    if (httpResponse.getBody().getImToken() != null) {
                        loginUser.setImToken(httpResponse.getBody().getImToken());
                    }
                    if (httpResponse.getBody().getLevelName() != null) {
                        loginUser.setLevelName(httpResponse.getBody().getLevelName());
                    }
                    if (httpResponse.getBody().getLevelLogo() != null) {
                        loginUser.setLevelLogo(httpResponse.getBody().getLevelLogo());
                    }
                    if (httpResponse.getBody().getAccessToken() != null) {
                        loginUser.setAccessToken(httpResponse.getBody().getAccessToken());
                    }
                    App.getInstance().setUpdateEnabled(false);
                    UserManager.getInstance().saveUser(loginUser);

                    EventBus.getInstance().post("reconnected");
                    loadHistoryMessages();
                }
            }
        }));
    }

    private void updateRedPacketFlag() {
        addSubscription(model.getRedPackets().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                boolean hasRedPackets = false;
                try {
                    hasRedPackets = new JSONObject(s).getJSONArray("body").length() > 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                App.hasRedPackets = hasRedPackets;
                view.refreshBadges();
            }
        }));
    }
}
