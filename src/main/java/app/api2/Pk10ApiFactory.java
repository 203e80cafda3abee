/*
 * Provides Pk10Api objects. A lazy holder class keeps the one factory for getInstance, and create
 * and get each return a new Pk10Api.
 */
package app.api2;

import javax.inject.Provider;

public final class Pk10ApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final Pk10ApiFactory instance = new Pk10ApiFactory();
    }

    public static Pk10ApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static Pk10Api create() {
        return new Pk10Api();
    }

    @Override
    public Pk10Api get() {
        return create();
    }
}
