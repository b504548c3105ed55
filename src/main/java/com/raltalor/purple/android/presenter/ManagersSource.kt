/*
 * Hands a content presenter the tracking, soft-bookmark, configuration and presenter objects it
 * works with, as read-only properties.
 */
package com.raltalor.purple.android.presenter

import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.tracking.TrackingManager

/**
 * The app's managers that a content presenter works with.
 */
interface ManagersSource {

    val trackingManager: TrackingManager

    /**
     * IssuePagerFragment reads soft bookmarks from here to restore the last reading position.
     */
    val softBookmarkManager: SoftBookmarkStore

    val presenter: ContentPresenter

    val configurationManager: AppConfigProvider
}
