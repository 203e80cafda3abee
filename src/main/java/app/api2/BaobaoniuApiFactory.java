/*
 * Hands out BaobaoniuApi objects. The holder class creates the single factory on the first
 * getInstance, while create, and get through it, return a new BaobaoniuApi each time.
 */
package app.api2;

import javax.inject.Provider;

public final class BaobaoniuApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final BaobaoniuApiFactory instance = new BaobaoniuApiFactory();
    }

    public static BaobaoniuApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static BaobaoniuApi create() {
        return new BaobaoniuApi();
    }

    @Override
    public BaobaoniuApi get() {
        return create();
    }
}
