/*
 * Provides NotificationApi objects. The holder class lazily builds the single factory behind
 * getInstance, and create and get each construct a new NotificationApi.
 */
package app.api2;

import javax.inject.Provider;

public final class NotificationApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final NotificationApiFactory instance = new NotificationApiFactory();
    }

    public static NotificationApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static NotificationApi create() {
        return new NotificationApi();
    }

    @Override
    public NotificationApi get() {
        return create();
    }
}
