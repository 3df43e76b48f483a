/*
 * Shared initializer for Lazy date formats: each invoke returns a new SimpleDateFormat with
 * pattern dd/MM/yyyy HH:mm and the English locale.
 */
package app.diagnostics;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateFormatProvider extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    public static final DateFormatProvider INSTANCE = new DateFormatProvider();

	@Override
    public final SimpleDateFormat invoke() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    }

    DateFormatProvider() {
        super(0);
    }
}
