/*
 * Gives access to the player's current IjkVideoView, which SnapshotTask uses to save frames.
 */
package app.player.video;

import com.welvarel.video.view.IjkVideoView;

public interface VideoViewProvider {
    IjkVideoView getVideoView();
}
