/*
 * Backs the group-info screen: group settings, member moderation, group deletion, leaving the
 * group, and clearing local messages. Most methods send a repository request through
 * RxSchedulers.applySchedulers, register it with addDisposable, and dismiss the shared
 * LoadingDialog when the reply arrives. They then parse the JSON into an HttpResponse, where
 * status 200 means success and anything else is toasted. quitGroup chains into clearGroupMembers
 * after a successful quit. clearGroupMessages calls the repository directly, with no reply
 * handling.
 */
package app.presenter;

import app.view.contract.GroupInfoView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

public class GroupPresenter extends BasePresenter2<GroupInfoView> {

    MessageRepository model;

    public GroupPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * Called straight through, with no subscription, disposable or loading dialog. Any result of
     * the repository call is not observed here.
     */
    public void clearGroupMessages(int groupId, String currentUserId) {
        model.clearGroupMessages(groupId, currentUserId);
    }


    /**
     * memberId is echoed back to the view on success, not taken from the response.
     */
    public void removeMember(int groupId, final int memberId) {
        // memberId is final so the anonymous callback can capture it; groupId is only sent with
        // the request.
        addDisposable(model.removeMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // The dialog is dismissed before parsing, so it closes on both success and
                        // failure replies.
                        LoadingDialog.dismiss();
                        // A raw HttpResponse is parsed because only the status and message are
                        // read.
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMemberRemoved(memberId);
                        } else {
                            // On failure the view gets no removal callback; only the server
                            // message is toasted.
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * memberId is passed to the model and echoed to the view so that member can be marked as
     * muted.
     */
    public void shutUpMember(int groupId, final int memberId) {
        addDisposable(model.shutUpMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // Closed before the status check, as in the other replies, so neither
                        // branch leaves the dialog showing.
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMuteChanged(memberId, true);
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * Mirrors shutUpMember, reporting false so the view unmarks that member.
     */
    public void unShutUpMember(int groupId, final int memberId) {
        addDisposable(model.unShutUpMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMuteChanged(memberId, false);
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }


    /**
     * All three values are final so the callback can test which one was set. The model receives
     * avatar before notice, a different order from this method's parameters.
     */
    public void updateGroupSetting(final int groupId, final String nickname, final String notice, final String avatar) {
        addDisposable(model.modifyGroup(groupId, nickname, avatar, notice)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        // Any status other than 200 skips all setting callbacks and shows the
                        // server message.
                        if (result.getStatus() == 200) {
                            // only the first non-null field is reported back
                            if (nickname != null) {
                                // The codes sent to the view are 1 for nickname, 2 for notice and
                                // 3 for avatar. For example, a null nickname with notice "hi" and
                                // avatar "a.png" gives only onGroupSettingUpdated(2, "hi"). When
                                // all three are null, the view gets no call at all.
                                view.onGroupSettingUpdated(1, nickname);
                            } else if (notice != null) {
                                view.onGroupSettingUpdated(2, notice);
                            } else if (avatar != null) {
                                view.onGroupSettingUpdated(3, avatar);
                            }
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * The response is ignored, so a failure to clear the members is silent.
     */
    public void clearGroupMembers(int groupId) {
        // Sends the clear request and registers it with addDisposable. Because accept is empty,
        // neither the loading dialog nor the view is touched when the reply comes.
        addDisposable(model.clearGroupMembers(groupId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {

                    }
                }));
    }

    /**
     * Removes the whole group. On status 200 the view receives onGroupClosed, the same signal
     * quitGroup sends after leaving.
     */
    public void deleteGroup(final int groupId) {
        addDisposable(model.removeGroup(groupId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onGroupClosed();
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * Fetches the group and hands the parsed GroupBean body to the view. The TypeToken keeps the
     * GroupBean parameter so Gson builds that bean rather than a map.
     */
    public void loadGroupInfo(int groupId) {
        addDisposable(model.getGroupInfo(groupId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse<GroupBean>>() {
                        }.getType();
                        HttpResponse<GroupBean> result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.showGroupInfo(result.getBody());
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * Quits the group for the current user.
     */
    public void quitGroup(final int groupId) {
        addDisposable(model.quitGroup(groupId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            // Members are cleared only after a successful quit; that request runs
                            // on its own and the screen closes without waiting.
                            clearGroupMembers(groupId);
                            view.onGroupClosed();
                        } else {
                            // On failure the members are not cleared and the screen stays open,
                            // with the server message shown.
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

}
