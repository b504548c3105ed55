/*
 * Downloads one package file while holding a permit from a shared semaphore, so the permits it was
 * created with cap how many such downloads run at once. The file's bundle picks the route: isPkar
 * bundles go through downloadContentBundleFile, all others through downloadBundleFile, both using
 * contentDirectory and the shared progress tracker.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.FileDownloader
import com.raltalor.purple.android.content.manager.ProgressTracker
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.retry
import app.content.db.PackageFileWithState
import app.content.db.isPkar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

internal class ContentPackageDownloaderImplPerformDownloadClosure2x1x1x1(
    private val semaphore: Semaphore,
    private val impl: ContentPackageDownloaderImpl,
    private val packageFile: PackageFileWithState,
    private val bundles: Map<String, PackageBundle>,
    private val session: ProgressTracker,
    private val fileDownloader: FileDownloader,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        semaphore.acquire()
        try {
            // retry(3) wraps both the bundle lookup and the download; onFileDownloaded runs only
            // after retry returns normally.
            retry(3) {
                val bundleId = packageFile.bundleId
                // Throws IllegalArgumentException if bundles has no entry for the file's bundleId.
                val bundle = requireNotNull(bundles[bundleId])
                val source = impl.contentDirectory
                if (bundle.isPkar) {
                    impl.downloadContentBundleFile(
                        bundleId = bundleId,
                        packageBundle = bundle,
                        packageFile = packageFile,
                        source = source,
                        session = session,
                    )
                } else {
                    impl.downloadBundleFile(
                        packageBundle = bundle,
                        packageFile = packageFile,
                        source = source,
                        session = session,
                        fileDownloader = fileDownloader,
                    )
                }
            }
            impl.onFileDownloaded()
        } finally {
            // Released in finally, so a failed or cancelled download still frees its permit for
            // the next file.
            semaphore.release()
        }
    }
}
