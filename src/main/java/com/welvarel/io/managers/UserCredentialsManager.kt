/*
 * Gives the install one fixed pair of sign-in credentials: each value is read from
 * ProviderPreferences and is made and stored only when missing, so every later read returns the
 * same pair.
 */
package com.welvarel.io.managers

import com.welvarel.io.managers.UserDataManager.UsernameAndPassword
import com.welvarel.provider.ProviderPreferences
import java.util.UUID

/**
 * Makes the install's credentials on first use (random, so the account belongs to this install
 * alone) and keeps them in the provider preferences.
 */
class UserCredentialsManager(
    private val preferences: ProviderPreferences
) : UserDataManager {

    /**
     * The getter runs on every access; locking on the shared preferences object keeps two threads
     * here from both making and storing different values.
     */
    override val usernameAndPassword: UsernameAndPassword
        get() = synchronized(preferences) {
            // Username and password are looked up separately, so a missing one is remade without
            // touching the other.
            val username = preferences.getString(KEY_USERNAME) ?: newSecret().also { preferences.putString(KEY_USERNAME, it) }
            val password = preferences.getString(KEY_PASSWORD) ?: newSecret().also { preferences.putString(KEY_PASSWORD, it) }
            UsernameAndPassword(username, password)
        }

    /**
     * Gives 32 hex digits, the 36-character UUID string less its four dashes.
     */
    private fun newSecret(): String = UUID.randomUUID().toString().replace("-", "")

    companion object {
        private const val KEY_USERNAME = "user_credentials_username"
        private const val KEY_PASSWORD = "user_credentials_password"
    }
}
