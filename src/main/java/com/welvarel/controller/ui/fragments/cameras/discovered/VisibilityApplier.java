/*
 * Shared Function2 of arity 2, passed by InlineMessageViewHolder.bind as the visibility callback
 * for the title, the message and the positive button. invoke casts its arguments and returns Unit.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Visibility callback for views without a linked divider; it does nothing.
public final class VisibilityApplier extends Lambda implements Function2 {

  public static final VisibilityApplier INSTANCE = new VisibilityApplier();

  @Override
  public Object invoke(Object view, Object visible) {
    // A Button argument passes this cast because Button extends TextView.
    apply((TextView) view, (Boolean) visible);
    return Unit.INSTANCE;
  }

  public final void apply(TextView view, boolean visible) {
  }

  public VisibilityApplier() {
    super(2);
  }
}
