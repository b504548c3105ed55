package app.di

/**
 * Receives both the old and new state, so listeners can react to specific transitions.
 */
interface IssueStateListener {
    /**
     * Called when the state of [contentId] has changed to [newState].
     *
     * @param contentId The id of the content.
     * @param oldState The old state of the content.
     * @param newState The new state of the content.
     */
    fun onStateChanged(contentId: String, oldState: IssueState, newState: IssueState)
}
