/*
 * Backs a chat screen for waiter and helper messages. It reads and writes messages, user caches
 * and contacts through MessageRepository, and pushes incoming objects to the WaiterChatView.
 * Incoming events reach the view through handlers registered per class with registerHandler.
 * registerMessageHandlers and registerGroupInviteHandler both start with unregisterAll, so the
 * handler set depends on which of them ran last. Network calls return JSON strings that are parsed
 * with Gson into HttpResponse wrappers, where status 200 means success, and every stream is passed
 * to addSubscription.
 */
package app.presenter3;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.friends.fragment.WaiterChatFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.obvenia.im.base.BasePresenter2;
import contract.WaiterChatView;
import io.reactivex.functions.Consumer;

public class WaiterChatPresenter extends BasePresenter2<WaiterChatView> {

    private MessageRepository repository;

    public WaiterChatPresenter(MessageRepository repository) {
        this.repository = repository;
        // Handlers for User, WaiterMessage and typing-change events are set up as soon as the
        // presenter is constructed, before any view call.
        registerMessageHandlers();
    }

    public void registerMessageHandlers() {
        // unregisterAll runs first, so handlers from an earlier registration, including the
        // group-invite one, are not left alongside these three.
        unregisterAll();
        registerHandler(User.class, new Consumer<User>() {
            @Override
            public void accept(User user) {
                view.onUserLoaded(user);
            }
        });
        registerHandler(WaiterMessage.class, new Consumer<WaiterMessage>() {
            @Override
            public void accept(WaiterMessage msg) {
                view.addMessage(msg);
            }
        });
        registerHandler(MessageTypingChange.class, new Consumer<MessageTypingChange>() {
            @Override
            public void accept(MessageTypingChange msg) {
                view.showTypingChange(msg);
            }
        });
    }

    public void deleteGameMessage(String msgId) {
        repository.deleteGameMessage(msgId);
    }

    /**
     * Page, limit and session id pass through unchanged; how they map to stored rows is decided by
     * the repository, as it is for loadWaiterMessages below.
     */
    public List<HelperMessage> loadHelperMessages(String sessionId, int page, int limit) {
        return repository.loadHelperMessages(sessionId, page, limit);
    }

    public List<WaiterMessage> loadWaiterMessages(String sessionId, int page, int limit, int currentUserId) {
        return repository.loadWaiterMessages(sessionId, page, limit, currentUserId);
    }

    public void saveWaiterMessage(WaiterMessage msg) {
        repository.saveWaiterMessage(msg);
    }

    public void updateMessageStatus(String statusMsgId, int status) {
        repository.updateMessageStatus(statusMsgId, status);
    }

    public int indexOfHelperMessage(HelperMessage message) {
        return repository.indexOfHelperMessage(message);
    }

    /**
     * Resolves a User for the chat. A cached UserCache row is converted and handed to the callback
     * synchronously. Otherwise the profile is fetched, cached, and delivered to the callback when
     * the reply arrives.
     */
    public void loadUserForChat(final int userId, final WaiterChatFragment.UserSelectCallback callback) {
        UserCache userCache = repository.findUserCache(userId);
        if (null == userCache) {
            addSubscription(repository.fetchUserInfo(userId)
                    .compose(RxSchedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String jsonString) {
                            Type type = new TypeToken<HttpResponse<User>>() {
                            }.getType();
                            HttpResponse<User> httpResponse = JsonUtils.getGson().fromJson(jsonString, type);
                            // A non-200 status only toasts the server message; nothing is cached
                            // and the callback is not invoked.
                            if (httpResponse.getStatus() != 200) {
                                view.showToast(httpResponse.getMessage());
                            } else {
                                if (httpResponse.getStatus() == 999) {
                                    view.onUserBlocked();
                                    view.setReadOnly(true);
                                } else {
                                    //保存至缓存数据库
                                    UserCache cache = UserCache.userToUserCache(httpResponse.getBody());
                                    // Saving the cache before calling back means the next
                                    // loadUserForChat for this id takes the cache branch and makes
                                    // no network call.
                                    repository.saveUserCache(cache);
                                    // A null callback is tolerated on this path; the user is still
                                    // cached.
                                    if (null != callback)
                                        callback.onUserSelected(httpResponse.getBody());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Network or parse failures are only printed; neither the view nor the
                            // callback is told.
                            throwable.printStackTrace();
                        }
                    }));
        } else {
            // userCachetoUser rebuilds a User from the cached row, so the callback gets the same
            // type as on the network path.
            callback.onUserSelected(UserCache.userCachetoUser(repository.findUserCache(userId)));
        }
    }

