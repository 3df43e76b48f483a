/*
 * Streams camera frames over HttpURLConnection on a daemon thread. start replaces any current
 * reader; stop clears it and interrupts it. The reader picks a path from the Content-Type. With
 * multipart, it cuts out each JPEG between its start and end markers. Otherwise it reads the whole
 * body as one picture. Every frame goes through deliver, which decodes it, scales it and posts it,
 * but only while that thread is still the current reader.
 */
package app.core.video.mjpg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.player.source.VideoSource;
import okhttp3.HttpUrl;
import timber.log.Timber;

/**
 * Reads an MJPEG stream (multipart/x-mixed-replace of JPEG parts) or a single JPEG over HTTP on a
 * background thread, and hands each frame, scaled to the requested size, to the handler. User info
 * in the URL (user:password@host) is sent as basic authorization.
 */
public final class MjpgVideoSource extends VideoSource {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 10000;
    /**
     * This caps both one multipart JPEG and a single-picture body at 8,388,608 bytes.
     */
    private static final int MAX_FRAME_BYTES = 8 * 1024 * 1024;

    private final HttpUrl httpUrl;
    /**
     * The current reader thread. A thread that is no longer this one treats itself as stopped.
     */
    private volatile Thread reader;

    private MjpgVideoSource(String url, HttpUrl httpUrl) {
        super(url);
        this.httpUrl = httpUrl;
    }

    /** Throws IllegalArgumentException when the text is not an http or https URL. */
    public static MjpgVideoSource createSource(Context context, String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Not an http(s) URL: " + url);
        }
        return new MjpgVideoSource(url, httpUrl);
    }

    @Override
    public synchronized void start(final int width, final int height) {
        // Both methods are synchronized, so start and stop never interleave, and at most one
        // thread is current.
        stop();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                read(Thread.currentThread(), width, height);
            }
        }, "MjpgVideoSource");
        // A daemon thread does not keep the JVM alive.
        thread.setDaemon(true);
        reader = thread;
        thread.start();
    }

    @Override
    public synchronized void stop() {
        Thread thread = reader;
        reader = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private boolean running(Thread thread) {
        // Both checks run between frames, so a stopped thread ends after its current read returns
        // or times out.
        return reader == thread && !thread.isInterrupted();
    }

    private void read(Thread thread, int width, int height) {
        HttpURLConnection connection = null;
        try {
            String plain = httpUrl.newBuilder().username("").password("").build().toString();
            connection = (HttpURLConnection) new URL(plain).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (!httpUrl.username().isEmpty()) {
                String credentials = httpUrl.username() + ":" + httpUrl.password();
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, which is reported through
            // postError.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + httpUrl.host());
            }
            String type = connection.getContentType();
            InputStream in = new BufferedInputStream(connection.getInputStream());
            // The match is a case-insensitive prefix, so multipart/x-mixed-replace; boundary=x
            // takes the frame loop.
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                byte[] jpeg;
                while (running(thread) && (jpeg = nextJpeg(in)) != null) {
                    deliver(thread, jpeg, width, height);
                }
            } else {
                // One picture (or something else, which decodes to null: not a usable stream).
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The size check runs before each write, so the body can end up to one 8192-byte
                // buffer past the cap.
                while ((n = in.read(buffer)) != -1 && body.size() < MAX_FRAME_BYTES) {
                    body.write(buffer, 0, n);
                }
                deliver(thread, body.toByteArray(), width, height);
            }
        } catch (IOException e) {
            // Failures after stop, or after being replaced, are not reported.
            if (running(thread)) {
                Timber.w(e, "MJPEG stream failed");
                postError(e);
            }
        } finally {
            if (connection != null) {
                // The connection is disconnected on every path, including after an error or a
                // stop.
                connection.disconnect();
            }
        }
    }

    private void deliver(Thread thread, byte[] jpeg, int width, int height) {
        // A frame decoded after stop is never posted.
        if (!running(thread)) {
            return;
        }
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Scaling happens only when both sizes are positive and differ. For example, 640x480 with
        // a request of 320x240 is scaled, and a width of 0 keeps the native size. A failed decode
        // posts null.
        if (frame != null && width > 0 && height > 0
                && (frame.getWidth() != width || frame.getHeight() != height)) {
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        postFrame(frame);
    }

    /** The next JPEG (start-of-image FFD8 to end-of-image FFD9) in the stream, or null at its end. */
    private static byte[] nextJpeg(InputStream in) throws IOException {
        // This skips multipart headers and boundaries until the bytes 0xFF 0xD8 appear.
        int previous = -1;
        int b;
        while ((b = in.read()) != -1) {
            if (previous == 0xFF && b == 0xD8) {
                break;
            }
            previous = b;
        }
        // The stream ended before a start marker; null ends the frame loop.
        if (b == -1) {
            return null;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xFF);
        frame.write(0xD8);
        // previous is reset so that only bytes read after the start marker can form the end
        // marker.
        previous = -1;
        while ((b = in.read()) != -1) {
            frame.write(b);
            if (previous == 0xFF && b == 0xD9) {
                return frame.toByteArray();
            }
            // Checked after each byte; going past the cap ends the stream with an error.
            if (frame.size() > MAX_FRAME_BYTES) {
                throw new IOException("MJPEG frame too large");
            }
            previous = b;
        }
        // The stream ended inside a frame; the partial frame is dropped.
        return null;
    }
}
