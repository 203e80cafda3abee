/*
 * One callback: the list of users that a keyword search returned.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.User;

import java.util.List;

/**
 * User search page: the users found for a keyword.
 */
public interface SearchView extends BaseView {

    void showSearchResult(List<User> users);
}
