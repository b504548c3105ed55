package app.analytics.events

/**
 * An [AppEvent] tracking the opening of a content.
 *
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 */
internal class ContentOpenedEvent(
    contentId: String,
    contentName: String
) : ContentEvent(KEY_CONTENT_OPENED, contentId, contentName) {

    companion object {

        private const val KEY_CONTENT_OPENED = "PRESENTER_CONTENT_OPENED"
    }
}
