package com.raltalor.purple.android.ui.settings

internal object StorageSettingsUtilsStorageUsageInfoTotalContentSizeClosure1x1x1x1 : (Pair<IssueEntry, Long>) -> Long {

    override fun invoke(it: Pair<IssueEntry, Long>): Long {
        return it.second
    }
}
