/*
 * Adapts a no-argument action to an Rx subscriber: each emitted editor action code is ignored and
 * the wrapped action runs.
 */
package app.alert.setup;

import kotlin.jvm.functions.Function0;
import rx.functions.Action1;

final class NextActionListener implements Action1<Integer> {
    final Function0 action;

    @Override
    public final void call(Integer imeAction) {
        this.action.invoke();
    }

    NextActionListener(Function0 action) {
        this.action = action;
    }
}
