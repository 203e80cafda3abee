/*
 * Supplies RedPacketApi for injection. getInstance shares one factory created lazily by a holder
 * class, and create and get build a new RedPacketApi per call.
 */
package app.api2;

import javax.inject.Provider;

public final class RedPacketApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final RedPacketApiFactory instance = new RedPacketApiFactory();
    }

    public static RedPacketApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static RedPacketApi create() {
        return new RedPacketApi();
    }

    @Override
    public RedPacketApi get() {
        return create();
    }
}
