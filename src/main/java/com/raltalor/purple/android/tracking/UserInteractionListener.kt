/*
 * Lets callers report a user interaction and lets observers subscribe to or unsubscribe from
 * change notifications.
 */
package com.raltalor.purple.android.tracking

interface UserInteractionListener {
    fun onUserInteraction()

    fun addObserver(observer: UserInteractionObserver)

    fun removeObserver(observer: UserInteractionObserver)

    interface UserInteractionObserver {
        fun onChanged()
    }
}
