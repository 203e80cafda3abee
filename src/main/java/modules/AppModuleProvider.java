/*
 * Exposes the module's App through a Provider that reads it on every get().
 */
package modules;

import com.obvenia.im.app.App;

import javax.inject.Provider;

public final class AppModuleProvider {

    public static Provider<App> provideApp(AppModule module) {
        return module::getApp;
    }

    private AppModuleProvider() {
    }
}
