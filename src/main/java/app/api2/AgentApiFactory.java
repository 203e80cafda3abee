/*
 * Provides AgentApi objects. getInstance returns one factory built lazily through a holder class,
 * and create and get each return a new AgentApi.
 */
package app.api2;

import javax.inject.Provider;

public final class AgentApiFactory implements Provider {

    private static final class InstanceHolder {
        private static final AgentApiFactory instance = new AgentApiFactory();
    }

    public static AgentApiFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static AgentApi create() {
        return new AgentApi();
    }

    @Override
    public AgentApi get() {
        return create();
    }
}
