package app.di

/**
 * Receives a failure for one content item, keyed by its content id.
 */
interface ContentErrorListener {
    /**
     * Called when [throwable] occurred for [contentId].
     *
     * @param contentId The id of the content.
     * @param throwable The throwable.
     */
    fun onError(contentId: String, throwable: Throwable)
}
