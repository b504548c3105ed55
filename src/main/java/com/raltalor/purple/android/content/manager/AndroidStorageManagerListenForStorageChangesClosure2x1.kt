/*
 * Builds a message for a storage repository event being emitted, using the event's string form
 * when invoked.
 */
package com.raltalor.purple.android.content.manager

import content.storage.StorageRepository

internal class AndroidStorageManagerListenForStorageChangesClosure2x1(
    private val event: StorageRepository.StorageEvent
) : () -> String {

    override fun invoke(): String {
        return "EMIT: $event"
    }
}
