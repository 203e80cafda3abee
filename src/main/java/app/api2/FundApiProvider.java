/*
 * Keeps one FundApiProvider, built when getInstance first loads Holder, but every get() or
 * newApi() call returns a new TcgApi.
 */
package app.api2;

import javax.inject.Provider;

public final class FundApiProvider implements Provider {
    private static final class Holder {
        private static final FundApiProvider INSTANCE = new FundApiProvider();
    }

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
