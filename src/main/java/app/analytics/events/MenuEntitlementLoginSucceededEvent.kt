/*
 * Successful menu entitlement login; carries only its event key and adds no parameters of its own.
 */
package app.analytics.events

class MenuEntitlementLoginSucceededEvent : AppEvent(KEY_MENU_ENTITLEMENT_LOGIN_SUCCEEDED) {

    private companion object {
        private const val KEY_MENU_ENTITLEMENT_LOGIN_SUCCEEDED =
            "KIOSK_MENU_ENTITLEMENT_LOGIN_SUCCEEDED"
    }
}
