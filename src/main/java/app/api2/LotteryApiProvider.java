/*
 * A single LotteryApiProvider sits in Holder, and each get() or newApi() call builds a new
 * LotteryApi2.
 */
package app.api2;

import javax.inject.Provider;

public final class LotteryApiProvider implements Provider {
    private static final class Holder {
        private static final LotteryApiProvider INSTANCE = new LotteryApiProvider();
    }

    public static LotteryApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static LotteryApi2 newApi() {
        return new LotteryApi2();
    }

    @Override
    public LotteryApi2 get() {
        return newApi();
    }
}
