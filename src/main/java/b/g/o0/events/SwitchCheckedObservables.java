/*
 * Entry point turning a SwitchCompat into a stream of checked events; a null switch gives an empty
 * stream that completes at once.
 */
package b.g.o0.events;

import androidx.appcompat.widget.SwitchCompat;

import rx.Observable;

public final class SwitchCheckedObservables {
  public static final Observable<CompoundButtonCheckedEvent> switchCheckedEvents(SwitchCompat switchCompat) {
    if (switchCompat == null) {
      return Observable.empty();
    }
    return Observable.create(new SwitchCompatCheckedOnSubscribe(switchCompat));
  }
}
