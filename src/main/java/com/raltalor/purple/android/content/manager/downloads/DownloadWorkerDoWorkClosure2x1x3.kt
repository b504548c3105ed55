/*
 * Formats an HTTP failure message for one package from the response code and message.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.xar.HttpException

internal class DownloadWorkerDoWorkClosure2x1x3(
    private val contentPackage: ContentPackage,
    private val error: Exception
) : Function0<Any?> {
    /**
     * Precondition: error must be an HttpException, or the cast throws ClassCastException. After
     * the cast, Kotlin smart-casts error for the second lookup.
     */
    override fun invoke(): Any? =
        "[${contentPackage.id}] HTTP request failed with code ${(error as HttpException).response.code} ${error.response.message}"
}
