/*
 * Kotlin function object that, when given a Dialog, moves setup forward by calling navigateNext(0)
 * on the owner's CameraSetupNextCallback.
 */
package app.setup.camera;

import android.app.Dialog;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class DialogShowLambda extends Lambda implements Function1 {
  final CameraAccessPresenter owner;

  public DialogShowLambda(CameraAccessPresenter owner) {
    super(1);
    this.owner = owner;
  }

  /**
   * Bridge for untyped callers: a non-Dialog argument throws ClassCastException, and on success
   * Unit is returned.
   */
  @Override
  public Object invoke(Object dialog) {
    invoke((Dialog) dialog);
    return Unit.INSTANCE;
  }

  public final void invoke(@NotNull Dialog receiver) {
    // 0 is navigateNext's default: no step is skipped.
    this.owner.getCameraSetupNextCallback().navigateNext(0);
  }
}
