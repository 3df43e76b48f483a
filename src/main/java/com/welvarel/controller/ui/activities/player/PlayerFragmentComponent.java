/*
 * Component contract for injecting PlayerFragment, built from PlayerActivityComponent.
 */
package com.welvarel.controller.ui.activities.player;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface PlayerFragmentComponent extends ComponentMarker, FragmentInjector<PlayerFragment> {
}
