/*
 * Builds, only when invoked, a message about an invalid default tracking config that includes the
 * captured JsonParseException's message.
 */
package com.raltalor.purple.android.tracking

import com.google.gson.JsonParseException

internal class PurpleTrackingManagerLoadDefaultTrackingConfigClosure2x2(
    private val exception: JsonParseException,
) : () -> String {
    override fun invoke(): String = "Invalid default tracking config found: ${exception.message}"
}
