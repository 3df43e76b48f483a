/*
 * PreferencesContentProvider reaches the preferences by casting the application object to this
 * interface.
 */
package com.welvarel.provider;

import android.content.SharedPreferences;

/**
 * Gives the app's preferences (implemented by the application).
 */
public interface PrefsProvider {
  SharedPreferences getPrefs();
}
