/*
 * Per-subscriber setup for editor actions. It installs a listener that asks the handled function
 * about each action ID, emits only the IDs it accepts, and returns that answer to the text view;
 * unsubscribing removes the listener. Unlike the seek bar and switch versions, nothing is emitted
 * on subscribe.
 */
package b.g.o0.events;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class TextViewEditorActionOnSubscribe implements Observable.OnSubscribe<Integer> {
  private final TextView view;
  private final Function1<Integer, Boolean> handled;

  @SuppressWarnings("unchecked")
  public TextViewEditorActionOnSubscribe(TextView view, Function1<? super Integer, Boolean> handled) {
    this.view = view;
    // The cast drops the wildcard so invoke can take an Integer; a function accepting any
    // supertype of Integer accepts one anyway.
    this.handled = (Function1<Integer, Boolean>) handled;
  }

  public final TextView getView() {
    return view;
  }

  public final Function1<Integer, Boolean> getHandled() {
    return handled;
  }

  @Override
  public void call(Subscriber<? super Integer> subscriber) {
    MainThreadSubscription.verifyMainThread();
    TextView.OnEditorActionListener listener = (textView, actionId, event) -> {
      // The same boolean goes back to the text view, so an action the function rejects is neither
      // emitted nor reported as consumed.
      boolean wasConsumed = getHandled().invoke(actionId);
      if (wasConsumed) {
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(actionId);
        }
      }
      return wasConsumed;
    };
    view.setOnEditorActionListener(listener);

    subscriber.add(new MainThreadSubscription() {
      @Override
      protected void onUnsubscribe() {
        getView().setOnEditorActionListener(null);
      }
    });
  }
}
