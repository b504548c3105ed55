package com.raltalor.purple.android.bookmarks

/**
 * T : Any keeps items non-null, and save covers both insert and update.
 */
interface Store<T : Any> {

    /**
     *
     * @param item the object to be saved (inserted / updated)
     */
    fun save(item: T)

    /**
     *
     * @param item the object to delete (if it exists)
     */
    fun delete(item: T): Int
}
