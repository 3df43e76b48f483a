/*
 * Dagger factory producing a new HomeTabController on every get() call from five providers: the
 * home tab pager adapter, a ToolbarController, a Navigator, a NetworkClientConfigurator and the
 * HomeActivity extras.
 */
package app.home.activity;

import app.config.NetworkClientConfigurator;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeTabsFactory implements Factory<HomeTabController> {
   private final Provider<HomeTabPagerAdapter> adapterProvider;
   /**
    * The names of this field and the next three do not match their types. The types decide what
    * each supplies: ToolbarController, Navigator, NetworkClientConfigurator and
    * HomeActivityExtras, in that order.
    */
   private final Provider<ToolbarController> tabConfigProvider;
   private final Provider<Navigator> interactorProvider;
   private final Provider<NetworkClientConfigurator> featureProvider;
   private final Provider<HomeActivity.HomeActivityExtras> mapperProvider;

   public HomeTabsFactory(
      Provider<HomeTabPagerAdapter> adapterProvider,
      Provider<ToolbarController> tabConfigProvider,
      Provider<Navigator> interactorProvider,
      Provider<NetworkClientConfigurator> featureProvider,
      Provider<HomeActivity.HomeActivityExtras> mapperProvider) {
      this.adapterProvider = adapterProvider;
      this.tabConfigProvider = tabConfigProvider;
      this.interactorProvider = interactorProvider;
      this.featureProvider = featureProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Every provider is resolved afresh on each call. The arguments are passed in field order,
    * which must match the HomeTabController constructor's parameter order.
    */
   @Override
   public HomeTabController get() {
      return new HomeTabController(
         adapterProvider.get(),
         tabConfigProvider.get(),
         interactorProvider.get(),
         featureProvider.get(),
         mapperProvider.get()
      );
   }

   /**
    * Static entry point mirroring the constructor; it creates no controller until get() is called.
    */
   public static HomeTabsFactory create(
      Provider<HomeTabPagerAdapter> adapterProvider,
      Provider<ToolbarController> tabConfigProvider,
      Provider<Navigator> interactorProvider,
      Provider<NetworkClientConfigurator> featureProvider,
      Provider<HomeActivity.HomeActivityExtras> mapperProvider) {
      return new HomeTabsFactory(adapterProvider, tabConfigProvider, interactorProvider, featureProvider, mapperProvider);
   }
}
