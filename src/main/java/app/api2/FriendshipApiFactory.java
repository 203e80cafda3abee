/*
 * Provides FriendshipApi objects for injection. A nested holder lazily creates the one factory
 * that getInstance returns, and create and get each return a new FriendshipApi.
 */
package app.api2;

import javax.inject.Provider;

public final class FriendshipApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final FriendshipApiFactory instance = new FriendshipApiFactory();
    }

    public static FriendshipApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static FriendshipApi create() {
        return new FriendshipApi();
    }

    @Override
    public FriendshipApi get() {
        return create();
    }
}
