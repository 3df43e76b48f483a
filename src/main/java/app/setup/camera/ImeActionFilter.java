/*
 * Kotlin Function1 singleton that maps an editor action id to a Boolean. invoke unboxes the Number
 * argument and defers to isSubmitAction.
 */
package app.setup.camera;

import android.view.inputmethod.EditorInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Editor actions on the stream port field that submit the address form
final class ImeActionFilter extends Lambda implements Function1 {

   final public static ImeActionFilter INSTANCE = new ImeActionFilter();

   @Override
   public Object invoke(Object o) {
      return isSubmitAction(((Number) o).intValue());
   }

   ImeActionFilter() {
      // Arity 1 for the Kotlin Lambda base class, matching invoke's single argument.
      super(1);
   }


    /**
     * Go, send and done return true; next, search, none and any other id return false.
     */
    public final boolean isSubmitAction(int checkActionId) {
        switch (checkActionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                return true;
            default:
                return false;
        }
    }

}
