package com.welvarel.ui.activities.entry;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

/**
 * Entry screen component
 */
public interface EntryComponent extends ActivityComponent, ActivityInjector<EntryActivity> {
    // Intentionally empty
}
