package com.raltalor.purple.android.resources

import java.io.File

/**
 * Interface for a store of resource files
 */
interface ResourceStore {

    /**
     * onError has an empty default body, so an implementation only has to provide onChanged, and
     * errors are dropped unless it is overridden.
     */
    interface Listener {

        /**
         * Called when the resource store has been updated.
         */
        fun onChanged(changed: Boolean)

        /**
         * Reports an error to the listener; does nothing by default.
         */
        fun onError(e: Exception) {
        }

    }

    /**
     * Registers a listener which is notified on changes to the resource store
     */
    fun addListener(listener: Listener)

    /**
     * returns the resource file with the given fileName
     */
    fun getFile(fileName: String): File?

    /**
     * returns true if the resource file with the given fileName exists
     */
    fun exists(fileName: String): Boolean
}
