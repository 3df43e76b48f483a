/*
 * Push-to-talk front that picks a camera-specific implementation only when first needed, asking
 * CameraProviderSelector with the manufacturer and version stored by init. The four forwarded
 * operations first enforce init through checkInitialized, then pass the call to the chosen
 * delegate, and do nothing if none was chosen.
 */
package app.camera.factory;

import kotlin.jvm.internal.Intrinsics;

public final class LazyPushToTalk extends PushToTalkBase {
    private PushToTalkBase delegate;
    private final CameraProviderSelector pushToTalkFactory;

    public LazyPushToTalk(CameraProviderSelector pushToTalkFactory) {
        Intrinsics.checkParameterIsNotNull(pushToTalkFactory, "pushToTalkFactory");
        this.pushToTalkFactory = pushToTalkFactory;
    }

    // the camera-specific implementation is created on first use
    private final PushToTalkBase resolveDelegate() {
        // A non-null delegate is cached for good, while a null one is asked for again on each
        // call. isSupported skips the init check, so calling it before init selects with a null
        // manufacturer and version, and a non-null result then stays even after init.
        if (this.delegate == null) {
            this.delegate = this.pushToTalkFactory.selectCamera(getManufacturer(), getVersion());
        }
        return this.delegate;
    }

    @Override
    public boolean isSupported() {
        PushToTalkBase resolveDelegate = resolveDelegate();
        if (resolveDelegate != null) {
            return resolveDelegate.isSupported();
        }
        return false;
    }

    @Override
    public void startRecording() {
        checkInitialized();
        PushToTalkBase resolveDelegate = resolveDelegate();
        if (resolveDelegate != null) {
            resolveDelegate.startRecording();
        }
    }

    @Override
    public void stopRecording() {
        checkInitialized();
        PushToTalkBase resolveDelegate = resolveDelegate();
        if (resolveDelegate != null) {
            resolveDelegate.stopRecording();
        }
    }

    @Override
    public void startStreaming(String ipAddress, int port, String username, String password) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        checkInitialized();
        PushToTalkBase resolveDelegate = resolveDelegate();
        if (resolveDelegate != null) {
            // The wrapper's WeakReference is shared with the delegate before it connects, so the
            // delegate's talk-state callbacks reach the listener set on this wrapper. A listener
            // set later is copied across only on the next startStreaming.
            resolveDelegate.setListenerRef(getListenerRef());
        }
        PushToTalkBase resolveDelegate2 = resolveDelegate();
        if (resolveDelegate2 != null) {
            resolveDelegate2.startStreaming(ipAddress, port, username, password);
        }
    }

    @Override
    public void stopTalking() {
        checkInitialized();
        PushToTalkBase resolveDelegate = resolveDelegate();
        if (resolveDelegate != null) {
            resolveDelegate.stopTalking();
        }
    }
}
