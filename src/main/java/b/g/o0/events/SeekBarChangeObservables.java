/*
 * Entry point turning a seek bar into a stream of change events; a null seek bar yields a stream
 * that completes at once with no items.
 */
package b.g.o0.events;

import android.widget.SeekBar;

import rx.Observable;

public final class SeekBarChangeObservables {
  public static final Observable<SeekBarChangeEvent> seekBarChangeEvents(SeekBar seekBar) {
    if (seekBar == null) {
      return Observable.empty();
    }
    return Observable.create(new SeekBarChangeOnSubscribe(seekBar));
  }
}
