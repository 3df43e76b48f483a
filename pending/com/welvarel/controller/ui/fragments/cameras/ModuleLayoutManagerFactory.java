package com.welvarel.controller.ui.fragments.cameras;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import c.c.e_2;
import c.c.h_2;

import e.a.a_2;

/**
 * Provider of the camera list's RecyclerView.o, built by the module from the current Activity.
 */
public final class ModuleLayoutManagerFactory implements e_2<RecyclerView.o> {
  private final MyCamerasModule module;
  private final a_2<Activity> activityProvider;

  public ModuleLayoutManagerFactory(MyCamerasModule module, a_2<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecyclerView.o get() {
    // The Activity is fetched from the provider on every get(), never at construction, so each
    // layout manager is tied to the Activity current at that moment.
    return provideLayoutManager(module, activityProvider.get());
  }

  public static ModuleLayoutManagerFactory create(MyCamerasModule module, a_2<Activity> activityProvider) {
    return new ModuleLayoutManagerFactory(module, activityProvider);
  }

  /**
   * Static form for callers that already hold an Activity; the message states the non-null rule
   * for this provider.
   */
  public static RecyclerView.o provideLayoutManager(MyCamerasModule module, Activity activity) {
    return h_2.a(module.provideLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