    public void updateUserRelation(final int userId, final boolean follow) {
        // The blockContact request is sent for userId whatever the value of follow; follow is only
        // handed back to the view together with the returned User.
        addSubscription(repository.blockContact(userId).compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> httpResponse = JsonUtils.getGson().fromJson(response, type);
                        // Nothing happens when the view is null or Gson returned null for the
                        // reply.
                        if (null != view && null != httpResponse) {
                            if (httpResponse.getStatus() != 200) {
                                view.showToast(httpResponse.getMessage());
                                view.dismissLoading();
                            } else {
                                // A 200 reply without a body is handled like a failure: loading is
                                // dismissed and the server's message is shown.
                                if (null != httpResponse.getBody()) {
                                    view.updateUserRelation(httpResponse.getBody(), userId, follow);
                                } else {
                                    view.dismissLoading();
                                    view.showToast(httpResponse.getMessage());
                                }
                            }
                        }
                    }
                }));
    }

    public int getMessageRecordId(WaiterMessage message) {
        return repository.indexOfWaiterMessage(message);
    }

    public void saveContact(User mUser) {
        ContactBean bean = new ContactBean();
        // The user's nickname fills both userName and nickName of the stored contact, along with
        // the avatar and id.
        bean.setUserName(mUser.getNickName());
        bean.setNickName(mUser.getNickName());
        bean.setAvatar(mUser.getAvatar());
        bean.setUserId(mUser.getUserId());
        repository.saveContact(bean);
    }

    public void deleteSession(String sessionKey) {
        // The session is removed by passing its key to deleteWaiterMessage; this method does not
        // touch helper messages.
        repository.deleteWaiterMessage(sessionKey);
    }

    /**
     * Replaces the handler set with one for HelperMessage events only. Group invites are enriched
     * with the group's image and name before they reach the view; every other helper message is
     * converted and added directly.
     */
    public void registerGroupInviteHandler() {
        unregisterAll();
        registerHandler(HelperMessage.class, new Consumer<HelperMessage>() {
            @Override
            public void accept(HelperMessage msg) {
                if (msg.getTextType() == IMessage.TextType.GROUP_INVITE) {
                    // For a group invite, the message's userId field carries the group id, which
                    // must be numeric, or parseInt throws NumberFormatException inside the
                    // handler.
                    int groupId = Integer.parseInt(msg.getUserId());
                    addSubscription(repository.getGroupInfo(groupId).compose(RxSchedulers.io())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    Type type = new TypeToken<HttpResponse<GroupBean>>() {
                                    }.getType();
                                    HttpResponse<GroupBean> response = JsonUtils.getGson().fromJson(s, type);
                                    // On a non-200 status the invite is neither saved nor shown;
                                    // only the server message is toasted.
                                    if (response.getStatus() == 200) {
                                        try {
                                            // The invite text must be a JSON object. Its existing
                                            // keys are kept, and groupAvatar and groupName are
                                            // added, or overwritten if present. The rewritten text
                                            // is saved to the repository before the view sees it.
                                            JSONObject jsonObject = new JSONObject(msg.getText());
                                            jsonObject.put("groupAvatar", response.getBody().getImg());
                                            jsonObject.put("groupName", response.getBody().getGroupName());
                                            msg.setText(jsonObject.toString());
                                            repository.saveHelperMessage(msg);

                                            WaiterMessage waiterMessage = msg.toWaiterMessage();
                                            // The converted message is marked GROUP_INVITE
                                            // explicitly, whatever type toWaiterMessage set.
                                            waiterMessage.setTextType(IMessage.TextType.GROUP_INVITE);
                                            view.addMessage(waiterMessage);
                                        } catch (JSONException e) {
                                            // If the invite text is not valid JSON, the message is
                                            // neither saved nor shown and the error is only
                                            // printed.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        view.showToast(response.getMessage());
                                    }
                                }
                            }));
                } else {
                    view.addMessage(msg.toWaiterMessage());
                }
            }
        });
    }

    /**
     * Requests to join groupId. The invite is then marked as clicked for any parsed reply, success
     * or not, so the stored copy records the tap either way.
     */
    public void joinGroup(final int groupId, final WaiterMessage waiterMessage) {
        addSubscription(repository.requestJoinGroup(groupId).compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The loading dialog is dismissed before parsing, so it closes on every
                        // reply that reaches this consumer.
                        LoadingDialog.dismiss();
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> httpResponse = JsonUtils.getGson().fromJson(response, type);
                        if (null != view && null != httpResponse) {
                            HelperMessage helperMessage = waiterMessage.toHelperMsg();
                            // Malformed invite text throws JSONException here; because the
                            // consumer declares throws Exception, RxJava routes it to the error
                            // consumer below.
                            JSONObject jsonObject = new JSONObject(helperMessage.getText());
                            jsonObject.put("clicked", true);
                            waiterMessage.setText(jsonObject.toString());
                            // clicked=true is written into the waiterMessage text and into a new
                            // HelperMessage that copies the id, date, type and current user of the
                            // converted one. The new message is marked read and saved.
                            HelperMessage helperMessage1 = new HelperMessage(helperMessage.getMsgId(), helperMessage.getDate(),
                                    helperMessage.getMsgType(), jsonObject.toString(), helperMessage.getCurrentUserId());
                            helperMessage1.setRead(true);
                            repository.saveHelperMessage(helperMessage1);
                            if (httpResponse.getStatus() != 200) {
                                view.showToast(httpResponse.getMessage());
                                view.dismissLoading();
                            } else {
                                // On success, the string refreshGroupData is posted on the app
                                // EventBus and a fixed confirmation toast is shown.
                                EventBus.getInstance().post("refreshGroupData");
                                view.showToast("您已成功加入该群");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the global dialog is closed, and the view's loading indicator
                        // too when a view is present.
                        LoadingDialog.dismiss();
                        if (null != view) {
                            view.dismissLoading();
                        }
                        throwable.printStackTrace();
                    }
                }));
    }
}
