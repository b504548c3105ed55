/*
 * Debounces a progress indicator. Showing waits delayMs, so short work never flashes it, and once
 * shown it stays visible for at least minShowTime. Every toggle runs through a main-looper
 * handler. setRefreshing is the only entry point, and it ignores repeated calls with the same
 * value.
 */
package com.raltalor.purple.android.commons.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import mu.KLogging

class ProgressTimeLatch(
    private val delayMs: Long = 750L,
    private val minShowTime: Long = 500L,
    private val viewRefreshingToggle: ((Boolean) -> Unit)
) {

    /** timestamp when the progress bar got visible */
    private var shownAt: Long = 0L

    private var refreshing = false

    private val handler = Handler(Looper.getMainLooper())

    private val showRunnable = Runnable {
        showRefreshing()
    }

    private val hideRunnable = Runnable {
        hideRefreshing()
    }

    private fun showRefreshing() {
        viewRefreshingToggle.invoke(true)
        shownAt = SystemClock.uptimeMillis()
    }

    private fun hideRefreshing() {
        viewRefreshingToggle.invoke(false)
        shownAt = 0L
    }

    /**
     * Each change first cancels any pending show or hide. Example: shown at 1000 ms and set false
     * at 1200 ms gives delta 200, so the hide is posted 300 ms later. Set false before the show
     * ran, shownAt is still 0, so the hide runs at once.
     */
    fun setRefreshing(value: Boolean) {
        logger.debug { "refreshing = $value from $refreshing" }
        if (refreshing != value) {
            refreshing = value
            handler.removeCallbacks(showRunnable)
            handler.removeCallbacks(hideRunnable)
            if (value) {
                handler.postDelayed(showRunnable, delayMs)
            } else {
                if (shownAt >= 0) {
                    val delta = SystemClock.uptimeMillis() - shownAt
                    if (delta < minShowTime) {
                        handler.postDelayed(hideRunnable, minShowTime - delta)
                    } else {
                        hideRefreshing()
                    }
                } else {
                    hideRefreshing()
                }
            }
        }
    }

    companion object : KLogging()
}
