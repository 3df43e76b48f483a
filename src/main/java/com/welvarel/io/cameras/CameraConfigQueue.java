/*
 * Holds pending camera-configuration tasks in a tape2 ObjectQueue and wakes ConfigureCameraService
 * to work through them. Callers add a task with enqueue, which also starts the service; the
 * consumer reads the head with peek and removes it with dequeue once done. The service intent
 * carries no extras, so the queue is the only place the service can learn which camera to
 * configure, and the head stays in place until dequeue is called.
 */
package com.welvarel.io.cameras;

import android.content.Context;
import android.content.Intent;

import com.welvarel.app.services.ConfigureCameraService;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraConfigQueue {
    private final com.squareup.tape2.ObjectQueue<ConfigureCameraTask> queue;
    private final Context context;

    /**
     * One unit of queued work, identified only by a camera id; equals and hashCode compare that id
     * alone, so two tasks for the same camera are equal.
     */
    public static final class ConfigureCameraTask {
        private final String cameraId;

        public ConfigureCameraTask(String discoveredCameraId) {
            Intrinsics.checkParameterIsNotNull(discoveredCameraId, "discoveredCameraId");
            this.cameraId = discoveredCameraId;
        }

        public final String getCameraId() {
            return this.cameraId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ConfigureCameraTask) {
                    ConfigureCameraTask configureCameraTask = (ConfigureCameraTask) other;
                    if (Intrinsics.areEqual((Object) this.cameraId, (Object) configureCameraTask.cameraId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.cameraId;
            return str != null ? str.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ConfigureCameraTask(discoveredCameraId=" + this.cameraId + ")";
        }
    }

    /**
     * Starts the configure service right away when tasks are already queued.
     */
    public CameraConfigQueue(com.squareup.tape2.ObjectQueue<ConfigureCameraTask> queue, Context context) {
        Intrinsics.checkParameterIsNotNull(queue, "queue");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.queue = queue;
        this.context = context;
        // Runs after both fields are set, because startConfigureService needs the context.
        if (this.queue.size() > 0) {
            startConfigureService();
        }
    }

    private final void startConfigureService() {
        Intent callbackToServiceIntent = new Intent(this.context, (Class<?>) ConfigureCameraService.class);
        // Starts the service while holding a wake lock so the device stays awake until the service
        // begins.
        androidx.legacy.content.WakefulBroadcastReceiver.startWakefulService(this.context, callbackToServiceIntent);
    }

    public final void dequeue() {
        try {
            // Removes only the head element; an IOException from the queue is rethrown unchecked
            // through Exceptions.propagate, so callers see a RuntimeException instead.
            this.queue.remove();
        } catch (java.io.IOException e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    public final void enqueue(ConfigureCameraTask entry) throws java.io.IOException {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        // The task is added before the service starts, so the service finds it when it reads the
        // queue; if add throws, the service is not started.
        this.queue.add(entry);
        startConfigureService();
    }

    public final rx.Observable<ConfigureCameraTask> peek() {
        // fromCallable defers the read until subscription, so each subscriber sees the head at
        // that moment rather than when peek was called.
        rx.Observable<ConfigureCameraTask> result = rx.Observable.fromCallable(new Callable<ConfigureCameraTask>() {
            @Override
            public final ConfigureCameraTask call() throws java.io.IOException {
                return (ConfigureCameraTask) CameraConfigQueue.access$getQueue$p(CameraConfigQueue.this).peek();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "Observable.fromCallable { queue.peek() }");
        return result;
    }

    public static final com.squareup.tape2.ObjectQueue access$getQueue$p(CameraConfigQueue $this) {
        return $this.queue;
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
