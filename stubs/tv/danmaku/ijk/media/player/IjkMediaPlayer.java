// Stand-in for ijkplayer: IjkMediaPlayer, a video player that decodes and draws nothing. It keeps the
// options it is given, opens the data source when prepareAsync() is called (on a thread of its own)
// and reports to the listeners on the looper of the thread that made it (the main looper otherwise):
// video size, prepared, VIDEO_RENDERING_START on the first start(), completion when the stream ends,
// error when it cannot be read. For an http(s) source (MJPEG stream or JPEG), it sends a GET (user info
// in the URL is sent as basic auth), reads the size from the first JPEG frame, and then keeps reading
// the stream and throws it away until stopped, so the end of the stream or a dropped connection is
// reported as a real player would. For an rtsp source, it sends DESCRIBE (user info in the URL is sent
// as basic auth) and reports the tracks of the SDP answer, in their order, with the video size the SDP
// gives (a=x-dimensions or a=framesize; 320x240 otherwise); it sets up no session and reads no media,
// so the stream never completes. An audio track is selected at prepare unless the "an" option is set,
// and selectTrack/deselectTrack/getSelectedTrack turn and tell it as ijkplayer does. Other sources
// (files, ...) are reported prepared at once with a video track of 320x240 and never complete.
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Implements IMediaPlayer directly and loads no native library, unlike ijkplayer's IjkMediaPlayer,
 * which extends AbstractMediaPlayer and drives a native player.
 */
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
    /** The track types of the opened source, in its order; the index is the track number. */
    private int[] trackTypes = new int[0];
    private int selectedAudioTrack = -1;
    private boolean renderingStartReported;
    private boolean playbackBegun;
    private long playedMillis;
    private long playStartedAt;

    private SurfaceHolder display;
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

    /**
     * Only gates this stub's own Log output, whereas in ijkplayer this is a native call that sets
     * the log level of the native library.
     */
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
        // Options are only kept here, and of them this stub reads just the player options "an" and
        // "start-on-prepared", whereas ijkplayer hands every option to its native player.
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
        // The holder is kept only to turn keep-screen-on; nothing is drawn to it, whereas
        // ijkplayer renders video onto its surface.
        display = sh;
        updateScreenOn();
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        // The surface is ignored and nothing is drawn, whereas ijkplayer renders video onto it.
        this.display = null;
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
        if (lower.startsWith("rtsp://")) {
            openRtsp(openGeneration, source);
            return;
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            info("Not opening " + source + " (only http(s) and rtsp are read); reporting " + DEFAULT_WIDTH + "x" + DEFAULT_HEIGHT);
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
            if (url.getUserInfo() != null) {
                conn.setRequestProperty("Authorization", basicAuth(url.getUserInfo()));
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

    /** Runs on the reader thread: DESCRIBE, then the tracks and video size of the SDP answer. */
    private void openRtsp(int openGeneration, String source) {
        try (Socket socket = new Socket()) {
            URI uri = new URI(source);
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() != -1 ? uri.getPort() : 554), 10000);
            socket.setSoTimeout(30000);
            StringBuilder request = new StringBuilder("DESCRIBE ").append(source.replaceFirst("//[^/@]*@", "//"))
                    .append(" RTSP/1.0\r\nCSeq: 1\r\nAccept: application/sdp\r\n");
            if (uri.getRawUserInfo() != null) {
                request.append("Authorization: ").append(basicAuth(uri.getRawUserInfo())).append("\r\n");
            }
            OutputStream out = socket.getOutputStream();
            out.write(request.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String status = readLine(in);
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(java.util.Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            if (!status.startsWith("RTSP/1.0 200")) {
                Log.w(TAG, status + " from " + uri.getHost() + uri.getPath());
                postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n == -1) {
                    throw new EOFException("SDP cut short");
                }
                read += n;
            }
            List<Integer> tracks = new ArrayList<>();
            int width = 0;
            int height = 0;
            for (String line : new String(body, StandardCharsets.UTF_8).split("\r?\n")) {
                if (line.startsWith("m=")) {
                    tracks.add(line.startsWith("m=video ") ? ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                            : line.startsWith("m=audio ") ? ITrackInfo.MEDIA_TRACK_TYPE_AUDIO : ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN);
                } else if (line.startsWith("a=x-dimensions:") || line.startsWith("a=framesize:")) {
                    String[] size = line.substring(line.lastIndexOf(line.startsWith("a=x") ? ':' : ' ') + 1).split("[,-]");
                    width = Integer.parseInt(size[0].trim());
                    height = Integer.parseInt(size[1].trim());
                }
            }
            if (tracks.isEmpty()) {
                Log.w(TAG, "No track in the SDP of " + uri.getHost() + uri.getPath());
                postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_MALFORMED);
                return;
            }
            int[] types = new int[tracks.size()];
            for (int i = 0; i < types.length; i++) {
                types[i] = tracks.get(i);
            }
            boolean video = tracks.contains(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
            postPrepared(openGeneration, video ? (width > 0 ? width : DEFAULT_WIDTH) : 0,
                    video ? (height > 0 ? height : DEFAULT_HEIGHT) : 0, types);
        } catch (IOException | URISyntaxException | RuntimeException e) {
            Log.w(TAG, "Reading " + source.replaceAll("//[^/@]*@", "//") + " failed: " + e);
            postError(openGeneration, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    /** The Basic Authorization value for the user info of a URL (user:password, percent-encoded). */
    private static String basicAuth(String rawUserInfo) throws IOException {
        String credentials = URLDecoder.decode(rawUserInfo, "UTF-8");
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A line of an RTSP answer without its line end; the end of the stream is an error. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                throw new EOFException("RTSP answer cut short");
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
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

    private void postPrepared(int eventGeneration, int width, int height) {
        postPrepared(eventGeneration, width, height, new int[] {ITrackInfo.MEDIA_TRACK_TYPE_VIDEO});
    }

    private void postPrepared(int eventGeneration, final int width, final int height, final int[] tracks) {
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
                    trackTypes = tracks;
                    selectedAudioTrack = -1;
                    // Like ffplay, the first audio stream is opened unless audio is disabled.
                    for (int i = 0; i < tracks.length && selectedAudioTrack == -1; i++) {
                        if (tracks[i] == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO && option(OPT_CATEGORY_PLAYER, "an", 0) == 0) {
                            selectedAudioTrack = i;
                        }
                    }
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
                    // Reported once at 100, whereas ijkplayer keeps reporting the buffered percent
                    // as it reads.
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
        // Posted on the first start() though no frame exists, whereas ijkplayer reports rendering
        // start once its first video frame is shown.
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
        // Ignored for every source, files included, whereas ijkplayer seeks a seekable source and
        // then calls its seek-complete listener.
        info("seekTo(" + msec + ") ignored: live source");
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public synchronized long getCurrentPosition() {
        // Counted from elapsed real time while started, not from the decoded stream as in
        // ijkplayer, so it keeps rising even when no data arrives.
        return playedMillis + (state == State.STARTED ? SystemClock.elapsedRealtime() - playStartedAt : 0);
    }

    /** Live streams have no duration. */
    @Override
    public long getDuration() {
        // 0 for every source, files included, where ijkplayer gives a file's length in
        // milliseconds.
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
        IjkTrackInfo[] tracks = new IjkTrackInfo[trackTypes.length];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = new IjkTrackInfo(trackTypes[i]);
        }
        return tracks;
    }

    /** An audio track is played from now on (the one played before is let go); others are ignored. */
    public synchronized void selectTrack(int track) {
        if (track >= 0 && track < trackTypes.length && trackTypes[track] == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            selectedAudioTrack = track;
            info("selectTrack(" + track + "): audio on");
        } else {
            info("selectTrack(" + track + "): no such audio track");
        }
    }

    public synchronized void deselectTrack(int track) {
        if (track == selectedAudioTrack) {
            selectedAudioTrack = -1;
            info("deselectTrack(" + track + "): audio off");
        }
    }

    /** The track played for the type, or -1 (only audio can be turned; the video track always plays). */
    public synchronized int getSelectedTrack(int trackType) {
        if (trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            return selectedAudioTrack;
        }
        for (int i = 0; i < trackTypes.length; i++) {
            if (trackTypes[i] == trackType) {
                return i;
            }
        }
        return -1;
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
        trackTypes = new int[0];
        selectedAudioTrack = -1;
        playedMillis = 0;
    }

    @Override
    public synchronized void release() {
        reset();
        state = State.END;
        display = null;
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
