package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.widget.TextView;

import kotlin.s;
import kotlin.y.c.p;
import kotlin.y.d.k_2;

// Visibility callback for views without a linked divider; it does nothing.
public final class VisibilityApplier extends k_2 implements p {

  public static final VisibilityApplier INSTANCE = new VisibilityApplier();

  @Override
  public Object invoke(Object view, Object visible) {
    // The view is cast to TextView, so it may only be given TextViews or subclasses such as
    // Button.
    apply((TextView) view, (Boolean) visible);
    return s.a;
  }

  public final void apply(TextView view, boolean visible) {
  }

  public VisibilityApplier() {
    super(2);
  }
}
