package app.preferences;

/**
 * Marker interface for classes that hold application preferences.
 */
public interface PreferenceHolder {
}
