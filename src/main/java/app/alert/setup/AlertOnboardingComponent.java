/*
 * Dagger component contract that injects AlertOnboardingFragment and carries the ComponentMarker
 * tag.
 */
package app.alert.setup;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface AlertOnboardingComponent extends ComponentMarker, FragmentInjector<AlertOnboardingFragment> {
}
