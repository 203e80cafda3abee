/*
 * One shared InviteApiProvider lives in Holder, while each get() or newApi() call creates its own
 * InviteApi.
 */
package app.api2;

import javax.inject.Provider;

public final class InviteApiProvider implements Provider {
    private static final class Holder {
        private static final InviteApiProvider INSTANCE = new InviteApiProvider();
    }

    public static InviteApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static InviteApi newApi() {
        return new InviteApi();
    }

    @Override
    public InviteApi get() {
        return newApi();
    }
}
