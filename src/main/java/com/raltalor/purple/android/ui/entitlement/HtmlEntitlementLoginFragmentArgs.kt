/*
 * Rebuilds the entitlement login screen's navigation arguments from a Bundle. A missing
 * "loginMode" key falls back to manual login, while a key that is present but holds null throws.
 */
package com.raltalor.purple.android.ui.entitlement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raltalor.purple.android.entitlement.LoginMode
import java.io.Serializable

data class HtmlEntitlementLoginFragmentArgs(
    val loginMode: LoginMode = LoginMode.MANUAL_LOGIN
) : NavArgs {

    companion object {

        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlEntitlementLoginFragmentArgs {
            // Set before reading so that parcelled or serialized values are unmarshalled with this
            // app's class loader.
            bundle.classLoader = HtmlEntitlementLoginFragmentArgs::class.java.classLoader
            val loginMode: LoginMode
            if (bundle.containsKey("loginMode")) {
                // Java enums implement Serializable, so an enum type passes this reflective check
                // and never reaches the throw.
                if (!Parcelable::class.java.isAssignableFrom(LoginMode::class.java) && !Serializable::class.java.isAssignableFrom(LoginMode::class.java)) {
                    throw UnsupportedOperationException("${LoginMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // A present key with a null value is rejected here, unlike an absent key, which
                // takes the default in the else branch.
                loginMode = bundle["loginMode"] as LoginMode?
                    ?: throw IllegalArgumentException("Argument \"loginMode\" is marked as non-null but was passed a null value.")
            } else {
                loginMode = LoginMode.MANUAL_LOGIN
            }

            return HtmlEntitlementLoginFragmentArgs(loginMode)
        }
    }
}
