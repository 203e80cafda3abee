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

/**
 * Member screen presenter; its calls mirror those in GroupPresenter, keeping the same view
 * callbacks.
 */
public class GroupMemberPresenter extends BasePresenter2<GroupMemberView> {

    MessageRepository model;

    public GroupMemberPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * muteDate comes back to the view unchanged on success.
     */
    public void setMemberMute(int memberId, final int muteDate) {
        addDisposable(model.removeMember(memberId, muteDate)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // Dismissed before the status check so the dialog closes whatever the
                        // result.
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMemberRemoved(muteDate);
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * position is echoed to the view so the item at that index is marked as top.
     */
    public void setTopChat(int groupId, final int position) {
        addDisposable(model.shutUpMember(groupId, position)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMuteChanged(position, true);
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

    /**
     * Same as setTopChat but reports false so the view clears the top mark.
     */
    public void cancelTopChat(int groupId, final int position) {
        addDisposable(model.unShutUpMember(groupId, position)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        LoadingDialog.dismiss();
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.onMuteChanged(position, false);
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }
}
