/*
 * Serves the backing store for ProviderPreferences. Every call looks the preferences up again from
 * the application, which must implement PrefsProvider. Each call reads or writes one string, keyed
 * by the last path segment of the uri. Writes use SharedPreferences.apply, so the in-memory value
 * changes at once and the disk write follows in the background.
 */
package com.welvarel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.preferences.OwlrPreferences;

/**
 * Serves the app's preferences (the ones the application gives as a {@link PrefsProvider}) as
 * string values, one per key: content://&lt;package&gt;.OWLR_PREFERENCES_CONTENT_PROVIDER/&lt;key&gt;.
 * query gives a cursor with the columns key and value (no row for a missing key), insert and update
 * write the value column, delete removes the key. {@link ProviderPreferences} is its client.
 */
public final class PreferencesContentProvider extends ContentProvider {

    public static final String COLUMN_KEY = "key";

    public static final String COLUMN_VALUE = "value";

    /**
     * The authority: the package name and the content provider name of {@link OwlrPreferences}.
     */
    public static String authority(Context context) {
        return context.getPackageName() + "." + OwlrPreferences.getContentProviderName();
    }

    public static Uri contentUri(Context context) {
        return new Uri.Builder().scheme("content").authority(authority(context)).build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because the preferences are fetched anew on every call.
        return true;
    }

    private SharedPreferences prefs() {
        // Throws ClassCastException if the application object does not implement PrefsProvider.
        return ((PrefsProvider) getContext().getApplicationContext()).getPrefs();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        // Both columns are always returned, whatever projection asks for.
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_KEY, COLUMN_VALUE});
        SharedPreferences prefs = prefs();
        if (key != null && prefs.contains(key)) {
            cursor.addRow(new Object[]{key, prefs.getString(key, null)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + uri.getAuthority() + ".preference";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert overwrites an existing key just as update does; it hands back the request uri,
        // which ProviderPreferences.putString ignores.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        if (key == null || values == null) {
            return 0;
        }
        // A values set without the value column yields null here, and SharedPreferences treats a
        // null string as removing the key.
        prefs().edit().putString(key, values.getAsString(COLUMN_VALUE)).apply();
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        SharedPreferences prefs = prefs();
        // Returns 0 for a missing key, so callers can tell whether anything was removed.
        if (key == null || !prefs.contains(key)) {
            return 0;
        }
        prefs.edit().remove(key).apply();
        return 1;
    }
}
