/*
 * Contract with two operations: apply settings to an OkHttpClient.Builder, and reset.
 */
package app.config;

public interface NetworkClientConfigurator {
  void applyTo(okhttp3.OkHttpClient.Builder builder);
  void reset();
}
