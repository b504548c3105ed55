/*
 * Coroutine body that prepares the downloader and then marks its content package QUEUED in the
 * package store; the state is set only if prepareDownload returns without throwing.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.DownloadState
import kotlinx.coroutines.CoroutineScope

internal class ContentPackageDownloaderImplStartClosure4(private val downloader: ContentPackageDownloaderImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        downloader.prepareDownload()
        downloader.packageStore().setDownloadState(downloader.contentPackage, DownloadState.QUEUED)
    }
}
