/*
 * Acts as a factory with no captured state that creates a new media mount receiver on every call.
 */
package com.raltalor.purple.android.content.manager

internal object AndroidStorageManagerMediaMountReceiverClosure2 : () -> AndroidStorageManager.MediaMountReceiver {
    public override fun invoke(): AndroidStorageManager.MediaMountReceiver {
        return AndroidStorageManager.MediaMountReceiver()
    }
}
