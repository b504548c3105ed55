/*
 * Lazily builds the log text for a failed issue cleanup from the exception's message.
 */
package com.raltalor.purple.android.kiosk

internal class CleanupErrorMessage(private val e: Exception) : () -> String {

    override fun invoke() = "Error during issue cleanup: ${e.message}"
}
