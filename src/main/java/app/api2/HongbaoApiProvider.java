/*
 * Holds a single HongbaoApiProvider through the Holder class, while get() and newApi() each
 * construct a separate HongbaoApi.
 */
package app.api2;

import javax.inject.Provider;

public final class HongbaoApiProvider implements Provider {
    private static final class Holder {
        private static final HongbaoApiProvider INSTANCE = new HongbaoApiProvider();
    }

    public static HongbaoApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static HongbaoApi newApi() {
        return new HongbaoApi();
    }

    @Override
    public HongbaoApi get() {
        return newApi();
    }
}
