/*
 * Stores the given MessageRepository in a package-visible field and declares nothing else beyond
 * BasePresenter2.
 */
package app.presenter;

import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.MessageRepository;

/**
 * Presenter of the room list (RoomsActivity); the lists themselves are loaded by its
 * GameListFragments (GameListModule). It makes no calls of its own.
 */
public class RoomsPresenter extends BasePresenter2<BaseView> {

    MessageRepository model;

    public RoomsPresenter(MessageRepository model) {
        this.model = model;
    }
}
