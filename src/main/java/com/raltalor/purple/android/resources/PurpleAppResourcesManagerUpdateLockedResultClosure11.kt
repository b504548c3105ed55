/*
 * Stateless singleton Function0 that returns a fixed text for the offline case where resources
 * were deleted.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerUpdateLockedResultClosure11 : Function0<String> {
    override fun invoke() = "update -> offline, resources deleted"
}
