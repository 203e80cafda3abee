/*
 * Loads a page of members who can be invited into a group chat, and sends the invitation. Callers
 * can set excludedIds before loading so that people already in the chat are left out of the list
 * shown. Each reply dismisses the loading dialog before anything else, so it closes on success and
 * failure alike.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.StatementMembersBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.GroupInviteView;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInvitePresenter extends BasePresenter2<GroupInviteView> {

    MessageRepository model;
    Set<Integer> excludedIds;//要排出已经在群聊的人的id

    public GroupInvitePresenter(MessageRepository messageRepository) {
        this.model = messageRepository;
    }

    /**
     * The four empty strings are passed unchanged to model.getMembers, together with the page
     * number and size. The status and message are read from the raw JSONObject instead of
     * HttpResponse. A JSONException anywhere, such as a missing body or data key, is printed and
     * the view is not called.
     */
    public void loadInviteMembers(int pageNum, int pageSize) {
        addSubscription(model.getMembers("", "", "", "", pageNum, pageSize)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        LoadingDialog.dismiss();
                        JSONObject obj = null;
                        List<StatementMembersBean> statementMembersBeans;
                        try {
                            obj = new JSONObject(result);
                            Type type = TypeToken.getParameterized(List.class, StatementMembersBean.class).getType();
                            if (obj.getInt("status") != 200) {
                                view.showToast(obj.getString("message"));
                                return;
                            }
                            // The member list is read from body.data once the status is 200.
                            statementMembersBeans = JsonUtils.getGson().fromJson(obj.getJSONObject("body").getJSONArray("data").toString(), type);

                            // For example, with excludedIds {7} and members with ids 5 and 7, only
                            // member 5 is converted to a ContactBean and shown; a null set shows
                            // every member. Any exception during conversion is printed and
                            // showInviteMembers is skipped.
                            List<ContactBean> contactBeanList;
                            try {
                                contactBeanList = new ArrayList<>();
                                for (StatementMembersBean memberBean :
                                        statementMembersBeans) {
                                    if (excludedIds != null &&
                                            excludedIds.contains(memberBean.getUserId())) {//已经将该成员邀请进群
                                        continue;
                                    }
                                    contactBeanList.add(memberBean.toContactBean());
                                }

                                view.showInviteMembers(contactBeanList);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * On 200, onInviteSuccess runs before the success toast; otherwise the server message is shown
     * as a toast.
     */
    public void inviteMembers(int chatId, List<Integer> memeberIds) {
        addSubscription(model.inviteMembers(chatId, memeberIds)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        LoadingDialog.dismiss();
                        Type type = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse response = JsonUtils.getGson().fromJson(result, type);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                            return;
                        } else {
                            view.onInviteSuccess();
                            view.showToast("邀请成功");
                        }
                    }
                }));
    }

    /**
     * The set is kept by reference with no copy made here, and the next loadInviteMembers reply
     * reads it.
     */
    public void setExcludedIds(Set<Integer> ids) {
        this.excludedIds = ids;
    }
}
