/*
 * Keeps a single UserExtraApiProvider, created the first time getInstance loads Holder, and
 * returns a new UserExtraApi from every get() or newApi() call.
 */
package app.api2;

import javax.inject.Provider;

public final class UserExtraApiProvider implements Provider {
    private static final class Holder {
        private static final UserExtraApiProvider INSTANCE = new UserExtraApiProvider();
    }

    public static UserExtraApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static UserExtraApi newApi() {
        return new UserExtraApi();
    }

    @Override
    public UserExtraApi get() {
        return newApi();
    }
}
