/*
 * Wraps one SharedPreferences instance with typed reads and writes for app-level state: app rating
 * counters and flags, onboarding, the saved version name and code, the last-used timestamp and
 * per-camera password warnings. Every setter opens its own editor and calls apply, which updates
 * memory at once and writes to disk in the background. Each reader passes a fixed default that is
 * returned when its key is absent. The static preferences and content provider names are shared by
 * all instances, and the Companion only forwards to their static getters.
 */
package app.preferences;

import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OwlrPreferences implements PreferenceHolder {
    private static String preferencesName = "OWLR_PREFERENCES";

    private static String contentProviderName = "OWLR_PREFERENCES_CONTENT_PROVIDER";
    public static final OwlrPreferences.Companion Companion = new OwlrPreferences.Companion((DefaultConstructorMarker)null);
    private final SharedPreferences preferences;

    /**
     * AppBackupAgent passes this name to its SharedPreferences backup helper, so the file named
     * here is the one that gets backed up.
     */
    public static final String getPreferencesName() {
        return preferencesName;
    }

    public static final String getContentProviderName() {
        return contentProviderName;
    }

    public final void setAppRatingShown(boolean shown) {
        this.preferences.edit().putBoolean("com.welvarel.apprating.shown", shown).apply();
    }

    public final void setOnboardingSeen(boolean seen) {
        this.preferences.edit().putBoolean("onboardingSeen", seen).apply();
    }

    public final int getAppRatingOpened() {
        return this.preferences.getInt("com.welvarel.apprating.opened", 0);
    }

    public final int getVersionCode() {
        // The default equals the code saveCurrentVersion writes, so an install that never saved a
        // version reads as already on the current one; the version name reader works the same way.
        return this.preferences.getInt("com.welvarel.version.code", 900022896);
    }

    public final String getVersionName() {
        String versionName = this.preferences.getString("com.welvarel.version.name", "2.8.2.2");
        // getString returns the default when the key is missing, but a null result still raises a
        // NullPointerException through Intrinsics.throwNpe instead of being returned.
        if (versionName == null) {
            Intrinsics.throwNpe();
        }

        return versionName;
    }

    public final Date getLastUsedTime() {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        // A missing key gives 0 milliseconds, the start of the epoch; the calendar turns the
        // stored milliseconds back into a Date.
        calendar.setTimeInMillis(this.preferences.getLong("lastUsedTime", 0L));
        return calendar.getTime();
    }

    public final boolean getOnboardingSeen() {
        return this.preferences.getBoolean("onboardingSeen", false);
    }

    public final void saveCurrentVersion() {
        this.preferences.edit().putString("com.welvarel.version.name", "2.8.2.2").putInt("com.welvarel.version.code", 900022896).apply();
    }

    public final void saveLastUsedTime() {
        // A newly obtained Calendar holds the current time, so this stores the moment of the call
        // in milliseconds.
        Calendar c = GregorianCalendar.getInstance(Locale.getDefault());
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("lastUsedTime", c.getTimeInMillis()).apply();
    }

    public final long getAppRatingSession() {
        return this.preferences.getLong("com.welvarel.apprating.session", 0L);
    }

    public final boolean getAppRatingShown() {
        return this.preferences.getBoolean("com.welvarel.apprating.shown", false);
    }

    public final void setAppRatingSession(long session) {
        this.preferences.edit().putLong("com.welvarel.apprating.session", session).apply();
    }

    public final boolean shouldShowPasswordWarning(String cameraId) {
        // The key is the password-warning prefix followed by cameraId, giving each camera its own
        // flag; this returns true until setPasswordWarningShown stores true for the same id. A
        // null cameraId is concatenated as the text null.
        return !this.preferences.getBoolean("com.welvarel.password.warning." + cameraId, false);
    }

    public final void setAppRatingOpened(int opened) {
        this.preferences.edit().putInt("com.welvarel.apprating.opened", opened).apply();
    }

    public final void setPasswordWarningShown(String cameraId) {
        this.preferences.edit().putBoolean("com.welvarel.password.warning." + cameraId, true).apply();
    }

    public OwlrPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static {
        preferencesName = "OWLR_PREFERENCES";
        contentProviderName = "OWLR_PREFERENCES_CONTENT_PROVIDER";
    }

    /**
     * Both accessors read the same static fields as the outer class getters, so values seen here
     * and there never differ.
     */
    public static final class Companion {
        public final String getPreferencesName() {
            return OwlrPreferences.getPreferencesName();
        }

        public final String getContentProviderName() {
            return OwlrPreferences.getContentProviderName();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
