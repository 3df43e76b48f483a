/*
 * Callback told when a component becomes ready and when it closes.
 */
package app.player.video;

public interface StateCallback {
    void onClosed();

    void onReady();
}
