/*
 * Builds a download-finished text from the held UpdateResult's success value, which is read at
 * invoke time rather than at construction.
 */
package com.raltalor.purple.android.resources

import updates.UpdateResult

internal class PurpleAppResourcesManagerDownloadLatestResourcesClosure3(
    private val result: UpdateResult,
) : Function0<String> {
    override fun invoke() = "downloadLatestResources -> finished, success: ${result.success}"
}
