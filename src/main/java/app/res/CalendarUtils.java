/*
 * Small time helpers: a Gregorian calendar using English locale rules in the default time zone,
 * set to the current moment, and the wall-clock time in milliseconds since the epoch.
 */
package app.res;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarUtils {
    public static final Calendar englishCalendar() {
        Calendar instance = GregorianCalendar.getInstance(Locale.ENGLISH);
        Intrinsics.checkExpressionValueIsNotNull((Object) instance, "GregorianCalendar.getInstance(Locale.ENGLISH)");
        return instance;
    }

    public static final long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
