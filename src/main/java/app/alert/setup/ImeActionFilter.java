/*
 * Predicate for editor actions that count as a submit. Go, next and done return true, while every
 * other action code, including none and send, returns false. invoke unboxes the number and
 * delegates to isSubmitAction.
 */
package app.alert.setup;

import android.view.inputmethod.EditorInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ImeActionFilter extends Lambda implements Function1 {
    public static final ImeActionFilter INSTANCE = new ImeActionFilter();

    public final boolean isSubmitAction(int action) {
        boolean isSubmit;
        switch(action) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                isSubmit = true;
                break;
            default:
                isSubmit = false;
        }

        return isSubmit;
    }

    @Override
    public Object invoke(Object action) {
        return this.isSubmitAction(((Number) action).intValue());
    }

    ImeActionFilter() {
        super(1);
    }
}
