package app.navigation;

/**
 * Marker interface for presenters; {@link ViewPresenter} implements it.
 */
public interface Presentable {
}
