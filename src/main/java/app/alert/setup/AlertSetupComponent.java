/*
 * Dagger component contract that injects AlertSetupFragment and carries the ComponentMarker tag.
 */
package app.alert.setup;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface AlertSetupComponent extends ComponentMarker, FragmentInjector<AlertSetupFragment> {
}
