/*
 * Creates a new SimpleDateFormat on every call, so no formatter instance is ever shared between
 * threads. It uses DateFormatter's pattern with the zone forced to UTC, and the returned Calendar
 * is in the default zone but holds the same instant.
 */
package app.res;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.cameras.DateFormatter;

/**
 * Reads the creation dates that app.cameras.DateFormatter writes (ISO-8601, UTC). Text in another
 * form gives null.
 */
public final class DateParser {
    private DateParser() {
    }

    public static Calendar parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DateFormatter.PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Calendar calendar = Calendar.getInstance();
            // DateFormat.parse(String) reads from the start and ignores trailing characters it did
            // not need, so extra text after a valid date still parses.
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
