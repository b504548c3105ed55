/*
 * AppEvent subclass whose key is fixed to the APP_RESUMED constant.
 */
package app.analytics.events

class AppResumedEvent : AppEvent(KEY_APP_RESUMED) {

    private companion object {
        private const val KEY_APP_RESUMED = "APP_RESUMED"
    }
}
