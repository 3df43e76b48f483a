/*
 * Holds a camera URL and the handler and error listener that a subclass's own reader thread
 * reports to. Subclasses implement start and stop, and call postFrame and postError. create always
 * returns an MjpgVideoSource.
 */
package app.core.player.source;

import android.content.Context;
import android.os.Handler;

import app.core.video.mjpg.MjpgVideoSource;
import app.player.video.ErrorListener;

/**
 * A stream of still frames read from a camera URL. Each decoded frame is sent to the handler as a
 * message with what = {@link #MESSAGE_FRAME} and obj = the Bitmap (obj is null when a frame could not
 * be decoded); failures to reach or read the stream go to the error listener.
 */
public abstract class VideoSource {
    public static final int MESSAGE_FRAME = 1000;

    private final String url;
    /**
     * These fields are volatile because the reader thread reads them while the UI thread may set
     * them.
     */
    private volatile Handler handler;
    private volatile ErrorListener errorListener;

    protected VideoSource(String url) {
        this.url = url;
    }

    /** A source for the URL (an MJPEG or JPEG http(s) URL); an unusable URL throws IllegalArgumentException. */
    public static VideoSource create(Context context, String url) {
        return MjpgVideoSource.createSource(context, url);
    }

    public final String getUrl() {
        return url;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /** Sizes the frames to width x height and (re)starts the stream at that size. */
    public void setSize(int width, int height) {
        // Stopping first means the old stream ends before the new size starts.
        stop();
        start(width, height);
    }

    public abstract void start(int width, int height);

    public abstract void stop();

    protected final void postFrame(Object frame) {
        // Copying the field into a local means a null set between the check and the use cannot
        // throw. With no handler set, the frame is dropped.
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(MESSAGE_FRAME, frame).sendToTarget();
        }
    }

    protected final void postError(Throwable throwable) {
        // With no listener set, the error is dropped.
        ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(throwable);
        }
    }
}
