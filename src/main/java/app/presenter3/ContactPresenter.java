/*
 * Presenter that forwards contact lookups by user id to the MessageRepository given at
 * construction; it makes no view calls and holds no other state.
 */
package app.presenter3;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;

import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.base.BaseView;

public class ContactPresenter extends BasePresenter2<BaseView> {

    private MessageRepository repository;

    public ContactPresenter(MessageRepository repository) {
        this.repository = repository;
    }

    public ContactBean getContact(int userId) {
        return repository.getContact(userId);
    }
}
