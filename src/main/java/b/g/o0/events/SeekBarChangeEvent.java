/*
 * Closed family of seek bar events. The private constructor lets only the nested progress,
 * start-tracking and stop-tracking classes extend it, and each instance carries just the seek bar
 * that fired.
 */
package b.g.o0.events;

import android.widget.SeekBar;

public abstract class SeekBarChangeEvent {
  private final SeekBar seekBar;

  private SeekBarChangeEvent(SeekBar seekBar) {
    this.seekBar = seekBar;
  }

  public final SeekBar getSeekBar() {
    return seekBar;
  }

  public static final class SeekBarProgressEvent extends SeekBarChangeEvent {
    // The progress value is not retained.
    public SeekBarProgressEvent(SeekBar seekBar, int progress) {
      super(seekBar);
    }
  }

  public static final class SeekBarStartTrackingEvent extends SeekBarChangeEvent {
    public SeekBarStartTrackingEvent(SeekBar seekBar) {
      super(seekBar);
    }
  }

  public static final class SeekBarStopTrackingEvent extends SeekBarChangeEvent {
    public SeekBarStopTrackingEvent(SeekBar seekBar) {
      super(seekBar);
    }
  }
}
