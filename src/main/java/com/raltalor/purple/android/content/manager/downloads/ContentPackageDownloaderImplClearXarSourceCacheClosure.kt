/*
 * Supplies the fixed text "clearXarSourceCache" each time it is invoked, so the string is built
 * only on demand.
 */
package com.raltalor.purple.android.content.manager.downloads

internal object ContentPackageDownloaderImplClearXarSourceCacheClosure : () -> Any? {
    override fun invoke() = "clearXarSourceCache"
}
