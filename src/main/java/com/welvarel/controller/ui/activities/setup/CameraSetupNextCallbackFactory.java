/*
 * Produces the CameraSetupNextCallback by handing the module the setup flow and then returning
 * that same flow object as the callback. get() fetches the flow from its provider on each call.
 */
package com.welvarel.controller.ui.activities.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSetupNextCallbackFactory implements Factory<CameraSetupNextCallback> {
  private final CameraSetupModule module;

  private final Provider<SetupFlowActivity> setupFlowProvider;

  public CameraSetupNextCallbackFactory(CameraSetupModule module,
      Provider<SetupFlowActivity> setupFlowProvider) {
    this.module = module;
    this.setupFlowProvider = setupFlowProvider;
  }

  public static CameraSetupNextCallbackFactory create(CameraSetupModule module,
      Provider<SetupFlowActivity> setupFlowProvider) {
    return new CameraSetupNextCallbackFactory(module, setupFlowProvider);
  }

  public static CameraSetupNextCallback provideCameraSetupNextCallback(CameraSetupModule instance,
      SetupFlowActivity setupFlow) {
    instance.provideSetupView(setupFlow);
    // The flow itself is the callback, so the SetupFlowActivity supplied must implement
    // CameraSetupNextCallback or the cast throws ClassCastException; a null flow throws
    // NullPointerException.
    return (CameraSetupNextCallback) Preconditions.checkNotNull(setupFlow, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraSetupNextCallback get() {
    return provideCameraSetupNextCallback(module, setupFlowProvider.get());
  }
}
