/*
 * Keeps a thread-safe set of user-interaction observers and calls onChanged on each observer
 * registered when an interaction is reported.
 */
package com.raltalor.purple.android.tracking

import java.util.concurrent.CopyOnWriteArraySet

class TrackingNotifierImpl : UserInteractionListener {
    private val callbacks: MutableSet<UserInteractionListener.UserInteractionObserver> =
        CopyOnWriteArraySet()

    override fun onUserInteraction() {
        // Iterating a copy means observers added or removed during the callbacks take effect only
        // from the next interaction.
        val tmpCallbacks = HashSet(callbacks)
        for (callback in tmpCallbacks) {
            callback.onChanged()
        }
    }

    override fun addObserver(observer: UserInteractionListener.UserInteractionObserver) {
        callbacks.add(observer)
    }

    override fun removeObserver(observer: UserInteractionListener.UserInteractionObserver) {
        callbacks.remove(observer)
    }
}
