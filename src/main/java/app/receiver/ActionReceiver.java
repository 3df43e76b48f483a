/*
 * Broadcast receiver that starts network monitoring whenever it receives a broadcast. The
 * NetworkStateManager comes from the app settings through AppUtils and is looked up lazily, on the
 * first getComponent() call of each receiver instance. The intent's action and extras are not
 * read.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.discovery.NetworkStateManager;
import app.res.AppUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * LazyKt.lazy runs ComponentFactory once, on first access, and caches the result for this
     * receiver instance.
     */
    private final Lazy component$delegate = LazyKt.lazy(ComponentFactory.INSTANCE);

    static final class ComponentFactory extends Lambda<NetworkStateManager> implements Function0<NetworkStateManager> {
        public static final ComponentFactory INSTANCE = new ComponentFactory();

        ComponentFactory() {
            super(0);
        }

        @Override
        public final NetworkStateManager invoke() {
            return AppUtils.getSettings().getNetworkStateManager();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Every broadcast that reaches this receiver triggers startMonitoring, whatever the intent
        // contains.
        getComponent().startMonitoring();
    }

    public final NetworkStateManager getComponent() {
        return (NetworkStateManager) this.component$delegate.getValue();
    }
}
