/*
 * Shared base for push-to-talk implementations: init records the camera manufacturer and version
 * and marks the object ready, and checkInitialized lets subclasses refuse work before that. A
 * listener for start and stop events is held through a WeakReference, so the base never keeps it
 * alive. Subclasses supply recording, streaming and stopping.
 */
package app.camera.factory;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public abstract class PushToTalkBase {
    private volatile String cameraManufacturer;
    private volatile String cameraVersion;
    /**
     * initialized is written last in init and all three fields are volatile, so a thread that sees
     * true also sees the manufacturer and version.
     */
    private volatile boolean initialized;
    private WeakReference<PushToTalkListener> listenerRef;

    public interface PushToTalkListener {
        void onStarted();

        void onStopped();
    }

    protected final String getManufacturer() {
        return this.cameraManufacturer;
    }

    protected final String getVersion() {
        return this.cameraVersion;
    }

    /**
     * Returns null when no reference was set or the listener has been garbage collected.
     */
    public final PushToTalkListener getListener() {
        WeakReference<PushToTalkListener> weakReference = this.listenerRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final WeakReference<PushToTalkListener> getListenerRef() {
        return this.listenerRef;
    }

    public final void setListener(PushToTalkListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Shares an existing reference, as LazyPushToTalk does with its delegate, instead of wrapping
     * a new one; passing null clears the listener.
     */
    public final void setListenerRef(WeakReference<PushToTalkListener> weakReference) {
        this.listenerRef = weakReference;
    }

    public abstract void stopRecording();

    public boolean isSupported() {
        return true;
    }

    protected final void checkInitialized() {
        if (!this.initialized) {
            throw new RuntimeException("You need to call init() before trying to perform PTT");
        }
    }

    public final void init(String cameraManufacturer, String cameraVersion) {
        Intrinsics.checkParameterIsNotNull(cameraManufacturer, "cameraManufacturer");
        Intrinsics.checkParameterIsNotNull(cameraVersion, "cameraVersion");
        this.cameraManufacturer = cameraManufacturer;
        this.cameraVersion = cameraVersion;
        this.initialized = true;
    }

    public abstract void startRecording();

    public abstract void startStreaming(String ipAddress, int port, String username, String password);

    public abstract void stopTalking();
}
