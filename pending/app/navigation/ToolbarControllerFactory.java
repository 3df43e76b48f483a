package app.navigation;

import c.c.e_2;

import e.a.a_2;

/**
 * Each get() makes a new ToolbarController. It has no toolbar until attachToolbar is called.
 */
public final class ToolbarControllerFactory implements e_2<ToolbarController> {
  private final a_2<Navigator> navigatorProvider;

  public ToolbarControllerFactory(a_2<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ToolbarController get() {
    return new ToolbarController(navigatorProvider.get());
  }

  public static ToolbarControllerFactory create(a_2<Navigator> navigatorProvider) {
    return new ToolbarControllerFactory(navigatorProvider);
  }
}
