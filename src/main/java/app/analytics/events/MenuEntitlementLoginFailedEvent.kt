/*
 * Failed menu entitlement login; carries only its event key and adds no parameters of its own.
 */
package app.analytics.events

class MenuEntitlementLoginFailedEvent : AppEvent(KEY_MENU_ENTITLEMENT_LOGIN_FAILED) {
    private companion object {
        private const val KEY_MENU_ENTITLEMENT_LOGIN_FAILED = "KIOSK_MENU_ENTITLEMENT_LOGIN_FAILED"
    }
}
