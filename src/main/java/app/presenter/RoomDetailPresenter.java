/*
 * Keeps the repository given to its constructor in a package-visible field and adds nothing to
 * BasePresenter2.
 */
package app.presenter;

import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.MessageRepository;

/**
 * Presenter of the room detail screen (RoomDetailActivity), which shows the room and members
 * handed over in its extras. It makes no calls of its own.
 */
public class RoomDetailPresenter extends BasePresenter2<BaseView> {

    MessageRepository model;

    public RoomDetailPresenter(MessageRepository model) {
        this.model = model;
    }
}
