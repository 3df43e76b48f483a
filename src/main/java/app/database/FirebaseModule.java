/*
 * Constructs the camera data objects. createFirebase builds the Firebase repository from the
 * application and the user data manager. createUserDataManager wraps that repository in a
 * CameraConfigRepository exposed as a CameraConfigSource. Kotlin intrinsics check each argument
 * for null and throw before any object is made.
 */
package app.database;

import android.app.Application;

import app.cameras.data.CameraConfigRepository;
import app.cameras.data.FirebaseCameraRepository;

import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.UserDataManager;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseModule {

    public final FirebaseCameraRepository createFirebase(Application application, UserDataManager userDataManager) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(userDataManager, "userDataManager");
        return new FirebaseCameraRepository(application, userDataManager);
    }

    public final CameraConfigSource createUserDataManager(FirebaseCameraRepository firebase) {
        Intrinsics.checkParameterIsNotNull(firebase, "firebase");
        return new CameraConfigRepository(firebase);
    }
}
