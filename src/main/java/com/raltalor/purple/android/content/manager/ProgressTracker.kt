package com.raltalor.purple.android.content.manager

import mu.KLogging

class ProgressTracker(
    private val totalBytes: Long,
    private val progressListener: ProgressListener? = null,
    private val progressInterval: Long = 1000, // Default update interval in ms
) {
    private val startTime = System.currentTimeMillis()

    @Volatile
    private var skippedBytes: Long = 0

    @Volatile
    private var lastNotifyTime = 0L

    @Volatile
    private var bytesRead: Long = 0

    @Volatile
    private var lastUpdateTime = startTime

    /**
     * Get the current transfer speed in bytes per second
     */
    val bytesPerSecond: Long
        @Suppress("MagicNumber")
        get() {
            val elapsedMillis = System.currentTimeMillis() - startTime
            // Divides before multiplying, so 1500 bytes in 2000 ms reports 0, not 750. The guard
            // avoids dividing by zero in the first millisecond.
            return if (elapsedMillis > 0) {
                (bytesRead / elapsedMillis) * 1000
            } else 0
        }

    /**
     * Get the current completion percentage
     */
    val percentage: Int
        /**
         * Skipped bytes count as done, e.g. 200 skipped plus 300 read of 1000 gives 50. A
         * totalBytes of 0 throws ArithmeticException.
         */
        @Suppress("MagicNumber")
        get() = ((bytesRead + skippedBytes) * 100 / totalBytes).toInt()

    /**
     * Get the estimated remaining time in seconds
     */
    val remainingSeconds: Long
        get() {
            val remainingBytes = totalBytes - bytesRead - skippedBytes
            val bytesPerSecond = bytesPerSecond
            // -1 means unknown and is returned while the measured speed is still 0.
            return if (bytesPerSecond > 0) remainingBytes / bytesPerSecond else -1L
        }

    /**
     * Update the tracker when bytes are skipped
     * @param skippedBytes The number of bytes skipped
     */
    fun skipBytes(skippedBytes: Long) {
        this.skippedBytes += skippedBytes
    }

    /**
     * Update the tracker with new progress and notify listeners if needed
     * @param newBytes The number of bytes to add
     */
    fun addBytes(newBytes: Long) {
        // Zero or negative counts add nothing but can still trigger a notification.
        if (newBytes > 0) {
            bytesRead += newBytes
        }

        val currentTime = System.currentTimeMillis()
        lastUpdateTime = currentTime

        // Only notify at the specified interval or once all bytes have been read
        if (progressListener != null &&
            (lastNotifyTime < currentTime - progressInterval || bytesRead == totalBytes)
        ) {
            // Reports once per interval, plus a final report when read bytes alone equal
            // totalBytes.
            progressListener.onProgress(percentage, bytesPerSecond, remainingSeconds)
            lastNotifyTime = currentTime
        }
    }

    /**
     * Listener interface for progress updates
     */
    fun interface ProgressListener {
        fun onProgress(percentage: Int, bytesPerSecond: Long, remainingSeconds: Long)
    }

    companion object : KLogging()
}
