/*
 * Supplies PaymentApi instances. getInstance returns one factory held lazily in a holder class,
 * and create and get build a fresh PaymentApi on every call.
 */
package app.api2;

import javax.inject.Provider;

public final class PaymentApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final PaymentApiFactory instance = new PaymentApiFactory();
    }

    public static PaymentApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static PaymentApi create() {
        return new PaymentApi();
    }

    @Override
    public PaymentApi get() {
        return create();
    }
}
