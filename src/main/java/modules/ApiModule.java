/*
 * Binds BetApi to BetApiImpl by passing each get() on to the given implementation provider.
 */
package modules;

import app.api.BetApi;
import app.api.BetApiImpl;

import javax.inject.Provider;

/**
 * The server API is the socket-backed BetApiImpl.
 */
public final class ApiModule {

    public static Provider<BetApi> provideBetApi(AppModule module, Provider<BetApiImpl> impl) {
        return impl::get;
    }

    private ApiModule() {
    }
}
