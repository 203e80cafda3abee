/*
 * Supplies CircleApi instances. getInstance shares one lazily held factory, and create and get
 * both build a new CircleApi per call.
 */
package app.api2;

import javax.inject.Provider;

public final class CircleApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final CircleApiFactory instance = new CircleApiFactory();
    }

    public static CircleApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static CircleApi create() {
        return new CircleApi();
    }

    @Override
    public CircleApi get() {
        return create();
    }
}
