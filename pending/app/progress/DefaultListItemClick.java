package app.progress;

import kotlin.Unit;
import kotlin.y.c.Function1;
import kotlin.y.d.Lambda;

/**
 * Default list item click. It unboxes the position and ignores it.
 */
final class DefaultListItemClick extends Lambda implements Function1 {
   public static final DefaultListItemClick INSTANCE = new DefaultListItemClick();

   DefaultListItemClick() {
      super(1);
   }

   @Override
   public Object a(Object o) {
      onItemClick(((Number) o).intValue());
      return Unit.a;
   }

   public final void onItemClick(int position) {
   }
}
