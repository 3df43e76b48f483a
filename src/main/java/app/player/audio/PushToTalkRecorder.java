/*
 * Records microphone audio on a background thread and hands each chunk to a caller-supplied
 * listener. startRecording cancels any earlier recording, wraps a new RecordingTask in an
 * Observable subscribed on the computation scheduler, and keeps the resulting subscription.
 * stopRecording, or a later start, unsubscribes it; the task's unsubscribe hook then stops its
 * AudioRecord on an io thread. On a stream error, that task's AudioRecord is stopped and released.
 * The public static helpers let RecordingTask, StopRecordingAction and the error handler reach the
 * private stop and release methods and the audioRecord field.
 */
package app.player.audio;

import android.media.AudioRecord;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushToTalkRecorder {
    public static final Companion Companion = new Companion(null);
    /**
     * Candidate rates in Hz, tried in this order by findMinBufferSize; the first rate the device
     * accepts is used.
     */
    private static final int[] sampleRates = {8000, 11025, 16000, 22050, 44100};
    /**
     * The most recently created AudioRecord, set by RecordingTask and reset to null by
     * releaseAudioRecord; stop and release act on each task's own record instead.
     */
    private AudioRecord audioRecord;
    /**
     * Null until the first start and again after stopRecording.
     */
    private Subscription recordingSubscription;

    /**
     * onAudioData receives the buffer and the number of valid bytes at its start. onStop can be
     * reached from the read loop, from the unsubscribe hook and from the error handler.
     * getBufferSize may return null to keep the device minimum.
     */
    public interface PttListener {
        Integer getBufferSize();

        void onAudioData(byte[] bArr, int i);

        void onStart();

        void onStop();
    }

    /**
     * Entry point used by RecordingTask and the error handler to reach the private release method.
     */
    public static final void releaseRecorder(PushToTalkRecorder pushToTalkRecorder, AudioRecord record) {
        pushToTalkRecorder.releaseAudioRecord(record);
    }

    public static final int[] getSampleRates() {
        return sampleRates;
    }

    /**
     * Releases the given recording's AudioRecord. Drops the reference even if release throws, so
     * no released AudioRecord is ever reused.
     */
    private final void releaseAudioRecord(AudioRecord record) {
        try {
            if (record != null) {
                record.release();
            }
        } catch (Exception ignored) {
        } finally {
            this.audioRecord = null;
        }
    }

    public static final void setAudioRecord(PushToTalkRecorder pushToTalkRecorder, AudioRecord audioRecord) {
        pushToTalkRecorder.audioRecord = audioRecord;
    }

    /**
     * Stops the given recording's AudioRecord. onStop always fires, even if stop throws or no
     * recorder exists.
     */
    private final void stopRecordingWith(AudioRecord record, PttListener pttListener) {
        try {
            if (record != null) {
                record.stop();
            }
        } catch (Exception ignored) {
        } finally {
            pttListener.onStop();
        }
    }

    public static final void stopRecordingFor(PushToTalkRecorder pushToTalkRecorder, AudioRecord record, PttListener pttListener) {
        pushToTalkRecorder.stopRecordingWith(record, pttListener);
    }

    public final void startRecording(PttListener pttListener) {
        // Rejects a null listener before any recording state is touched.
        Intrinsics.checkParameterIsNotNull(pttListener, "pushToTalk");
        // Only one recording is meant to run: unsubscribing the old one schedules its stop hook
        // before the new task is built.
        Subscription subscription = this.recordingSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        final PttListener pttListener2 = pttListener;
        final RecordingTask task = new RecordingTask(this, pttListener);
        // BUFFER keeps every status string if the subscriber lags. The error handler uses
        // task.audioRecord, this task's own record. Subscribing on the computation scheduler keeps
        // the blocking read loop off the caller's thread, and unsubscribeOn runs AudioRecord.stop
        // on an io thread.
        this.recordingSubscription = Observable.create(task, Emitter.BackpressureMode.BUFFER).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable th) {
                PushToTalkRecorder.stopRecordingFor(PushToTalkRecorder.this, task.audioRecord, pttListener2);
                PushToTalkRecorder.releaseRecorder(PushToTalkRecorder.this, task.audioRecord);
            }
        }).subscribeOn(rx.schedulers.Schedulers.computation()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(LogMessageAction.INSTANCE, LogErrorAction.INSTANCE);
    }

    public final void stopRecording() {
        Subscription subscription = this.recordingSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the field makes a repeated stopRecording a no-op.
        this.recordingSubscription = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int[] getSampleRates() {
            return PushToTalkRecorder.getSampleRates();
        }

        // returns the first sample rate the device can record at, or 0 if none
        public final int findMinBufferSize() {
            for (int i : getSampleRates()) {
                // getMinBufferSize returns a negative error code for parameters the device
                // rejects, so only a positive size counts; for example, if 8000 fails and 11025
                // succeeds, 11025 is returned.
                if (AudioRecord.getMinBufferSize(i, 16, 2) > 0) {
                    return i;
                }
            }
            return 0;
        }
    }
}
