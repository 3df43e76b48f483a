/*
 * Entry point for a stream of editor action IDs from a text view, filtered through the handled
 * function; a null view yields an empty stream.
 */
package b.g.o0.events;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import rx.Observable;

public final class TextViewEditorActionObservables {
  public static final Observable<Integer> editorActions(TextView view, Function1<? super Integer, Boolean> handled) {
    if (view == null) {
      return Observable.empty();
    }
    return Observable.create(new TextViewEditorActionOnSubscribe(view, handled));
  }
}
