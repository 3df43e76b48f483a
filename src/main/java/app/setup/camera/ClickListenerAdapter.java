/*
 * Adapts a Kotlin one-argument function to a View click listener, passing it the clicked view and
 * discarding whatever the function returns.
 */
package app.setup.camera;

import android.view.View;
import kotlin.jvm.functions.Function1;

final class ClickListenerAdapter implements View.OnClickListener {
  private final Function1 clickHandler;

  ClickListenerAdapter(Function1 clickHandler) {
    this.clickHandler = clickHandler;
  }

  @Override
  public final void onClick(View view) {
    this.clickHandler.invoke(view);
  }
}
