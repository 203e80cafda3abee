/*
 * A presenter with no requests of its own; it only keeps the repository for a BaseView.
 */
package app.presenter;

import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.MessageRepository;

public class EmptyPresenter extends BasePresenter2<BaseView> {

    MessageRepository model;

    public EmptyPresenter(MessageRepository model) {
        this.model = model;
    }
}
