/*
 * Keeps soft bookmark state per content id in SharedPreferences as Base64 text without line
 * breaks, alongside one reserved key holding the last content id. Setting or clearing that last id
 * notifies the listeners, while saving or removing state does not.
 */
package com.raltalor.purple.android.bookmarks

import mu.KLogging
import android.content.SharedPreferences
import android.util.Base64

class PurpleSoftBookmarkManager(
    private val sharedPreferences: SharedPreferences,
) : SoftBookmarkStore {

    private val listeners = mutableSetOf<SoftBookmarkStore.ChangeListener>()

    private fun notifyListeners() {
        // Iterates a copy so a listener that changes the set during onChanged does not break the
        // loop.
        HashSet(listeners).forEach(SoftBookmarkStore.ChangeListener::onChanged)
    }

    override fun restoreSoftBookmark(contentId: String): ByteArray? = sharedPreferences.getString(contentId, null)
        ?.let {
            try {
                return Base64.decode(it, Base64.NO_WRAP)
            } catch (e: Exception) {
                logger.warn { "Could not decode saved soft bookmark: ${e.message}" }
                // Malformed stored text yields null, the same result as no entry.
                null
            }
        }

    override fun saveState(contentId: String, state: ByteArray) {
        // apply writes to disk asynchronously, while the in-memory preferences update at once.
        sharedPreferences.edit()
            .putString(contentId, Base64.encodeToString(state, Base64.NO_WRAP))
            .apply()
    }

    override fun getLastContentId(): String? = sharedPreferences.getString(LAST_CONTENT_ID, null)

    override fun clearLastContentId() {
        sharedPreferences.edit()
            .remove(LAST_CONTENT_ID)
            .apply()
        notifyListeners()
    }

    override fun setLastContentId(contentId: String) {
        sharedPreferences.edit()
            .putString(LAST_CONTENT_ID, contentId)
            .apply()
        notifyListeners()
    }

    override fun removeState(contentId: String) {
        sharedPreferences.edit()
            .remove(contentId)
            .apply()
    }

    companion object : KLogging() {
        private const val LAST_CONTENT_ID = "LAST_CONTENT_ID"
    }
}
