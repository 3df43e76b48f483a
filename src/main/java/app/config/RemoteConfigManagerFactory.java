/*
 * Supplies RemoteConfigManager instances through one shared factory. Each get builds a new manager
 * with its own lazy config holder.
 */
package app.config;

import dagger.internal.Factory;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {

    private final static RemoteConfigManagerFactory INSTANCE;
    static {
        INSTANCE= new RemoteConfigManagerFactory();
    }

    public static RemoteConfigManagerFactory create() {
        return INSTANCE;
    }

    @Override
    public RemoteConfigManager get() {
        return new RemoteConfigManager();
    }

}
