/*
 * Builds Firebase Realtime Database references for a per-user camera tree. Each instance roots at
 * a users node that is picked once per process. The getters then descend by user id into the
 * cameras child, and optionally to one camera id. The references are only paths, and nothing is
 * read or written here.
 */
package app.cameras.data;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UsersTable {

    private static final String CHILD_CAMERAS = "cameras";

    /**
     * Set in the static initializer from the debug flag, so debug builds read and write a separate
     * node from production builds.
     */
    private static final String TABLE_USERS;

    private final DatabaseReference tableReference;

    static {
        new Companion((DefaultConstructorMarker) null);
        TABLE_USERS = RuntimeConfig.accessor.isDebug() ? "users_dev" : "users_prod";
    }

    public UsersTable(FirebaseDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        DatabaseReference reference = database.getReference(TABLE_USERS);
        Intrinsics.checkExpressionValueIsNotNull(reference, "database.getReference(TABLE_USERS)");
        this.tableReference = reference;
    }

    public final DatabaseReference getCameras(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        // The path is <users node>/<userId>/cameras, so for user "u1" in a debug build it is
        // users_dev/u1/cameras.
        DatabaseReference child = this.tableReference.child(userId).child(CHILD_CAMERAS);
        Intrinsics.checkExpressionValueIsNotNull(child, "tableReference\n         …    .child(CHILD_CAMERAS)");
        return child;
    }

    public final DatabaseReference getCamera(String userId, String cameraId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(cameraId, "cameraId");
        // Same path as getCameras plus one more segment, so both methods depend on the same
        // cameras child name.
        DatabaseReference child = this.tableReference.child(userId).child(CHILD_CAMERAS).child(cameraId);
        Intrinsics.checkExpressionValueIsNotNull(child, "tableReference\n         …         .child(cameraId)");
        return child;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
