// Stand-in for ijkplayer: IjkMediaPlayer, a video player that decodes and draws nothing. It keeps the
// options it is given, opens the data source when prepareAsync() is called (on a thread of its own)
// and reports to the listeners on the looper of the thread that made it (the main looper otherwise):
// video size, prepared, VIDEO_RENDERING_START on the first start(), completion when the stream ends,
// error when it cannot be read. For an http(s) source (MJPEG stream or JPEG), it sends a GET (user info
// in the URL is sent as basic auth), reads the size from the first JPEG frame, and then keeps reading
// the stream and throws it away until stopped, so the end of the stream or a dropped connection is
// reported as a real player would. Sources it cannot open itself (rtsp://, files, ...) are reported
// prepared at once with a fixed size of 320x240 and never complete. Audio tracks are not reported.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";

    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    private static final int IJK_LOG_INFO = 4;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The 32-bit RGBX overlay format, as its four characters "RV32". */
    public static final int SDL_FCC_RV32 = 0x32335652;

    /** Size reported for sources the stand-in does not open. */
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 240;
    /** How far into a stream the first JPEG frame header is looked for. */
    private static final int MAX_PROBE_BYTES = 8 * 1024 * 1024;

    private static volatile int logLevel = IJK_LOG_INFO;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END }

    private final Handler eventHandler;
    private final Map<Integer, Map<String, String>> options = new HashMap<>();

    private State state = State.IDLE;
    private String dataSource;
    /** Counts opens, resets and stops; events of an earlier one are dropped. */
    private int generation;
    private HttpURLConnection connection;

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private boolean renderingStartReported;
    private boolean playbackBegun;
    private long playedMillis;
    private long playStartedAt;

    private SurfaceHolder display;
    private Surface surface;
    private boolean screenOnWhilePlaying;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    private static void info(String message) {
        if (logLevel <= IJK_LOG_INFO) {
            Log.i(TAG, message);
        }
    }

    // ---- options and source

    public synchronized void setOption(int category, String name, String value) {
        Map<String, String> map = options.get(category);
        if (map == null) {
            map = new HashMap<>();
            options.put(category, map);
        }
        map.put(name, value);
    }

    public void setOption(int category, String name, long value) {
        setOption(category, name, String.valueOf(value));
    }

    private long option(int category, String name, long defaultValue) {
        Map<String, String> map = options.get(category);
        String value = map == null ? null : map.get(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Data source is empty");
        }
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    @Override
    public synchronized void setDisplay(SurfaceHolder sh) {
        display = sh;
        surface = sh != null ? sh.getSurface() : null;
        updateScreenOn();
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        this.display = null;
        this.surface = surface;
    }

    public synchronized void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        if (display != null) {
            display.setKeepScreenOn(screenOnWhilePlaying && state == State.STARTED);
        }
    }

    // ---- preparing

    public synchronized void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        renderingStartReported = false;
        playbackBegun = false;
        playedMillis = 0;
        final int openGeneration = ++generation;
        final String source = dataSource;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                open(openGeneration, source);
            }
        }, "IjkMediaPlayer-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /** Runs on the reader thread. */
    private void open(int openGeneration, String source) {
        String lower = source.toLowerCase(java.util.Locale.ROOT);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            info("Not opening " + source + " (only http(s) is read); reporting " + DEFAULT_WIDTH + "x" + DEFAULT_HEIGHT);
            postPrepared(openGeneration, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            return;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(source);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                String credentials = URLDecoder.decode(userInfo, "UTF-8");
                conn.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            synchronized (this) {
                if (openGeneration != generation) {
                    return;
                }
                connection = conn;
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                Log.w(TAG, "HTTP " + code + " from " + url.getHost() + url.getPath());
                postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            InputStream in = new BufferedInputStream(conn.getInputStream());
            int[] size = readFirstJpegSize(in);
            if (size == null) {
                Log.w(TAG, "No JPEG frame found in " + url.getHost() + url.getPath());
                postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_MALFORMED);
                return;
            }
            postPrepared(openGeneration, size[0], size[1]);
            // Like a player that holds its first frame until it is started, the rest of the stream is
            // read only once playback has begun.
            synchronized (this) {
                while (openGeneration == generation && !playbackBegun) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (openGeneration != generation) {
                    return;
                }
            }
            byte[] buffer = new byte[16 * 1024];
            while (in.read(buffer) != -1) {
                synchronized (this) {
                    if (openGeneration != generation) {
                        return;
                    }
                }
            }
            postCompletion(openGeneration);
        } catch (IOException e) {
            synchronized (this) {
                if (openGeneration != generation) {
                    return;
                }
            }
            Log.w(TAG, "Reading " + source.replaceAll("//[^/@]*@", "//") + " failed: " + e);
            postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            synchronized (this) {
                if (connection == conn) {
                    connection = null;
                }
            }
        }
    }

    /**
     * Finds the first JPEG start-of-image in the stream (an MJPEG stream's multipart headers come
     * before it) and reads width and height from its start-of-frame segment; null if none is found.
     */
    private static int[] readFirstJpegSize(InputStream in) throws IOException {
        int count = 0;
        int previous = -1;
        while (true) {
            int b = in.read();
            if (b == -1 || ++count > MAX_PROBE_BYTES) {
                return null;
            }
            if (previous == 0xFF && b == 0xD8) {
                break;
            }
            previous = b;
        }
        while (true) {
            int b = in.read();
            if (b == -1) {
                return null;
            }
            if (b != 0xFF) {
                continue;
            }
            int marker;
            do {
                marker = in.read();
            } while (marker == 0xFF);
            if (marker == -1) {
                return null;
            }
            if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7) || marker == 0x00) {
                continue;
            }
            if (marker == 0xD9 || marker == 0xDA) {
                return null;
            }
            int length = (readByte(in) << 8) | readByte(in);
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                readByte(in);
                int height = (readByte(in) << 8) | readByte(in);
                int width = (readByte(in) << 8) | readByte(in);
                return width > 0 && height > 0 ? new int[] {width, height} : null;
            }
            for (int i = 2; i < length; i++) {
                readByte(in);
            }
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) {
            throw new EOFException("JPEG header cut short");
        }
        return b;
    }

    // ---- events (run on the event handler's looper)

    private void post(final int eventGeneration, final Runnable event) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (IjkMediaPlayer.this) {
                    if (eventGeneration != generation || state == State.END) {
                        return;
                    }
                }
                event.run();
            }
        });
    }

    private void postPrepared(int eventGeneration, final int width, final int height) {
        post(eventGeneration, new Runnable() {
            @Override
            public void run() {
                OnVideoSizeChangedListener sizeListener;
                OnBufferingUpdateListener bufferingListener;
                OnPreparedListener preparedListener;
                synchronized (IjkMediaPlayer.this) {
                    videoWidth = width;
                    videoHeight = height;
                    videoSarNum = 1;
                    videoSarDen = 1;
                    state = State.PREPARED;
                    sizeListener = onVideoSizeChangedListener;
                    bufferingListener = onBufferingUpdateListener;
                    preparedListener = onPreparedListener;
                }
                info("Prepared " + width + "x" + height);
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
                // A live source is buffered as far as it goes once its first frame is in.
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
                boolean autoStart;
                synchronized (IjkMediaPlayer.this) {
                    autoStart = state == State.PREPARED && option(OPT_CATEGORY_PLAYER, "start-on-prepared", 1) != 0;
                }
                if (autoStart) {
                    start();
                }
            }
        });
    }

    private void postCompletion(int eventGeneration) {
        post(eventGeneration, new Runnable() {
            @Override
            public void run() {
                OnCompletionListener listener;
                synchronized (IjkMediaPlayer.this) {
                    pausePlayClock();
                    state = State.COMPLETED;
                    updateScreenOn();
                    listener = onCompletionListener;
                }
                info("Stream ended");
                if (listener != null) {
                    listener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
    }

    private void postError(int eventGeneration, final int what, final int extra) {
        post(eventGeneration, new Runnable() {
            @Override
            public void run() {
                OnErrorListener errorListener;
                OnCompletionListener completionListener;
                synchronized (IjkMediaPlayer.this) {
                    pausePlayClock();
                    state = State.ERROR;
                    updateScreenOn();
                    errorListener = onErrorListener;
                    completionListener = onCompletionListener;
                }
                if (logLevel <= IJK_LOG_ERROR) {
                    Log.e(TAG, "Error (" + what + ", " + extra + ")");
                }
                boolean handled = errorListener != null && errorListener.onError(IjkMediaPlayer.this, what, extra);
                if (!handled && completionListener != null) {
                    completionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
    }

    // ---- playback

    @Override
    public synchronized void start() throws IllegalStateException {
        if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED && state != State.COMPLETED) {
            info("start() ignored in state " + state);
            return;
        }
        if (state != State.STARTED) {
            playStartedAt = SystemClock.elapsedRealtime();
        }
        state = State.STARTED;
        updateScreenOn();
        if (!renderingStartReported) {
            renderingStartReported = true;
            post(generation, new Runnable() {
                @Override
                public void run() {
                    OnInfoListener listener;
                    synchronized (IjkMediaPlayer.this) {
                        listener = onInfoListener;
                    }
                    if (listener != null) {
                        listener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
        playbackBegun = true;
        notifyAll();
    }

    private void pausePlayClock() {
        if (state == State.STARTED) {
            playedMillis += SystemClock.elapsedRealtime() - playStartedAt;
        }
    }

    @Override
    public synchronized void pause() throws IllegalStateException {
        if (state == State.STARTED) {
            pausePlayClock();
            state = State.PAUSED;
            updateScreenOn();
        }
    }

    @Override
    public synchronized void stop() throws IllegalStateException {
        pausePlayClock();
        closeSource();
        if (state != State.IDLE && state != State.END) {
            state = State.STOPPED;
        }
        updateScreenOn();
    }

    /** Live streams cannot seek; the position is left as it is. */
    @Override
    public synchronized void seekTo(long msec) throws IllegalStateException {
        info("seekTo(" + msec + ") ignored: live source");
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public synchronized long getCurrentPosition() {
        return playedMillis + (state == State.STARTED ? SystemClock.elapsedRealtime() - playStartedAt : 0);
    }

    /** Live streams have no duration. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public synchronized int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public synchronized int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public synchronized int getVideoSarNum() {
        return videoSarNum;
    }

    @Override
    public synchronized int getVideoSarDen() {
        return videoSarDen;
    }

    @Override
    public synchronized IjkTrackInfo[] getTrackInfo() {
        if (videoWidth == 0) {
            return new IjkTrackInfo[0];
        }
        return new IjkTrackInfo[] {new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)};
    }

    public void selectTrack(int track) {
        info("selectTrack(" + track + "): no such track to play");
    }

    public void deselectTrack(int track) {
        info("deselectTrack(" + track + ")");
    }

    private void closeSource() {
        generation++;
        notifyAll();
        HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            final HttpURLConnection toClose = conn;
            // disconnect() may block on the socket; keep it off the caller's (main) thread.
            Thread closer = new Thread(new Runnable() {
                @Override
                public void run() {
                    toClose.disconnect();
                }
            }, "IjkMediaPlayer-close");
            closer.setDaemon(true);
            closer.start();
        }
    }

    @Override
    public synchronized void reset() {
        pausePlayClock();
        closeSource();
        eventHandler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        updateScreenOn();
        dataSource = null;
        options.clear();
        videoWidth = 0;
        videoHeight = 0;
        videoSarNum = 0;
        videoSarDen = 0;
        playedMillis = 0;
    }

    @Override
    public synchronized void release() {
        reset();
        state = State.END;
        display = null;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    // ---- listeners

    @Override
    public synchronized void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public synchronized void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public synchronized void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public synchronized void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public synchronized void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public synchronized void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
