/*
 * Immutable pair of a permission name and whether it was granted, with value equality on both
 * fields.
 */
package app.res;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResult {
    private final boolean granted;
    private final String permission;

    public PermissionResult(String permission, boolean granted) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        this.permission = permission;
        this.granted = granted;
    }

    public final boolean isGranted() {
        return this.granted;
    }

    public final String getPermission() {
        return this.permission;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PermissionResult) {
                PermissionResult permissionResult = (PermissionResult) obj;
                // Equal only when the names are equal and the granted flags match.
                return Intrinsics.areEqual((Object) this.permission, (Object) permissionResult.permission) && this.granted == permissionResult.granted;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.permission;
        // The hash is the name's hash times 31, plus 1 when granted. The same name granted and
        // denied therefore differs by exactly 1.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + 0;
        boolean z = this.granted;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    public String toString() {
        return "PermissionResult(permission=" + this.permission + ", granted=" + this.granted + ")";
    }
}
