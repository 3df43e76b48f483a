/*
 * Three no-argument callbacks an implementer supplies to show details, show dismiss, or advance.
 */
package com.welvarel.controller.ui.activities.alert;

public interface AlertFlow {
	void showDetails();
	void showDismiss();
	void next();
}
