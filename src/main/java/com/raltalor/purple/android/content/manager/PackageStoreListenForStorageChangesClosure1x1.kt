/*
 * Produces message text that describes a storage event from the event's string form, built each
 * time it is invoked.
 */
package com.raltalor.purple.android.content.manager

import content.storage.StorageRepository.StorageEvent

internal class PackageStoreListenForStorageChangesClosure1x1(
    private val event: StorageEvent
) : () -> Any? {

    override fun invoke(): Any? {
        return "Change: $event"
    }
}
