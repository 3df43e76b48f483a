package app.player.video;

import kotlin.d0.o;

public final class StreamUrls {
    /**
     * True when the string contains "rtsp" or "asf", case-sensitive. Null returns false.
     */
    public static final boolean isRealtimeStreamUrl(String str) {
        boolean matches = true;
        if (!(str != null ? o.a(str, "rtsp", false, 2, null) : false)) {
            if (str == null) {
                matches = false;
            } else {
                matches = o.a((CharSequence) str, (CharSequence) "asf", false, 2, (Object) null);
            }
            if (!matches) {
                return false;
            }
        }
        return true;
    }
}
