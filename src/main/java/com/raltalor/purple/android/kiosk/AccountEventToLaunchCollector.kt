/*
 * Maps each account event to SyncReason.Launch, discarding the event itself, so there is one
 * emission per input.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

class AccountEventToLaunchCollector<T>(
    private val downstream: FlowCollector<DefaultKioskManager.SyncReason.Launch>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The cast only checks the type: a value that is not an AccountEvent throws
        // ClassCastException before anything is emitted.
        value as AccountEvent
        downstream.emit(DefaultKioskManager.SyncReason.Launch)
    }
}
