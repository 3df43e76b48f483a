/*
 * Dagger component contract that injects the dependencies of the second alert subscription page.
 */
package app.alert.subscription.ui;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface AlertPage2Component extends ComponentMarker, FragmentInjector<AlertPage2Fragment> {
}
