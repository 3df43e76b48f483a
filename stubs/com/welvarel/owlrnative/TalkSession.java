// Stand-in for the app's native talk library (com.welvarel.owlrnative): what the three talk clients
// share (AmcrestTalkClient and FhdConnection are sessions, Foscam89PushToTalk holds one). The vendor
// talk protocols are not spoken: no socket is opened to the camera. A session is "connected" after
// connect, starts and stops talking when asked (telling its TalkStateListener), and counts the audio
// bytes it is given while talking and drops them. Everything runs in call order on one worker thread
// per client, as the native code did on its own thread.
package com.welvarel.owlrnative;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class TalkSession {
    private final String name;
    private final ExecutorService worker;

    private String address;
    private TalkStateListener listener;
    private boolean connected;
    private boolean talking;
    private long bytesSent;

    TalkSession(final String name) {
        this.name = name;
        this.worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-talk");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void connect(final String host, final int port, final String username, String password, final TalkStateListener newListener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    closeNow();
                }
                address = host + ":" + port;
                listener = newListener;
                connected = true;
                Log.i(name, "Connected to " + address + " as " + (username == null || username.isEmpty() ? "(no user)" : username));
            }
        });
    }

    public void startTalk() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    Log.w(name, "startTalk: not connected");
                    return;
                }
                if (talking) {
                    return;
                }
                talking = true;
                bytesSent = 0;
                Log.i(name, "Talking to " + address);
                if (listener != null) {
                    listener.onTalkStarted();
                }
            }
        });
    }

    /** The first {@code size} bytes of {@code audio} are sent. */
    public void sendAudio(byte[] audio, int size) {
        final int length = Math.min(size, audio.length);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (talking) {
                    bytesSent += Math.max(length, 0);
                }
            }
        });
    }

    public void stopTalk() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                stopNow();
            }
        });
    }

    void close() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeNow();
            }
        });
    }

    private void stopNow() {
        if (!talking) {
            return;
        }
        talking = false;
        Log.i(name, "Stopped talking to " + address + " after " + bytesSent + " bytes of audio");
        if (listener != null) {
            listener.onTalkStopped();
        }
    }

    private void closeNow() {
        stopNow();
        if (connected) {
            Log.i(name, "Disconnected from " + address);
        }
        connected = false;
        listener = null;
        address = null;
    }
}
