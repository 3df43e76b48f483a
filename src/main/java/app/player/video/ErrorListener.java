/*
 * Callback that receives a throwable when an operation fails.
 */
package app.player.video;

public interface ErrorListener {
    void onError(Throwable th);
}
