/*
 * Component contract for one activity: exposes that Activity plus its Navigator, ToolbarController
 * and ActivityResultDispatcher, alongside whatever AppProvisions and CoreProvisions declare.
 */
package app.di;

import android.app.Activity;

import app.home.result.ActivityResultDispatcher;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

public interface ActivityComponent extends AppProvisions, CoreProvisions {
    Activity getActivity();

    Navigator getSettings();

    ToolbarController getCameras();

    ActivityResultDispatcher getNetwork();
}
