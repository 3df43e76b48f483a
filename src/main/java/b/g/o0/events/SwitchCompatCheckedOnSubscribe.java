/*
 * Per-subscriber setup for switch events: it checks the main thread, installs a
 * SwitchCheckedChangeListener and registers that listener's removal on unsubscribe. It then emits
 * the current checked state, so a subscriber's first item is the state at subscription time.
 */
package b.g.o0.events;

import androidx.appcompat.widget.SwitchCompat;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class SwitchCompatCheckedOnSubscribe implements Observable.OnSubscribe<CompoundButtonCheckedEvent> {
  private final SwitchCompat switchCompat;

  public SwitchCompatCheckedOnSubscribe(SwitchCompat switchCompat) {
    this.switchCompat = switchCompat;
  }

  public final SwitchCompat getSwitchCompat() {
    return switchCompat;
  }

  @Override
  public void call(Subscriber<? super CompoundButtonCheckedEvent> subscriber) {
    MainThreadSubscription.verifyMainThread();
    SwitchCheckedChangeListener listener = new SwitchCheckedChangeListener(subscriber);
    // The switch holds a single checked-change listener, so this replaces any listener set
    // earlier, including one from another subscription.
    switchCompat.setOnCheckedChangeListener(listener);
    subscriber.add(new MainThreadSubscription() {
      @Override
      protected void onUnsubscribe() {
        getSwitchCompat().setOnCheckedChangeListener(null);
      }
    });

    // Emit initial value.
    subscriber.onNext(new CompoundButtonCheckedEvent(switchCompat, switchCompat.isChecked()));
  }
}
