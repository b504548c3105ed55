/*
 * Builds an update error text from the held IOException's message, which is read at invoke time; a
 * null message prints as "null".
 */
package com.raltalor.purple.android.resources

import java.io.IOException

internal class PurpleAppResourcesManagerBaseUpdateResourcesTaskCallClosure2x2(
    private val e: IOException,
) : Function0<String> {
    override fun invoke() = "Error updating resources: ${e.message}"
}
