/*
 * No-op default item-click callback for ListDialogs: invoke unboxes the position, hands it to the
 * empty onItemClick and returns Unit.
 */
package app.progress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultListItemClick extends Lambda implements Function1 {
   public static final DefaultListItemClick INSTANCE = new DefaultListItemClick();

   DefaultListItemClick() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      onItemClick(((Number) o).intValue());
      return Unit.INSTANCE;
   }

   public final void onItemClick(int position) {
   }
}
