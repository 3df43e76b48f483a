/*
 * Unsubscribe hook for one RecordingTask: it stops that task's AudioRecord, read at call time, and
 * fires the listener's onStop.
 */
package app.player.audio;

final class StopRecordingAction implements rx.functions.Action0 {
    final RecordingTask recordingTask;

    @Override
    public final void call() {
        RecordingTask task = this.recordingTask;
        PushToTalkRecorder.stopRecordingFor(task.recorder, task.audioRecord, task.listener);
    }

    StopRecordingAction(RecordingTask recordingTask) {
        this.recordingTask = recordingTask;
    }
}
