/*
 * Stateless singleton Function0 that returns a fixed text for the offline, up-to-date case.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerUpdateLockedResultClosure12 : Function0<String> {
    override fun invoke() = "update -> offline, up-to-date"
}
