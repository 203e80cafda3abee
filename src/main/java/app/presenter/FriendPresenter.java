/*
 * Presenter for contacts, groups, notifications and friend requests. Each loader first checks that
 * UserManager holds a user with a non-empty access token, and returns without a request if not.
 * Replies are parsed with Gson into HttpResponse. On status 200 the data is stored through
 * MessageRepository or UserManager before the view is told. The constructor listens for the
 * "refreshGroupData" String event to reload groups. Accepting a request sends a greeting message
 * and then reloads contacts.
 */
package app.presenter;

import com.obvenia.im.model.MessageManager;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.NotificationBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.storage.UserManager;
import app.view.FriendView;

/**
 * 功能：加好友模块P层
 */

public class FriendPresenter extends BasePresenter2<FriendView> {

    private MessageRepository model;

    public FriendPresenter(MessageRepository model) {
        this.model = model;
        // Any other String event is ignored; only an exact match of "refreshGroupData" runs
        // loadGroups.
        subscribeEvent(String.class, new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                if (s.equals("refreshGroupData")) {
                    loadGroups();
                }
            }
        });
    }

    /**
     * Private; only acceptFriendApply calls it, to refresh contacts after a request is accepted. A
     * null body on status 200 returns without saving or refreshing.
     */
    private void loadContacts() {
        final User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(model.getContacts()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse<List<ContactBean>>>() {
                        }.getType();
                        HttpResponse<List<ContactBean>> response = JsonUtils.getGson().fromJson(result, type);
                        // On a non-200 status the loading dialog is dismissed and the server
                        // message is shown as a toast; nothing is saved.
                        if (response.getStatus() != 200) {
                            LoadingDialog.dismiss();
                            view.showToast(response.getMessage());
                            return;
                        }
                        List<ContactBean> rootData = response.getBody();
                        if (rootData == null) {
                            return;
                        }
                        List<ContactBean> contactBeans = new ArrayList<>();
                        // Each contact is stamped with the current user's id as a string (id 42
                        // becomes "42") before the whole list is saved, so every saved row carries
                        // the owner id.
                        for (ContactBean contactBean : rootData) {
                            contactBean.setCurrentUserId(UserManager.getInstance().getUser().getUserId() + "");
                            contactBeans.add(contactBean);
                        }
                        model.saveContacts(contactBeans);
                        view.refreshList();
                    }
                }));
    }

    /**
     * Public, and also run from the refreshGroupData event. On 200 with a body, the list is kept
     * in UserManager under the current user id string before the view receives it. A null body or
     * a non-200 status shows the server message as a toast. Unlike the other callbacks in this
     * class, each view call here is guarded by a null check.
     */
    public void loadGroups() {
        final User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(model.getGroups()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {

                        Type type = new TypeToken<HttpResponse<List<GroupBean>>>() {
                        }.getType();
                        HttpResponse<List<GroupBean>> response = JsonUtils.getGson().fromJson(result, type);
                        if (response.getStatus() == 200) {
                            if (response.getBody() != null) {
                                List<GroupBean> list = response.getBody();
                                UserManager.getInstance().setGroups(list, UserManager.getInstance().getUser().getUserId() + "");
                                if (view != null) {
                                    view.onGroupsLoaded(response.getBody());
                                }
                            } else {
                                if (view != null) {
                                    view.showToast(response.getMessage());
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showToast(response.getMessage());
                            }
                        }
                    }
                }));
    }


    public void loadNotifications() {
        final User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(model.getNotifications()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse<List<NotificationBean>>>() {
                        }.getType();
                        HttpResponse<List<NotificationBean>> response = JsonUtils.getGson().fromJson(result, type);
                        if (response.getStatus() != 200) {
                            LoadingDialog.dismiss();
                            view.showToast(response.getMessage());
                            return;
                        }
                        // The body goes to the view as it is, so it may be null on a 200 reply.
                        List<NotificationBean> basebeans = response.getBody();
                        view.onNotificationsLoaded(basebeans);
                    }
                }));
    }

    // 拒绝添加好友
    public void refuseFriendApply(int applyId, final String userId) {
        // userId must be a decimal string, because it is parsed with Integer.parseInt to look up
        // the stored request for the current user. On 200 the stored request is replaced by a copy
        // whose second and third constructor arguments are true and -1, with all other fields
        // carried over, and the list is refreshed. The loading dialog is dismissed after either
        // branch.
        addSubscription(model
                .refuseFriendApply(applyId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        HttpResponse response = JsonUtils.getGson().fromJson(result, HttpResponse.class);
                        if (response.getStatus() != 200) {
                            LoadingDialog.dismiss();
                            view.showToast(response.getMessage());
                        } else {
                            NewFriendApply oldNewFriendApply = model.getFriendApply(UserManager.getInstance().getUser().getId(), Integer.parseInt(userId));
                            NewFriendApply newfriendApply = new NewFriendApply(oldNewFriendApply.getUserId(), true, -1, oldNewFriendApply.getUserNick(),
                                    oldNewFriendApply.getUserAvatar(), oldNewFriendApply.getDate(), oldNewFriendApply.getNotificationId(), oldNewFriendApply.getApplyMessage(), oldNewFriendApply.getCurrentUserId());
                            model.saveFriendApply(newfriendApply);
                            view.refreshList();
                        }
                        LoadingDialog.dismiss();
                    }
                }));
    }

    // 添加好友
    public void acceptFriendApply(int applyId, final String userId) {
        // Uses the same lookup as refuseFriendApply, but the saved copy carries 1 instead of -1.
        // On 200 it builds a text message to userId and saves the updated request. It then sends
        // the message through MessageManager with a null second argument, shows a success toast
        // and reloads contacts.
        addSubscription(model
                .acceptFriendApply(applyId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        HttpResponse response = JsonUtils.getGson().fromJson(result, HttpResponse.class);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                            LoadingDialog.dismiss();
                        } else {

                            Message msg = Message.createTxtSendMessage("添加好友成功", userId);
                            NewFriendApply oldNewFriendApply = model.getFriendApply(UserManager.getInstance().getUser().getId(), Integer.parseInt(userId));
                            NewFriendApply newfriendApply = new NewFriendApply(oldNewFriendApply.getUserId(), true, 1, oldNewFriendApply.getUserNick(),
                                    oldNewFriendApply.getUserAvatar(), oldNewFriendApply.getDate(), oldNewFriendApply.getNotificationId(), oldNewFriendApply.getApplyMessage(), oldNewFriendApply.getCurrentUserId());
                            model.saveFriendApply(newfriendApply);
                            MessageManager.getInstance().sendMessage(msg, null);
                            view.showToast("添加好友成功");
                            // 重新加载联系人列表
                            loadContacts();
                        }
                        LoadingDialog.dismiss();
                    }
                }));
    }

    /**
     * This and the next two methods hand their argument to the repository with no request, reply
     * handling or view update.
     */
    public void saveFriendApply(NewFriendApply s) {
        model.saveFriendApply(s);
    }

    public void markHelperMessagesRead(String currentUserId) {
        model.markHelperMessagesRead(currentUserId);
    }

    public void deleteRecentMessage(String conversationId) {
        model.deleteRecentMessage(conversationId);
    }


}
