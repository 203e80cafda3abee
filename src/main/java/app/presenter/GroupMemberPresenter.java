/*
 * Runs group-member moderation for a GroupMemberView: removing, muting and unmuting a member. Each
 * call sends a repository request via RxSchedulers.applySchedulers and addDisposable. When the
 * reply arrives, it dismisses the shared LoadingDialog and parses the reply into a raw
 * HttpResponse. Status 200 tells the view which member changed; any other status shows the server
 * message as a toast.
 */
package app.presenter;

import app.view.contract.GroupMemberView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

public class GroupMemberPresenter extends BasePresenter2<GroupMemberView> {

    MessageRepository model;

    public GroupMemberPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * memberId comes back to the view unchanged on success.
     */
    public void removeMember(int groupId, final int memberId) {
        // groupId is only sent with the request; the view learns just memberId.
        addDisposable(model.removeMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // Dismissed before the status check, so the dialog closes whichever branch
                        // follows.
                        LoadingDialog.dismiss();
                        // A raw HttpResponse is enough because only the status and message are
                        // read.
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            // memberId is final so the anonymous callback can capture it.
                            view.onMemberRemoved(memberId);
                        } else {
                            // On failure the view gets no member callback; only the server message
                            // is shown.
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * memberId is echoed to the view so that member is marked as muted.
     */
    public void shutUpMember(int groupId, final int memberId) {
        // Same flow as removeMember, but success calls onMuteChanged with true instead of
        // reporting a removal.
        addDisposable(model.shutUpMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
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
     * Same as shutUpMember but reports false so the view clears the mute mark.
     */
    public void unShutUpMember(int groupId, final int memberId) {
        addDisposable(model.unShutUpMember(groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // As in the other methods, the dialog closes before the status is checked.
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
}
