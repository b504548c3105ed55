package com.raltalor.purple.android.bookmarks

/**
 * Raw soft bookmark bytes are keyed by contentId, and a single last content id is kept beside
 * them.
 */
interface SoftBookmarkStore {

    /**
     * @param contentId the contentId to load the soft bookmark state for
     * @return the stored soft bookmark state, or null
     */
    fun restoreSoftBookmark(contentId: String): ByteArray?

    /**
     * @param contentId the contentId to save the soft bookmark source for
     * @param state the soft bookmark source to save
     */
    fun saveState(contentId: String, state: ByteArray)

    /**
     * @return the last content id, or null if none is set
     */
    fun getLastContentId(): String?

    /**
     * clears the last content id
     */
    fun clearLastContentId()

    /**
     * @param contentId the contentId to store as the last content id
     */
    fun setLastContentId(contentId: String)

    /**
     * @param contentId the contentId to delete the soft bookmark source for
     */
    fun removeState(contentId: String)

    /**
     * Notified when the last content id is set or cleared
     */
    fun interface ChangeListener {
        // Takes no arguments, so a listener reads getLastContentId itself.
        fun onChanged()
    }
}
