/*
 * Formats a Date as UTC ISO-8601 text with milliseconds. For example, epoch 0 becomes
 * 1970-01-01T00:00:00.000Z.
 */
package app.cameras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the creation dates of world cameras (createdAt) as ISO-8601 text in UTC, the form that
 * app.res.DateParser reads back.
 */
public final class DateFormatter {
    public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DateFormatter() {
    }

    public static String format(Date date) {
        // A new SimpleDateFormat per call, because that class is not thread-safe. Locale.US keeps
        // the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
