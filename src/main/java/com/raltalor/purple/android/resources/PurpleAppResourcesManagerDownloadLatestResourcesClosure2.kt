/*
 * Stateless singleton Function0 that returns the same fixed download-step text on every call.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerDownloadLatestResourcesClosure2 : Function0<String> {
    override fun invoke() = "downloadLatestResources"
}
