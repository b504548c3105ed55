package app.analytics.events

/**
 * Abstract [AppEvent] representing content related events.
 *
 * @param eventKey The key of the event.
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 */
internal abstract class ContentEvent(
    eventKey: String,
    contentId: String,
    contentName: String
) : AppEvent(eventKey) {

    /**
     * The superclass init runs first, so every subclass already has CONTENT_ID and CONTENT_NAME
     * when its own init runs.
     */
    init {
        putParameter(PARAMETER_CONTENT_ID, contentId)
        putParameter(PARAMETER_CONTENT_NAME, contentName)
    }

    internal companion object {

        internal const val PARAMETER_CONTENT_ID = "CONTENT_ID"
        internal const val PARAMETER_CONTENT_NAME = "CONTENT_NAME"
    }
}
