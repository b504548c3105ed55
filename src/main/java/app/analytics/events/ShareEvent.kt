package app.analytics.events

/**
 * An [AppEvent] tracking the sharing of the app from its menu.
 */
class ShareEvent : AppEvent(KEY_APP_SHARED) {

    private companion object {
        private const val KEY_APP_SHARED = "APP_SHARED"
    }
}
