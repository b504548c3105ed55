/*
 * AppEvent subclass whose key is fixed to the APP_STARTED constant.
 */
package app.analytics.events

class AppStartedEvent : AppEvent(KEY_APP_STARTED) {

    private companion object {
        private const val KEY_APP_STARTED = "APP_STARTED"
    }
}
