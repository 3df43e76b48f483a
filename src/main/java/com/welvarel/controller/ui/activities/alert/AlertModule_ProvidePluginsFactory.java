/*
 * Supplies the list of fragment classes from AlertSetupParams, typed as BaseFragment subclasses
 * tied to AlertSetupComponent; a null list throws NullPointerException.
 */
package com.welvarel.controller.ui.activities.alert;

import ui.fragment.BaseFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;

public final class AlertModule_ProvidePluginsFactory {
  public static List<Class<BaseFragment<?, AlertSetupComponent>>> providePlugins(
      AlertSetupParams alertSetupParams) {
    return Preconditions.checkNotNull(alertSetupParams.getComponentClasses(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
