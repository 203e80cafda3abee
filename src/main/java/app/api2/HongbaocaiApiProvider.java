/*
 * Keeps one HongbaocaiApiProvider, made when getInstance first loads Holder, and returns a newly
 * built HongbaocaiApi from each get() or newApi() call.
 */
package app.api2;

import javax.inject.Provider;

public final class HongbaocaiApiProvider implements Provider {
    private static final class Holder {
        private static final HongbaocaiApiProvider INSTANCE = new HongbaocaiApiProvider();
    }

    public static HongbaocaiApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static HongbaocaiApi newApi() {
        return new HongbaocaiApi();
    }

    @Override
    public HongbaocaiApi get() {
        return newApi();
    }

}
