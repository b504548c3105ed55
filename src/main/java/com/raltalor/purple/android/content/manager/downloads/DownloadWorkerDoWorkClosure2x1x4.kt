/*
 * Lazily formats the low-free-space abort message for one content package, with its id in
 * brackets.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadWorkerDoWorkClosure2x1x4(
    private val contentPackage: ContentPackage
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[${contentPackage.id}] Download aborted due to low free space"
}
