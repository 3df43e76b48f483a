/*
 * Supplies the camera list's RecyclerView layout manager to the dependency graph. Each get() asks
 * the held provider for the current Activity and passes it to the module's provideLayoutManager.
 * The static provideLayoutManager throws a NullPointerException with the message shown if the
 * module returns null.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of the camera list's RecyclerView.LayoutManager, built by the module from the current Activity.
 */
public final class ModuleLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final MyCamerasModule module;
  private final Provider<Activity> activityProvider;

  public ModuleLayoutManagerFactory(MyCamerasModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    // The Activity is fetched on every call, and the result is not cached here.
    return provideLayoutManager(module, activityProvider.get());
  }

  public static ModuleLayoutManagerFactory create(MyCamerasModule module, Provider<Activity> activityProvider) {
    return new ModuleLayoutManagerFactory(module, activityProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(MyCamerasModule module, Activity activity) {
    return Preconditions.checkNotNull(module.provideLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
