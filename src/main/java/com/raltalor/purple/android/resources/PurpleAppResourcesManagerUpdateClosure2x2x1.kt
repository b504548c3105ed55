/*
 * Stateless singleton Function0 that returns a fixed update-start text mentioning the lock.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerUpdateClosure2x2x1 : Function0<String> {
    override fun invoke() = "update -> start -> with lock"
}
