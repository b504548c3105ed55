package com.raltalor.purple.android.content.manager.downloads

import app.content.db.PackageFileWithState

/**
 * Compares two [PackageFileWithState]s by their priority in descending order.
 */
class DescendingComparator : Comparator<PackageFileWithState> {
    override fun compare(a: PackageFileWithState, b: PackageFileWithState): Int {
        // The arguments are swapped, so higher priority sorts first. Equal priorities return 0.
        return compareValues(b.priority, a.priority)
    }
}
