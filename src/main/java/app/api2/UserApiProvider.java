/*
 * Returns one UserApiProvider from Holder through getInstance, while get() and newApi() build a
 * fresh UserApi each time.
 */
package app.api2;

import javax.inject.Provider;

public final class UserApiProvider implements Provider {
    private static final class Holder {
        private static final UserApiProvider INSTANCE = new UserApiProvider();
    }

    public static UserApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static UserApi newApi() {
        return new UserApi();
    }

    @Override
    public UserApi get() {
        return newApi();
    }
}
