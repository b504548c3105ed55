/*
 * Collector that replaces any Pair with SyncReason.Foreground and ignores its elements; a value
 * that is not a Pair throws ClassCastException.
 */
package com.raltalor.purple.android.kiosk

import kotlinx.coroutines.flow.FlowCollector

class LoginStatePairToForegroundCollector<T>(
    private val downstream: FlowCollector<DefaultKioskManager.SyncReason.Foreground>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        value as Pair<*, *>
        downstream.emit(DefaultKioskManager.SyncReason.Foreground)
    }
}
