/*
 * Value holding one permission request's code, the requested permission names and the parallel
 * grant results, as consumed by PermissionUtils.permissionResults.
 */
package app.res;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsRequestResult {
    private final int[] grantResults;
    private final String[] permissions;
    private final int requestCode;

    public PermissionsRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        this.requestCode = requestCode;
        this.permissions = permissions;
        // The arrays are stored as passed, so later writes by the caller show through the getters.
        this.grantResults = grantResults;
    }

    /**
     * Returns the internal array itself, so writing into it changes this object.
     */
    public final int[] getGrantResults() {
        return this.grantResults;
    }

    public final String[] getPermissions() {
        return this.permissions;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PermissionsRequestResult) {
                PermissionsRequestResult permissionsRequestResult = (PermissionsRequestResult) obj;
                return this.requestCode == permissionsRequestResult.requestCode && Intrinsics.areEqual(this.permissions, permissionsRequestResult.permissions) && Intrinsics.areEqual(this.grantResults, permissionsRequestResult.grantResults);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the code, the content hash of the permissions and the content hash of the
        // grants, multiplying by 31 between steps.
        int hashCode = Integer.valueOf(this.requestCode).hashCode() * 31;
        String[] strArr = this.permissions;
        int i = 0;
        int hashCode2 = (hashCode + (strArr != null ? Arrays.hashCode(strArr) : 0)) * 31;
        int[] iArr = this.grantResults;
        if (iArr != null) {
            i = Arrays.hashCode(iArr);
        }
        return hashCode2 + i;
    }

    public String toString() {
        // Arrays.toString prints the array contents rather than array identities.
        return "PermissionsRequestResult(requestCode=" + this.requestCode + ", permissions=" + Arrays.toString(this.permissions) + ", grantResults=" + Arrays.toString(this.grantResults) + ")";
    }
}
