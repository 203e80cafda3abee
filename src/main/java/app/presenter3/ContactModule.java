/*
 * Presenter for the contacts screen that reads friends from the local store and drives three
 * server calls through MessageRepository. fetchFriends parses the reply, tags every friend with
 * the current user's id, saves the list and hands it to the view. deleteFriend and addToBlacklist
 * share removeLocally, which on a 200 status drops the friend from the store and reloads the list
 * from there. Every call is passed through RxSchedulers.ioToMain and registered with
 * addSubscription, so detaching the view disposes it.
 */
package app.presenter3;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;
import java.util.List;

import app.call.ApiCall;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.view.contract.ContactView;

/**
 * Contacts screen: the stored friend list, a fetch of the friend list from the server
 * (/friendship/contact/list), and delete (/friendship/contact/remove) and blacklist
 * (/friendship/contact/block) of one friend.
 */
public class ContactModule extends BasePresenter2<ContactView> {

    /**
     * One repository serves both the server calls and the local contact store.
     */
    private MessageRepository model;

    public ContactModule(MessageRepository model) {
        this.model = model;
    }

    /** Friends stored for the given current user id. */
    public List<ContactBean> queryFriends(String currentUserId) {
        return model.getContacts(currentUserId);
    }

    /** Fetches the friend list, stores it under the current user and hands it to the view. */
    public void fetchFriends() {
        addSubscription(model.getContacts()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String s) {
                        Type type = new TypeToken<HttpResponse<List<ContactBean>>>() {
                        }.getType();
                        HttpResponse<List<ContactBean>> response = JsonUtils.getGson().fromJson(s, type);
                        // Any status other than 200 ends here with the server's message in a
                        // toast; nothing is stored.
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                            return;
                        }
                        List<ContactBean> beans = response.getBody();
                        // An empty or missing body shows the empty state and returns before
                        // saveContacts, so the store is not touched.
                        if (beans == null || beans.isEmpty()) {
                            view.showContactEmpty();
                            return;
                        }
                        // Concatenating with "" turns the id into the String key that queryFriends
                        // and removeLocally also use; for example, an id of 42 gives "42".
                        String currentUserId = UserManager.getInstance().getUser().getUserId() + "";
                        for (ContactBean bean : beans) {
                            bean.setCurrentUserId(currentUserId);
                        }
                        // Saving comes after the ids are set, so every stored friend carries the
                        // owner id that queryFriends later passes to getContacts.
                        model.saveContacts(beans);
                        view.showContactList(beans);
                    }
                }));
    }

    /**
     * Both removal paths send the friend's user id to the server and then handle the reply in the
     * same way.
     */
    public void deleteFriend(ContactBean contactBean) {
        removeLocally(model.removeContact(contactBean.getUserId()), contactBean);
    }

    public void addToBlacklist(ContactBean contactBean) {
        removeLocally(model.blockContact(contactBean.getUserId()), contactBean);
    }

    /** On success the friend leaves the stored list and the view shows the list again. */
    private void removeLocally(ApiCall<String> call, final ContactBean contactBean) {
        // The id is read once and captured, so the callback deletes exactly the friend this call
        // was made for.
        final int userId = contactBean.getUserId();
        addSubscription(call
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String s) {
                        // The reply is parsed as a raw HttpResponse because only its status and
                        // message are read.
                        HttpResponse response = JsonUtils.getGson().fromJson(s, HttpResponse.class);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                            return;
                        }
                        // The local delete runs only after the server has accepted the change, and
                        // the view is then refilled from the store, not from the reply.
                        model.deleteContact(userId);
                        view.showContactList(queryFriends(UserManager.getInstance().getUser().getUserId() + ""));
                    }
                }));
    }
}
