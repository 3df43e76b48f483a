/*
 * Dagger factory. The factory itself is shared, but each get() builds a fresh SslSettings with its
 * own lazy state and callbacks.
 */
package app.auth;

public final class SslSettingsProvider implements dagger.internal.Factory<SslSettings> {
    private static final SslSettingsProvider instance = new SslSettingsProvider();

    public static final SslSettingsProvider getInstance() {
        return instance;
    }

    @Override
    public SslSettings get() {
        return new SslSettings();
    }
}
