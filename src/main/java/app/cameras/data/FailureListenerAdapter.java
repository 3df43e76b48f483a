/*
 * Forwards a Play services Task failure to a Kotlin callback by implementing OnFailureListener;
 * the exception reaches the callback as it is.
 */
package app.cameras.data;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FailureListenerAdapter implements OnFailureListener {
    private final Function1 callback;

    FailureListenerAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception p0) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        // Throws if the callback returns null; otherwise its result is dropped.
        Intrinsics.checkExpressionValueIsNotNull(callback.invoke(p0), "invoke(...)");
    }
}
