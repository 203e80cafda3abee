/*
 * Supplies SaoleiApi instances. One factory lives in a lazy holder class for getInstance, and
 * create and get return a fresh SaoleiApi on each call.
 */
package app.api2;

import javax.inject.Provider;

public final class SaoleiApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final SaoleiApiFactory instance = new SaoleiApiFactory();
    }

    public static SaoleiApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static SaoleiApi create() {
        return new SaoleiApi();
    }

    @Override
    public SaoleiApi get() {
        return create();
    }
}
