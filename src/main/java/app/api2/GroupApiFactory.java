/*
 * Supplies GroupApi objects. getInstance returns a single factory held by a lazy holder class, and
 * create and get build a new GroupApi on every call.
 */
package app.api2;

import javax.inject.Provider;

public final class GroupApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final GroupApiFactory instance = new GroupApiFactory();
    }

    public static GroupApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static GroupApi create() {
        return new GroupApi();
    }

    @Override
    public GroupApi get() {
        return create();
    }
}
