// Stand-in for ijkplayer: IjkTrackInfo, the track list IjkMediaPlayer reports (the stand-in knows of
// the tracks of the source it opened: video, audio).
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;

    /**
     * ijkplayer's constructor takes stream metadata instead and derives the type from it.
     */
    public IjkTrackInfo(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }
}
