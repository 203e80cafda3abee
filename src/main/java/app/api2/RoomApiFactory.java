/*
 * Provides RoomApi objects. getInstance returns a single factory built lazily through a holder
 * class, and create and get each make a new RoomApi.
 */
package app.api2;

import javax.inject.Provider;

public final class RoomApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final RoomApiFactory instance = new RoomApiFactory();
    }

    public static RoomApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static RoomApi create() {
        return new RoomApi();
    }

    @Override
    public RoomApi get() {
        return create();
    }
}
