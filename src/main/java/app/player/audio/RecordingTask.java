/*
 * Runs one recording when the Observable is subscribed. It registers a stop hook, then opens an
 * AudioRecord at the first supported sample rate. It loops reading chunks into the listener until
 * the record stops recording or a read fails. It emits one status string at the start, and after
 * the loop it releases the record and completes.
 */
package app.player.audio;

import android.media.AudioRecord;

import rx.Emitter;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

final class RecordingTask implements rx.functions.Action1<Emitter<String>> {
    final PushToTalkRecorder.PttListener listener;
    final PushToTalkRecorder recorder;
    // This recording's own AudioRecord, which its stop and release act on.
    volatile AudioRecord audioRecord;

    @Override
    public final void call(Emitter<String> emitter) {
        // Registered first, so an unsubscribe at any later point stops this task's record through
        // StopRecordingAction; that stop also ends the read loop below.
        emitter.setSubscription(rx.subscriptions.Subscriptions.create(new StopRecordingAction(this)));
        int sampleRate = PushToTalkRecorder.Companion.findMinBufferSize();
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        AudioRecord audioRecord = new AudioRecord(6, sampleRate, 16, 2, minBufferSize);
        // Published before recording starts so the stop hook, which may run on an io thread, sees
        // this record.
        this.audioRecord = audioRecord;
        PushToTalkRecorder.setAudioRecord(this.recorder, audioRecord);
        Integer bufferSize = this.listener.getBufferSize();
        // A non-null listener size replaces the minimum for both the buffer and each read; for
        // example, a listener returning 4096 gets reads of up to 4096 bytes.
        if (bufferSize != null) {
            minBufferSize = bufferSize.intValue();
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(minBufferSize);
        this.listener.onStart();
        audioRecord.startRecording();
        emitter.onNext("Starting to send audio");
        while (true) {
            // The state is polled before each read; once a stop from the unsubscribe hook changes
            // it, the listener gets onStop and the record is released.
            if (audioRecord.getRecordingState() != 3) {
                timber.log.Timber.v("PTT: Sending audio stopped");
                this.listener.onStop();
                PushToTalkRecorder.releaseRecorder(this.recorder, audioRecord);
                break;
            }
            // Negative results are error codes; they end the loop without calling onStop.
            int read = audioRecord.read(buffer, minBufferSize);
            if (read < 0) {
                timber.log.Timber.w("Error recording audio: " + read);
                break;
            }
            PushToTalkRecorder.PttListener pttListener = this.listener;
            // The whole backing array is passed together with read, so the listener must use only
            // the first read bytes.
            byte[] array = buffer.array();
            Intrinsics.checkExpressionValueIsNotNull(array, "buffer.array()");
            pttListener.onAudioData(array, read);
        }
        // Reached after both exits, so the record is released even when a read error ended the
        // loop.
        PushToTalkRecorder.releaseRecorder(this.recorder, audioRecord);
        emitter.onCompleted();
    }

    RecordingTask(PushToTalkRecorder pushToTalkRecorder, PushToTalkRecorder.PttListener pttListener) {
        this.recorder = pushToTalkRecorder;
        this.listener = pttListener;
    }
}
