// Stand-in for Fabric: Fabric.with(context, kits...) records the kits it is given (and the kits they
// bring) so that each can be found again with getKit(Class); there is no reporting service behind it.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits;

    private Fabric(Map<Class<? extends Kit>, Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                Map<Class<? extends Kit>, Kit> all = new LinkedHashMap<>();
                for (Kit kit : kits) {
                    add(all, kit);
                }
                singleton = new Fabric(all);
                Log.i(TAG, "Initialized with kits " + all.keySet());
            }
            return singleton;
        }
    }

    private static void add(Map<Class<? extends Kit>, Kit> all, Kit kit) {
        all.put(kit.getClass(), kit);
        if (kit instanceof KitGroup) {
            for (Kit inner : ((KitGroup) kit).getKits()) {
                add(all, inner);
            }
        }
    }

    /** The started kit of that class, or null when Fabric.with has not been called with it. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        // Before Fabric.with this stub returns null, unlike Fabric, which throws
        // IllegalStateException when it has not been initialized.
        return fabric == null ? null : type.cast(fabric.kits.get(type));
    }
}
