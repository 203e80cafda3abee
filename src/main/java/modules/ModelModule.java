/*
 * Builds the MessageRepository by taking one BetApi and one LocalStore from their providers and
 * passing both to its constructor.
 */
package modules;

import app.api.BetApi;
import com.obvenia.im.model.MessageRepository;
import local.LocalStore;

import javax.inject.Provider;

/**
 * The model joins the server API and the local store; the component keeps one for the whole app.
 */
public final class ModelModule {

    public static Provider<MessageRepository> provideModel(AppModule module, Provider<BetApi> api, Provider<LocalStore> cache) {
        return () -> new MessageRepository(api.get(), cache.get());
    }

    private ModelModule() {
    }
}
