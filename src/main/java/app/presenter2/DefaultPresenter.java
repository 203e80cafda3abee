/*
 * Presenter for a plain BaseView that only stores the repository and issues no requests itself.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;

import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.base.BaseView;

public class DefaultPresenter extends BasePresenter2<BaseView> {
    private MessageRepository model;

    public DefaultPresenter(MessageRepository model) {
        this.model = model;
    }
}
