/*
 * Obtains the setup flow by passing the module lazy handles to both the connected and remote flows
 * and returning what the module gives back. Only a flow whose lazy the module calls get() on is
 * ever constructed.
 */
package com.welvarel.controller.ui.activities.setup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupFlowActivityFactory implements Factory<SetupFlowActivity> {
  private final CameraSetupModule module;

  /**
   * Kept as providers and wrapped as lazies only inside get(), so neither flow is constructed when
   * the factory is.
   */
  private final Provider<ConnectedSetupFlowActivity> connectedFlowProvider;

  private final Provider<RemoteSetupFlowActivity> remoteFlowProvider;

  public SetupFlowActivityFactory(CameraSetupModule module,
      Provider<ConnectedSetupFlowActivity> connectedFlowProvider,
      Provider<RemoteSetupFlowActivity> remoteFlowProvider) {
    this.module = module;
    this.connectedFlowProvider = connectedFlowProvider;
    this.remoteFlowProvider = remoteFlowProvider;
  }

  public static SetupFlowActivityFactory create(CameraSetupModule module,
      Provider<ConnectedSetupFlowActivity> connectedFlowProvider,
      Provider<RemoteSetupFlowActivity> remoteFlowProvider) {
    return new SetupFlowActivityFactory(module, connectedFlowProvider, remoteFlowProvider);
  }

  public static SetupFlowActivity provideSetupFlowActivity(CameraSetupModule instance,
      Lazy<ConnectedSetupFlowActivity> connectedFlow, Lazy<RemoteSetupFlowActivity> remoteFlow) {
    return Preconditions.checkNotNull(instance.provideSetupFlow(connectedFlow, remoteFlow), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SetupFlowActivity get() {
    // Fresh lazies are made on each get(), but the component scopes this factory, so this runs
    // once per component; a null from the module throws NullPointerException.
    return provideSetupFlowActivity(module, DoubleCheck.lazy(connectedFlowProvider), DoubleCheck.lazy(remoteFlowProvider));
  }
}
