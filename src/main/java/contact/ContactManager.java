/*
 * Keeps one ContactDao behind a process-wide singleton, and findContact asks the App component's
 * model for the stored contact on every call.
 */
package contact;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.ContactBean;

/**
 * Looks contacts up by user id in the local store, through the app's shared repository. The
 * repository is read on each lookup, so the DAO can be taken before the app component exists.
 */
public class ContactManager {
    private static final ContactManager INSTANCE = new ContactManager();

    private final ContactDao contactDao = new ContactDao();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public static class ContactDao {
        /** The contact stored for this user id, or null; the id must be numeric. */
        public ContactBean findContact(String userId) {
            // A null or non-numeric id, such as "12a", makes Integer.parseInt throw
            // NumberFormatException here, before the model is reached.
            return App.getAppComponent().getModel().getContact(Integer.parseInt(userId));
        }
    }
}
