// Stand-in for Fabric: KitGroup, a kit that brings other kits with it (Crashlytics brings its
// CrashlyticsCore), which Fabric.with starts too.
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
