/*
 * Declares a single hook for moving a flow on to its next step.
 */
package com.welvarel.controller.ui.activities.alert;

public interface Advanceable {
  void next();
}
