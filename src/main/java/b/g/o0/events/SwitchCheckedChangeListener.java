/*
 * Forwards each checked-state change of a compound button to the subscriber as a
 * CompoundButtonCheckedEvent. Changes are dropped once the subscriber has unsubscribed; the class
 * is package-private.
 */
package b.g.o0.events;

import android.widget.CompoundButton;

import rx.Subscriber;

final class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final Subscriber<? super CompoundButtonCheckedEvent> subscriber;

  SwitchCheckedChangeListener(Subscriber<? super CompoundButtonCheckedEvent> subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (!subscriber.isUnsubscribed()) {
      subscriber.onNext(new CompoundButtonCheckedEvent(button, isChecked));
    }
  }
}
