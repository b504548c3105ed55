/*
 * Builds a log message saying contents could not be moved to a storage, followed by the
 * exception's message, which prints as null when absent.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class AndroidContentManagerMovePackagesClosure4x3(
    private val storage: Storage,
    private val exception: Exception
) : () -> Any {
    override fun invoke(): Any {
        val message = exception.message
        return "Could not move contents to $storage: $message"
    }
}
