/*
 * Builds an eject message from the captured media event's string form when invoked.
 */
package com.raltalor.purple.android.content.manager

internal class AndroidStorageManagerListenForStorageChangesClosure1x1(
    private val event: AndroidStorageManager.MediaMountReceiver.MediaEvent
) : () -> String {

    override fun invoke(): String {
        return "Eject: $event"
    }
}
