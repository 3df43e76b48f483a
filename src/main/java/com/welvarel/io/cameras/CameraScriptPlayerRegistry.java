/*
 * Resolves a script player by name from an injected map of providers, asking the matching provider
 * for a player on each lookup.
 */
package com.welvarel.io.cameras;

import javax.inject.Provider;

import java.util.Locale;
import java.util.Map;

public final class CameraScriptPlayerRegistry {
    private final Map<String, Provider<CameraScriptPlayer>> playersByName;

    CameraScriptPlayerRegistry(Map<String, Provider<CameraScriptPlayer>> playersByName) {
        this.playersByName = playersByName;
    }

    public CameraScriptPlayer get(String name) {
        // Players are keyed by lower-case name without dashes
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        return this.playersByName.get(lowerName.replace("-", "")).get();
    }
}
