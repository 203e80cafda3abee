/*
 * Binds LocalStore to the Realm repository: each get() is forwarded to the
 * RealmMessageRepositoryProvider.
 */
package modules;

import app.message.RealmMessageRepositoryProvider;
import local.LocalStore;

import javax.inject.Provider;

/**
 * The local store is the Realm repository.
 */
public final class CacheModule {

    public static Provider<LocalStore> provideCache(AppModule module, RealmMessageRepositoryProvider repository) {
        return repository::get;
    }

    private CacheModule() {
    }
}
