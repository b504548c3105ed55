/*
 * Builds an update failure text from the held UpdateResult's error, which is read at invoke time
 * rather than at construction.
 */
package com.raltalor.purple.android.resources

import updates.UpdateResult

internal class PurpleAppResourcesManagerNotifyClosure1x2(
    private val result: UpdateResult,
) : Function0<String> {
    override fun invoke() = "update -> done, failure: ${result.error}"
}
