/*
 * Builds a log message from an exception; a null message is printed as "null".
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplStartClosure5(private val exception: Exception) : () -> String {

    override fun invoke() = "Exception during download: ${exception.message}"
}
