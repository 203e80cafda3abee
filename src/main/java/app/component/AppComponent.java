/*
 * Exposes the single MessageRepository that the activity-level presenters are built over.
 */
package app.component;

import com.obvenia.im.model.MessageRepository;

/**
 * The application-wide objects: the one MessageRepository (server API plus local store) that every
 * presenter is built over.
 */
public interface AppComponent {

    MessageRepository getModel();
}
