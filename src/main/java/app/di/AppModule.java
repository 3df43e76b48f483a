/*
 * Wraps one BaseApplication and provides the app as a plain Application, its AssetManager, and a
 * persistent CameraConfigQueue stored in the app's private files directory.
 */
package app.di;

import android.app.Application;
import android.content.res.AssetManager;

import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.JobQueueConverter;
import com.squareup.moshi.Moshi;
import com.squareup.tape2.ObjectQueue;
import com.squareup.tape2.QueueFile;

import java.io.File;
import java.io.IOException;

import app.config.BaseApplication;

public class AppModule {

    private final BaseApplication app;

    public AppModule(BaseApplication app) {
        this.app = app;
    }

    Application getApp() {
        return app;
    }

    AssetManager getAssetManager() {
        return app.getAssets();
    }

    static CameraConfigQueue provideCameraQueue(Application app, Moshi moshi) {
        try {
            // File-backed queue of pending camera configuration tasks
            File file = new File(app.getFilesDir(), "configure_camera_task_queue");
            // Tape's QueueFile stores entries on disk, and the JobQueueConverter uses Moshi to
            // turn each ConfigureCameraTask into bytes and back.
            ObjectQueue queue = ObjectQueue.create(new QueueFile.Builder(file).build(), new JobQueueConverter<>(moshi, CameraConfigQueue.ConfigureCameraTask.class));
            return new CameraConfigQueue(queue, app);
        } catch (IOException e) {
            // The checked IOException from opening the file becomes unchecked, so callers of this
            // provider need no try block.
            throw new RuntimeException("Unable to create file queue");
        }
    }
}
