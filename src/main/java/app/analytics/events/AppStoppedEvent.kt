/*
 * AppEvent subclass whose key is fixed to the APP_STOPPED constant.
 */
package app.analytics.events

class AppStoppedEvent : AppEvent(KEY_APP_STOPPED) {

    private companion object {
        private const val KEY_APP_STOPPED = "APP_STOPPED"
    }
}
