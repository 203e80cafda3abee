/*
 * Holds the App instance given at construction, for the providers that need it.
 */
package modules;

import com.obvenia.im.app.App;

/**
 * The application-wide bindings start from the App itself.
 */
public class AppModule {

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}
