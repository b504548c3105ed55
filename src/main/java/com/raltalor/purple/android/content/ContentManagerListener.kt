package com.raltalor.purple.android.content

import androidx.annotation.Keep
import com.raltalor.purple.android.content.manager.database.ContentPackage
import content.storage.PackageState

/**
 * Notified when the state of a content package changes.
 */
@Keep
interface ContentManagerListener {

    /**
     * This function is called when the state of a content package changes.
     * @param contentPackage The [ContentPackage] which has changed.
     * @param oldState      The [PackageState] before change.
     * @param newState      The [PackageState] after change.
     * @param extra         Additional data for the new state, if any.
     */
    fun onContentPackageStateChanged(
            contentPackage: ContentPackage,
            oldState: PackageState,
            newState: PackageState,
            extra: Any?
    )
}
