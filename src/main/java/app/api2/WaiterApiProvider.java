/*
 * One WaiterApiProvider is held in Holder for getInstance, and get() or newApi() each construct
 * their own WaiterApi.
 */
package app.api2;

import javax.inject.Provider;

public final class WaiterApiProvider implements Provider {
    private static final class Holder {
        private static final WaiterApiProvider INSTANCE = new WaiterApiProvider();
    }

    public static WaiterApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static WaiterApi newApi() {
        return new WaiterApi();
    }

    @Override
    public WaiterApi get() {
        return newApi();
    }
}
