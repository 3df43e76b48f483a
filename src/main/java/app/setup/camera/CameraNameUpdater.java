/*
 * Turns a new camera name into a Completable. It writes the name to the name column of the
 * discovered_camera row whose camera_id equals the id given at construction, using the fragment's
 * database manager. The update's value is dropped; only completion or error remains.
 */
package app.setup.camera;

import android.content.ContentValues;

import rx.Completable;
import rx.functions.Func1;

public final class CameraNameUpdater implements Func1<String, Completable> {
    final String cameraId;
    final CameraNameFragment presenter;

    public CameraNameUpdater(CameraNameFragment presenter, String cameraId) {
        this.presenter = presenter;
        this.cameraId = cameraId;
    }

    @Override
    public final Completable call(String it) {
        ContentValues updateValues = new ContentValues(1);
        updateValues.put("name", it);
        return presenter.getDatabaseManager().update("discovered_camera", updateValues, "camera_id = ?", cameraId).toCompletable();
    }
}
