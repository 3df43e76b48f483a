/*
 * Runs once per subscriber: it installs a listener on the seek bar, arranges for that listener's
 * removal on unsubscribe, then emits the current progress.
 */
package b.g.o0.events;

import android.widget.SeekBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class SeekBarChangeOnSubscribe implements Observable.OnSubscribe<SeekBarChangeEvent> {
  private final SeekBar seekBar;

  public SeekBarChangeOnSubscribe(SeekBar seekBar) {
    this.seekBar = seekBar;
  }

  public final SeekBar getSeekBar() {
    return seekBar;
  }

  @Override
  public void call(Subscriber<? super SeekBarChangeEvent> subscriber) {
    // Subscribing off the main thread fails here, before any listener is installed.
    MainThreadSubscription.verifyMainThread();
    SeekBarChangeListener listener = new SeekBarChangeListener(subscriber);
    // A seek bar holds a single listener, so a later subscription replaces this one's listener,
    // and whichever unsubscribes sets it to null for both.
    seekBar.setOnSeekBarChangeListener(listener);

    // MainThreadSubscription runs onUnsubscribe on the main thread, posting it there if
    // unsubscribe happens elsewhere.
    subscriber.add(new MainThreadSubscription() {
      @Override
      protected void onUnsubscribe() {
        getSeekBar().setOnSeekBarChangeListener(null);
      }
    });

    // Emit initial value.
    subscriber.onNext(new SeekBarChangeEvent.SeekBarProgressEvent(seekBar, seekBar.getProgress()));
  }
}
