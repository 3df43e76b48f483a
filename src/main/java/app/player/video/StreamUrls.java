/*
 * Treats a stream URL as realtime when it contains "rtsp" or "asf" anywhere, matched
 * case-sensitively; a null URL is not realtime.
 */
package app.player.video;

import kotlin.text.StringsKt;

public final class StreamUrls {
    public static final boolean isRealtimeStreamUrl(String str) {
        boolean matches = true;
        if (!(str != null ? StringsKt.contains(str, "rtsp", false) : false)) {
            if (str == null) {
                matches = false;
            } else {
                // Plain substring match, so "asf" inside any longer word also counts.
                matches = StringsKt.contains((CharSequence) str, (CharSequence) "asf", false);
            }
            if (!matches) {
                return false;
            }
        }
        return true;
    }
}
