/*
 * Zip combiner that joins one camera's settings with the list of all stored settings into a Kotlin
 * Pair, which is read back through component1 and component2.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.CameraSettings;

import java.util.List;

final class SettingsListPairer implements rx.functions.Func2 {
    public static final SettingsListPairer INSTANCE = new SettingsListPairer();

    /**
     * Untyped Func2 entry point used by zipWith; it casts both arguments and delegates to pair.
     */
    @Override
    public Object call(Object settings, Object list) {
        return pair((CameraSettings) settings, (List) list);
    }

    public final kotlin.Pair<CameraSettings, List<CameraSettings>> pair(CameraSettings settings, List<CameraSettings> list) {
        return kotlin.TuplesKt.to(settings, list);
    }
}
