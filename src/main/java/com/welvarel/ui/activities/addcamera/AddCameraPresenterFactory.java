/*
 * Dagger factory that builds an AddCameraPresenter from three providers, asking each provider for
 * its value again on every get().
 */
package com.welvarel.ui.activities.addcamera;

import android.app.Activity;
import android.content.ClipboardManager;

import app.navigation.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddCameraPresenterFactory implements Factory<AddCameraPresenter> {
  private final Provider<Activity> activityProvider;

  private final Provider<Navigator> navigationControllerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  public AddCameraPresenterFactory(
      Provider<Activity> activityProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.activityProvider = activityProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  /**
   * Creates a new presenter on each call; a single shared instance comes only from a caller
   * wrapping this factory, as DoubleCheck does in DaggerAddCameraComponent.
   */
  @Override
  public AddCameraPresenter get() {
    return new AddCameraPresenter(
        activityProvider.get(), navigationControllerProvider.get(), clipboardManagerProvider.get());
  }

  /**
   * Static entry point used by the component; it only stores the providers and does not call them.
   */
  public static AddCameraPresenterFactory create(
      Provider<Activity> activityProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new AddCameraPresenterFactory(
        activityProvider, navigationControllerProvider, clipboardManagerProvider);
  }
}
