/*
 * Closed set of package lifecycle events: addition to and removal from a Storage, state
 * transitions carrying old and new PackageState, download progress, and updates holding both old
 * and new packages. Because the class is sealed, a when over PackageEvent can be exhaustive
 * without an else branch.
 */
package content.storage

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage

sealed class PackageEvent {

    data class PackageAdded(
        val storage: Storage,
        val contentPackage: ContentPackage
    ) : PackageEvent()

    data class PackageStateChanged(
        val contentPackage: ContentPackage,
        val oldState: PackageState,
        val newState: PackageState
    ) : PackageEvent()

    data class PackageDownloadProgressChanged(
        val contentPackage: ContentPackage,
        val progress: Int
    ) : PackageEvent()

    data class PackageUpdated(
        val storage: Storage,
        val oldPackage: ContentPackage,
        val newPackage: ContentPackage
    ) : PackageEvent()

    data class PackageRemoved(
        val storage: Storage,
        val contentPackage: ContentPackage
    ) : PackageEvent()
}
