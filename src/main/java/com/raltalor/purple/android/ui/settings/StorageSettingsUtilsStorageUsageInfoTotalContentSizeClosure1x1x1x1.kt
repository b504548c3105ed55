/*
 * Picks the size out of a package-and-size pair, ignoring the package.
 */
package com.raltalor.purple.android.ui.settings

internal object StorageSettingsUtilsStorageUsageInfoTotalContentSizeClosure1x1x1x1 : (Pair<IssueContentPackage, Long>) -> Long {

    override fun invoke(it: Pair<IssueContentPackage, Long>): Long {
        return it.second
    }
}
