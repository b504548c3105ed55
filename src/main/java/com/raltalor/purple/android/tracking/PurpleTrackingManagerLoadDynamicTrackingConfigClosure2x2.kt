/*
 * Builds, on demand, a message about an invalid tracking config that includes the exception's
 * message.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerLoadDynamicTrackingConfigClosure2x2(
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String = "Invalid tracking config found: ${exception.message}"
}
