/*
 * Zero-argument Kotlin function used as the lazy initializer for ActivityExtras; each invoke
 * returns a fresh empty Bundle, and the shared INSTANCE holds no state.
 */
package app.navigation;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExtrasInitializer extends Lambda<Bundle> implements Function0<Bundle> {
    public static final ExtrasInitializer INSTANCE = new ExtrasInitializer();

    @Override
    public final Bundle invoke() {
        return new Bundle();
    }

    ExtrasInitializer() {
        super(0);
    }
}
