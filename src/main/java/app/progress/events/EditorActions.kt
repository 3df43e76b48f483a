package app.progress.events

import android.widget.TextView
import b.g.o0.events.TextViewEditorActionObservables
import rx.Observable

/**
 * Editor action ids of this view for which [handled] returns true (those actions are consumed).
 */
fun TextView.editorActions(handled: (Int) -> Boolean): Observable<Int> =
    TextViewEditorActionObservables.editorActions(this, handled)
