package app.di

/**
 * Receives progress keyed by content id, with speed and remaining time reported alongside the
 * percentage.
 */
interface ContentProgressListener {
    /**
     * Called when the progress of [contentId] has changed.
     *
     * @param contentId The id of the content.
     * @param percentageDone The progress in percent.
     * @param bytesPerSecond The speed in bytes per second.
     * @param remainingSeconds The remaining time in seconds.
     */
    fun onProgress(contentId: String, percentageDone: Int, bytesPerSecond: Long, remainingSeconds: Long)
}
