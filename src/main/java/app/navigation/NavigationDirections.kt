/*
 * Builds NavDirections values that a navigation controller can act on. Each factory method in the
 * companion returns one of two things: an ActionOnlyNavDirections holding just an action id from
 * NavigationActions, or a private data class that pairs an action id with typed fields. Those data
 * classes turn their fields into a fresh Bundle every time arguments is read. They use fixed
 * string keys, and the destination must read the values back under the same names. Object
 * arguments go in as Parcelable when their declared class implements it, and otherwise as
 * Serializable, decided by a reflection check on the class.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.web.WebFragmentContext
import java.io.Serializable

/**
 * The private constructor leaves the Factory companion as the only way to use this class from
 * outside.
 */
class NavigationDirections private constructor() {
    companion object Factory {
        /**
         * ActionOnlyNavDirections supplies an empty arguments Bundle, so destinations reached this
         * way receive only the action id.
         */
        fun actionPlaylistListFragmentToPlaylistDetailFragment(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionPlaylistListFragmentToPlaylistDetailFragment,
        )

        fun actionPlaylistListFragmentToPlaylistCreateFragment(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionPlaylistListFragmentToPlaylistCreateFragment,
        )

        /**
         * Despite the Self suffix, this maps to the navigateToContent action id. optionalExtras is
         * stored under its own key rather than merged into the top-level arguments.
         */
        fun actionContentDetailFragmentSelf(
            openContentParams: OpenContentParams,
            optionalExtras: Bundle,
        ): NavDirections = NavigateToContent(openContentParams, optionalExtras)


        fun actionEntitlementLoginFragment(loginMode: LoginMode): NavDirections =
            NavigateToEntitlementLogin(loginMode)

        fun actionEntitlementReloginFragmentForce(loginMode: LoginMode): NavDirections =
            NavigateToEntitlementReloginForce(loginMode)

        fun actionSettingsFragmentSelf(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionSettingsFragmentSelf,
        )

        fun actionAccountFragmentSelf(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionAccountFragmentSelf,
        )

        fun actionGlobalNavOnboarding(manualMode: Boolean): NavDirections =
            NavigateToOnboarding(manualMode)

        fun actionHubFragmentSelf(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionHubFragmentSelf,
        )

        fun actionGlobalNavDownload(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionGlobalNavDownload,
        )

        fun actionSearchFragmentSelf(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionSearchFragmentSelf,
        )

        fun actionProfileFragmentSelf(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.actionProfileFragmentSelf,
        )

        fun actionPrivacyManager(): NavDirections = ActionOnlyNavDirections(
            NavigationActions.navigateToPrivacyManager,
        )

        /**
         * Only url is required. Unset flags take the defaults declared here, because NavigateToWeb
         * declares none. For example, showStatusBar stays true unless a caller passes false.
         */
        fun actionNavWeb(
            url: String,
            actionUrl: String? = null,
            title: String? = null,
            showTitleBar: Boolean = false,
            showAppLogo: Boolean = false,
            showStatusBar: Boolean = true,
            showControls: Boolean = false,
            allowOpenExternal: Boolean = false,
            disableAppMenu: Boolean = false,
            webFragmentContext: WebFragmentContext? = null,
        ): NavDirections = NavigateToWeb(
            url,
            actionUrl,
            title,
            showTitleBar,
            showAppLogo,
            showStatusBar,
            showControls,
            allowOpenExternal,
            disableAppMenu,
            webFragmentContext,
        )

    }

    private data class NavigateToContent(
        val openContentParams: OpenContentParams,
        val optionalExtras: Bundle,
    ) : NavDirections {
        override val actionId: Int = NavigationActions.navigateToContent

        /**
         * This is a getter, not a stored value: each read builds a new Bundle from the fields, so
         * mutating a returned Bundle does not affect later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The test is on the declared class OpenContentParams, so every instance takes the
                // same branch whatever its runtime subclass.
                if (Parcelable::class.java.isAssignableFrom(OpenContentParams::class.java)) {
                    putParcelable("openContentParams", openContentParams as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OpenContentParams::class.java)) {
                    putSerializable("openContentParams", openContentParams as Serializable)
                } else {
                    // Reached only if OpenContentParams implements neither interface. The
                    // exception is thrown when arguments is read, not when the directions object
                    // is created.
                    throw UnsupportedOperationException(
                        OpenContentParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // Bundle implements Parcelable, so this branch always runs and optionalExtras is
                // nested as a child Bundle under one key.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                    putParcelable("optionalExtras", optionalExtras as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    putSerializable("optionalExtras", optionalExtras as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            }
    }

    private data class NavigateToEntitlementLogin(
        val loginMode: LoginMode = LoginMode.MANUAL_LOGIN,
    ) : NavDirections {
        override val actionId: Int = NavigationActions.navigateToEntitlementLogin

        override val arguments: Bundle
            get() = Bundle().apply {
                // Unlike NavigateToContent there is no else branch: if LoginMode implements
                // neither interface, the loginMode key is absent and nothing is thrown.
                if (Parcelable::class.java.isAssignableFrom(LoginMode::class.java)) {
                    putParcelable("loginMode", loginMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginMode::class.java)) {
                    putSerializable("loginMode", loginMode as Serializable)
                }
            }
    }

    /**
     * Same field and Bundle layout as NavigateToEntitlementLogin; only the action id differs.
     */
    private data class NavigateToEntitlementReloginForce(
        val loginMode: LoginMode = LoginMode.MANUAL_LOGIN,
    ) : NavDirections {
        override val actionId: Int = NavigationActions.navigateToEntitlementReloginForce

        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(LoginMode::class.java)) {
                    putParcelable("loginMode", loginMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginMode::class.java)) {
                    putSerializable("loginMode", loginMode as Serializable)
                }
            }
    }

    private data class NavigateToOnboarding(
        val manualMode: Boolean = true,
    ) : NavDirections {
        override val actionId: Int = NavigationActions.navigateToOnboarding

        override val arguments: Bundle
            get() = Bundle().apply {
                // Stored as a primitive boolean under the key manualMode.
                putBoolean("manualMode", manualMode)
            }
    }

    private data class NavigateToWeb(
        val url: String,
        val actionUrl: String?,
        val title: String?,
        val showTitleBar: Boolean,
        val showAppLogo: Boolean,
        val showStatusBar: Boolean,
        val showControls: Boolean,
        val allowOpenExternal: Boolean,
        val disableAppMenu: Boolean,
        val webFragmentContext: WebFragmentContext?,
    ) : NavDirections {
        override val actionId: Int = NavigationActions.navigateToWeb

        /**
         * putString accepts null, so the actionUrl and title keys are present with null values
         * when unset, and a reader gets null either way.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                putString("actionUrl", actionUrl)
                putString("title", title)
                putBoolean("showTitleBar", showTitleBar)
                putBoolean("showAppLogo", showAppLogo)
                putBoolean("showStatusBar", showStatusBar)
                putBoolean("showControls", showControls)
                putBoolean("allowOpenExternal", allowOpenExternal)
                putBoolean("disableAppMenu", disableAppMenu)
                // The casts to nullable types let a null webFragmentContext through to be stored
                // as a null value. If WebFragmentContext implements neither interface, the key is
                // left out.
                if (Parcelable::class.java.isAssignableFrom(WebFragmentContext::class.java)) {
                    putParcelable("webFragmentContext", webFragmentContext as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(WebFragmentContext::class.java)) {
                    putSerializable("webFragmentContext", webFragmentContext as Serializable?)
                }
            }
    }
}
