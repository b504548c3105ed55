package app.analytics.events

/**
 * An [AppEvent] tracking the opening of the app menu's drawer.
 */
class DrawerOpenedEvent : AppEvent(KEY_DRAWER_OPENED) {

    private companion object {
        private const val KEY_DRAWER_OPENED = "APP_DRAWER_OPENED"
    }
}
