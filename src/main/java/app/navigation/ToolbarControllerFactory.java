/*
 * Dagger factory that builds a new ToolbarController on each get call from the Navigator its
 * provider returns; create wraps a provider into a factory.
 */
package app.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolbarControllerFactory implements Factory<ToolbarController> {
  private final Provider<Navigator> navigatorProvider;

  public ToolbarControllerFactory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ToolbarController get() {
    return new ToolbarController(navigatorProvider.get());
  }

  public static ToolbarControllerFactory create(Provider<Navigator> navigatorProvider) {
    return new ToolbarControllerFactory(navigatorProvider);
  }
}
