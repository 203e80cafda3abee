/*
 * Supplies MessageApi for injection. getInstance yields one factory created lazily by a holder
 * class, and create and get hand back a new MessageApi each time.
 */
package app.api2;

import javax.inject.Provider;

public final class MessageApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final MessageApiFactory instance = new MessageApiFactory();
    }

    public static MessageApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static MessageApi create() {
        return new MessageApi();
    }

    @Override
    public MessageApi get() {
        return create();
    }
}
