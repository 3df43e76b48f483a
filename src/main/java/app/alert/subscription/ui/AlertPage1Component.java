/*
 * Dagger component contract that injects the dependencies of the first alert subscription page.
 */
package app.alert.subscription.ui;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface AlertPage1Component extends ComponentMarker, FragmentInjector<AlertPage1Fragment> {
}
