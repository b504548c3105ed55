package com.raltalor.purple.android.tracking

interface UserInteractionListener {
    fun onUserInteraction()

    interface UserInteractionObserver {
        fun onChanged()
    }
}
