/*
 * Dagger factory that builds a new registry on each get() and resolves the player map from its
 * provider at that moment. The map's values stay providers, so players are created only when the
 * registry looks one up.
 */
package com.welvarel.io.cameras;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

public final class CameraScriptPlayerRegistryFactory implements Factory<CameraScriptPlayerRegistry> {
    private final Provider<Map<String, Provider<CameraScriptPlayer>>> playersProvider;
    
    public CameraScriptPlayerRegistryFactory(Provider<Map<String, Provider<CameraScriptPlayer>>> playersProvider) {
        this.playersProvider = playersProvider;
    }
    
    public static CameraScriptPlayerRegistryFactory create(Provider<Map<String, Provider<CameraScriptPlayer>>> playersProvider) {
        return new CameraScriptPlayerRegistryFactory(playersProvider);
    }
    
    @Override
    public CameraScriptPlayerRegistry get() {
        return new CameraScriptPlayerRegistry(this.playersProvider.get());
    }
}
