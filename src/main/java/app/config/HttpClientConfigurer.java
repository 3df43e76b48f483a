package app.config;

import okhttp3.OkHttpClient;

/**
 * A no-op configurator; applyTo leaves the builder untouched and reset has nothing to clear.
 */
public final class HttpClientConfigurer implements NetworkClientConfigurator {

    @Override
    public void applyTo(OkHttpClient.Builder okHttpClient) {
        // No extra client configuration is applied.
    }

    @Override
    public void reset() {
    }

}
