/*
 * Stateless singleton Function0 that returns a fixed text for an update that ended in success.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerNotifyClosure1x1 : Function0<String> {
    override fun invoke() = "update -> done, success"
}
