/*
 * Made for each activity instance; it keeps the activity, so every binding it provides comes from
 * that one screen.
 */
package com.welvarel.ui.activities.addcamera;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the add-camera screen: the activity itself and the system clipboard (read for a
 * stream URL to paste).
 */
@Module
public final class AddCameraActivityModule {
    private final AddCameraActivity activity;

    public AddCameraActivityModule(AddCameraActivity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }

    @Provides
    public ClipboardManager provideClipboardManager() {
        // The clipboard is looked up from the activity's system services on each call, not from
        // the application.
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
