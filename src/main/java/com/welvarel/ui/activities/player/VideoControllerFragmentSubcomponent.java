/*
 * Combines the component marker with the injector contract for PlayerControllerFragment.
 */
package com.welvarel.ui.activities.player;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface VideoControllerFragmentSubcomponent extends ComponentMarker, FragmentInjector<PlayerControllerFragment> {
}
