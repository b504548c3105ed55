/*
 * Builds a message naming the received intent via its string form when invoked.
 */
package com.raltalor.purple.android.content.manager

import android.content.Intent

internal class AndroidStorageManagerMediaMountReceiverOnReceiveClosure(
    private val intent: Intent
) : () -> String {

    override fun invoke(): String {
        return "onReceive for intent: $intent"
    }
}
