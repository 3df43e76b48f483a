package app.player.audio;

import android.media.AudioRecord;

import j.e_2;
import j.g_2;
import j.o;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.y.d.j_2;

/**
 * Records microphone audio off the main thread and passes each filled buffer to a PttListener.
 * Only one recording subscription is kept at a time.
 */
public final class PushToTalkRecorder {
    public static final Companion Companion = new Companion(null);
    /**
     * Tried in ascending order; the first rate the device accepts is used.
     */
    private static final int[] sampleRates = {8000, 11025, 16000, 22050, 44100};
    private AudioRecord audioRecord;
    private o recordingSubscription;

    public interface PttListener {
        Integer getBufferSize();

        void onAudioData(byte[] bArr, int i);

        void onStart();

        void onStop();
    }

    public static final void releaseRecorder(PushToTalkRecorder pushToTalkRecorder) {
        pushToTalkRecorder.releaseAudioRecord();
    }

    public static final int[] getSampleRates() {
        return sampleRates;
    }

    /**
     * Drops the reference even if release throws, so no released AudioRecord is ever reused.
     */
    private final void releaseAudioRecord() {
        try {
            AudioRecord record = this.audioRecord;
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
     * onStop always fires, even if stop throws or no recorder exists.
     */
    private final void stopRecordingWith(PttListener pttListener) {
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.stop();
            }
        } catch (Exception ignored) {
        } finally {
            pttListener.onStop();
        }
    }

    public static final void stopRecordingFor(PushToTalkRecorder pushToTalkRecorder, PttListener pttListener) {
        pushToTalkRecorder.stopRecordingWith(pttListener);
    }

    /**
     * Cancels any earlier recording before starting a new one, so two loops never share the
     * recorder field.
     */
    public final void startRecording(PttListener pttListener) {
        j_2.b(pttListener, "pushToTalk");
        o subscription = this.recordingSubscription;
        if (subscription != null) {
            subscription.b();
        }
        final PttListener pttListener2 = pttListener;
        // BUFFER keeps status strings if the subscriber falls behind. On error the recorder is
        // stopped and released before the error is logged.
        this.recordingSubscription = g_2.a(new RecordingTask(this, pttListener), e_2.a_2.BUFFER).a(new j.q.b_2<Throwable>() {
            @Override
            public final void a(Throwable th) {
                PushToTalkRecorder.stopRecordingFor(PushToTalkRecorder.this, pttListener2);
                PushToTalkRecorder.releaseRecorder(PushToTalkRecorder.this);
            }
        }).b(j.v.a_2.b()).c(j.v.a_2.d()).a(LogMessageAction.INSTANCE, LogErrorAction.INSTANCE);
    }

    public final void stopRecording() {
        o subscription = this.recordingSubscription;
        if (subscription != null) {
            subscription.b();
        }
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
                if (AudioRecord.getMinBufferSize(i, 16, 2) > 0) {
                    return i;
                }
            }
            return 0;
        }
    }
}
