/*
 * Stores the session's ConnectionStateInfo as its token string under the account_token preference.
 * Each read builds a new ConnectionStateInfo from the stored token, or returns null when none is
 * stored. Assigning null removes the key.
 */
package app.di2

import app.preferences.PreferenceStore

/**
 * Keeps the [ConnectionStateInfo] of the logged in user in the [PreferenceStore].
 */
class AccountSession(private val preferenceStore: PreferenceStore) {

    var connectionStateInfo: ConnectionStateInfo?
        get() = preferenceStore.getString(KEY_ACCOUNT_TOKEN, null)?.let { ConnectionStateInfo(it) }
        set(value) {
            if (value == null) {
                preferenceStore.remove(KEY_ACCOUNT_TOKEN)
            } else {
                preferenceStore.putString(KEY_ACCOUNT_TOKEN, value.token)
            }
        }

    private companion object {
        const val KEY_ACCOUNT_TOKEN = "account_token"
    }
}
