/*
 * Switch lookup table from State ordinals to case numbers 1 to 6. The six listed states get those
 * numbers, and every other State keeps the default 0.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import com.welvarel.data.State;

public final class StateMapping {
  public static final int[] $SwitchMap$com$owlr$data$State = new int[State.values().length];

  static {
    // Example: if MOTION_ALERTS has ordinal i, index i holds 1. The array length equals
    // State.values().length, so every ordinal is in range.
    $SwitchMap$com$owlr$data$State[State.MOTION_ALERTS.ordinal()] = 1;
    $SwitchMap$com$owlr$data$State[State.CONFIGURING.ordinal()] = 2;
    $SwitchMap$com$owlr$data$State[State.PORT_CHECKING.ordinal()] = 3;
    $SwitchMap$com$owlr$data$State[State.ERROR_MOTION_ALERTS.ordinal()] = 4;
    $SwitchMap$com$owlr$data$State[State.ERROR_CONFIGURATION.ordinal()] = 5;
    $SwitchMap$com$owlr$data$State[State.ERROR_PORT_CHECK.ordinal()] = 6;
  }
}
