// Stand-in for ijkplayer: ITrackInfo, a track of the opened media (IMediaPlayer.getTrackInfo()).
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    /**
     * ijkplayer also defines timed-text, subtitle and metadata track types here.
     */
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();
}
