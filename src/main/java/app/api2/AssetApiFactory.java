/*
 * Supplies AssetApi for injection. One shared factory comes from getInstance through a lazy holder
 * class, and every create or get call builds a fresh AssetApi.
 */
package app.api2;

import javax.inject.Provider;

public final class AssetApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final AssetApiFactory instance = new AssetApiFactory();
    }

    public static AssetApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static AssetApi create() {
        return new AssetApi();
    }

    @Override
    public AssetApi get() {
        return create();
    }
}
