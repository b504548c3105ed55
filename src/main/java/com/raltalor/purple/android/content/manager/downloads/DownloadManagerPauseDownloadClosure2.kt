/*
 * Suspending toggle that maps a paused flag to its opposite, for example false to true.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class DownloadManagerPauseDownloadClosure2 : suspend (Boolean) -> Boolean {
    override suspend fun invoke(paused: Boolean): Boolean {
        return !paused
    }
}
