/*
 * Supplies RealmMessageRepository objects through javax.inject's Provider interface, with one
 * shared provider built on first getInstance call via a holder class.
 */
package app.message;

public final class RealmMessageRepositoryProvider implements javax.inject.Provider<RealmMessageRepository> {
    public static RealmMessageRepositoryProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static RealmMessageRepository create() {
        return new RealmMessageRepository();
    }

    @Override
    public RealmMessageRepository get() {
        // Each call builds a new repository; nothing is cached between calls.
        return create();
    }

    private static final class SingletonHolder {
        private static final RealmMessageRepositoryProvider instance = new RealmMessageRepositoryProvider();
    }
}
