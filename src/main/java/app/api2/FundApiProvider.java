package app.api2;

import o7.a_2;

/**
 * Singleton provider whose get() builds a new TcgApi on every call instead of caching one.
 */
public final class FundApiProvider implements a_2 {
    private static final class Holder {
        private static final FundApiProvider INSTANCE = new FundApiProvider();
    }

    /**
     * The holder class is loaded on first call, so the instance is created lazily and
     * thread-safely.
     */
    public static FundApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static TcgApi newApi() {
        return new TcgApi();
    }

    @Override
    public TcgApi get() {
        return newApi();
    }
}
