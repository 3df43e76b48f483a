/*
 * Supplies a new HttpClientConfigurer as the NetworkClientConfigurator on each call.
 */
package app.di;

import app.config.HttpClientConfigurer;
import app.config.NetworkClientConfigurator;

public final class CoreModule {

  public NetworkClientConfigurator provideStorage() {
    return new HttpClientConfigurer();
  }
}
