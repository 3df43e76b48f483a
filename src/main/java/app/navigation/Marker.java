package app.navigation;

/**
 * Empty marker interface.
 */
public interface Marker {

}
