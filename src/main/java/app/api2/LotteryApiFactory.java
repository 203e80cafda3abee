/*
 * Provides LotteryApi instances. One factory is created lazily inside a holder class for
 * getInstance, and create and get each return a fresh LotteryApi.
 */
package app.api2;

import javax.inject.Provider;

public final class LotteryApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final LotteryApiFactory instance = new LotteryApiFactory();
    }

    public static LotteryApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static LotteryApi create() {
        return new LotteryApi();
    }

    @Override
    public LotteryApi get() {
        return create();
    }
}
