/*
 * Kotlin function object that, when given a Dialog, tells its CameraAccessPresenter to run
 * accessCamera(false).
 */
package app.setup.camera;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class DialogDismissLambda extends Lambda implements Function1 {
  final CameraAccessPresenter owner;

  public DialogDismissLambda(CameraAccessPresenter owner) {
    super(1);
    this.owner = owner;
  }

  /**
   * Untyped bridge for callers: it casts the argument to Dialog, so any other type throws
   * ClassCastException, and then returns Unit.
   */
  @Override
  public Object invoke(Object dialog) {
    invoke((Dialog) dialog);
    return Unit.INSTANCE;
  }

  public final void invoke(@NotNull Dialog receiver) {
    // false is accessCamera's default.
    this.owner.accessCamera(false);
  }
}
