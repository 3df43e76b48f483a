/*
 * Runtime-permission helpers built on the compat libraries. They cover a check that runs a granted
 * or denied callback, a choice between showing a rationale and requesting, a plain request, and a
 * stream. The stream turns each result pushed into a PublishSubject into one PermissionResult per
 * permission. A caller pushes PermissionsRequestResult values into the subject and reads the
 * stream for the request code it passed to requestPermissions.
 */
package app.res;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    /**
     * With a null context the call does nothing, and neither callback runs.
     */
    public static final <T extends Context> void checkPermission(T context, String permission, Function0<Unit> granted, Function0<Unit> denied) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        Intrinsics.checkParameterIsNotNull(granted, "granted");
        Intrinsics.checkParameterIsNotNull(denied, "denied");
        if (context != null) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission((Context) context, permission);
            // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; any other result runs neither
            // callback.
            if (result != -1) {
                if (result == 0) {
                    granted.invoke();
                }
            } else {
                denied.invoke();
            }
        }
    }

    public static final void requestPermissionIfNeeded(Activity activity, String permission, Function0<Unit> showRequest, Function0<Unit> doRequest) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        Intrinsics.checkParameterIsNotNull(showRequest, "showRequest");
        Intrinsics.checkParameterIsNotNull(doRequest, "doRequest");
        if (activity != null) {
            // The compat call decides whether a rationale is due. Exactly one of the two callbacks
            // runs, and a null activity runs neither.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRequest.invoke();
            } else {
                doRequest.invoke();
            }
        }
    }

    public static final void requestPermissions(Activity activity, int requestCode, String... permissions) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$requestPermissionsCompat");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        // Grant results arrive later through the activity's permission result callback, not as a
        // return value of this call.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static final rx.Observable<PermissionResult> permissionResults(rx.subjects.PublishSubject<PermissionsRequestResult> requests, final int requestCode) {
        Intrinsics.checkParameterIsNotNull(requests, "$this$handlePermissionsResults");
        // Emits one PermissionResult per permission of each matching request.
        rx.Observable<PermissionResult> results = requests.onBackpressureBuffer().flatMap(new rx.functions.Func1() {
            public final rx.Observable call(PermissionsRequestResult request) {
                // Results for other request codes become an empty stream and never reach this
                // subscriber.
                if (request.getRequestCode() != requestCode) {
                    return rx.Observable.empty();
                }
                int[] grantResults = request.getGrantResults();
                Collection collection = new ArrayList<>();
                int index = 0;
                // Pairs grantResults[i] with permissions[i]. For example, permissions [CAMERA,
                // RECORD_AUDIO] with grants [0, -1] give CAMERA granted and RECORD_AUDIO denied.
                // The loop runs over grantResults, so permissions must be at least as long, and an
                // empty grantResults emits nothing.
                for (int grantResult : grantResults) {
                    collection.add(new PermissionResult(request.getPermissions()[index], grantResult == 0));
                    index++;
                }
                return rx.Observable.from(collection);
            }

            // Untyped bridge that the raw Func1 calls; it casts the value and delegates to the
            // typed call above.
            @Override
            public Object call(Object value) {
                return call((PermissionsRequestResult) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) results, "this.onBackpressureBuffe…vable.from(results)\n    }");
        return results;
    }
}
