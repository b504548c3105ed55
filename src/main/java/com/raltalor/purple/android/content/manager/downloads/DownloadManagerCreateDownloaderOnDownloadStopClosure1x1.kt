/*
 * Produces the stop message for one content package on demand, reading its id each time invoke is
 * called.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadManagerCreateDownloaderOnDownloadStopClosure1x1(
    private val contentPackage: ContentPackage
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[${contentPackage.id}] onDownloadStop"
}
