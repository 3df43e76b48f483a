/*
 * Provides the camera source, taken from the presenter passed to the constructor, and a new
 * LinearLayoutManager for each activity it is given.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discovery.CameraSource;
import app.discovery.presenter.ControllerPresenter;

public class MyCamerasModule {

    private final ControllerPresenter contextProvider;

    public MyCamerasModule(ControllerPresenter contextProvider) {
        this.contextProvider = contextProvider;
    }


    CameraSource provideConnectivityChecker() {
        // Asks the presenter again on each call and does not cache the result.
        return this.contextProvider.getCameraSource();
    }


    RecyclerView.LayoutManager provideLayoutManager(Activity activity) {
        // LinearLayoutManager built from a context lays rows out vertically and not reversed.
        return new LinearLayoutManager(activity);
    }

}
