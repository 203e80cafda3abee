/*
 * Holds one FundRecordApiProvider, created by the JVM when getInstance first touches Holder, and
 * builds a fresh FundRecordApi on every get() or newApi() call.
 */
package app.api2;

import javax.inject.Provider;

public final class FundRecordApiProvider implements Provider {
    private static final class Holder {
        private static final FundRecordApiProvider INSTANCE = new FundRecordApiProvider();
    }

    public static FundRecordApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static FundRecordApi newApi() {
        return new FundRecordApi();
    }

    @Override
    public FundRecordApi get() {
        return newApi();
    }
}
