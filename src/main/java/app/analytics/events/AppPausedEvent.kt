/*
 * AppEvent subclass whose key is fixed to the APP_PAUSED constant.
 */
package app.analytics.events

class AppPausedEvent : AppEvent(KEY_APP_PAUSED) {

    private companion object {
        private const val KEY_APP_PAUSED = "APP_PAUSED"
    }
}
