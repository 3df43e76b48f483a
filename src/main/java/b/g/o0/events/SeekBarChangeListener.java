/*
 * Adapts Android's seek bar callbacks to an RxJava 1 subscriber. Each of the three callbacks wraps
 * the seek bar in the matching event type and forwards it with onNext, but only while the
 * subscriber is still subscribed.
 */
package b.g.o0.events;

import android.widget.SeekBar;

import rx.Subscriber;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
  /**
   * Package-private; SeekBarChangeOnSubscribe passes it in when a subscription starts.
   */
  final Subscriber<? super SeekBarChangeEvent> subscriber;

  SeekBarChangeListener(Subscriber<? super SeekBarChangeEvent> subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!subscriber.isUnsubscribed()) {
      subscriber.onNext(new SeekBarChangeEvent.SeekBarProgressEvent(seekBar, progress));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    if (!subscriber.isUnsubscribed()) {
      subscriber.onNext(new SeekBarChangeEvent.SeekBarStartTrackingEvent(seekBar));
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (!subscriber.isUnsubscribed()) {
      subscriber.onNext(new SeekBarChangeEvent.SeekBarStopTrackingEvent(seekBar));
    }
  }
}
