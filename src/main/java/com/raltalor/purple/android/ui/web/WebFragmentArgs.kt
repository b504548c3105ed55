/*
 * Holds the arguments of the web screen and converts them to and from a Bundle, using each
 * property name as its key. toBundle writes every field. fromBundle reads each key back and falls
 * back to the constructor default when a key is absent. Only url is required: fromBundle throws
 * IllegalArgumentException when it is missing or null. webFragmentContext is stored as a
 * Parcelable or a Serializable, depending on which of the two its class implements.
 */
package com.raltalor.purple.android.ui.web

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.raltalor.purple.android.web.WebFragmentContext

data class WebFragmentArgs(
    val url: String,
    val actionUrl: String? = null,
    val title: String? = null,
    val showTitleBar: Boolean = false,
    val showAppLogo: Boolean = false,
    val showStatusBar: Boolean = true,
    val showControls: Boolean = false,
    val allowOpenExternal: Boolean = false,
    val disableAppMenu: Boolean = false,
    val webFragmentContext: WebFragmentContext? = null,
) : NavArgs {
    /**
     * actionUrl and title are written even when null, so their keys are always present, and
     * fromBundle reads null back, which matches their defaults.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("actionUrl", this.actionUrl)
        result.putString("title", this.title)
        result.putBoolean("showTitleBar", this.showTitleBar)
        result.putBoolean("showAppLogo", this.showAppLogo)
        result.putBoolean("showStatusBar", this.showStatusBar)
        result.putBoolean("showControls", this.showControls)
        result.putBoolean("allowOpenExternal", this.allowOpenExternal)
        result.putBoolean("disableAppMenu", this.disableAppMenu)
        // The check runs on the class, not the value, so a null webFragmentContext is still stored
        // under its key. If WebFragmentContext implements neither type, the key is left out and
        // fromBundle yields null.
        if (Parcelable::class.java.isAssignableFrom(WebFragmentContext::class.java)) {
            result.putParcelable("webFragmentContext", this.webFragmentContext as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(WebFragmentContext::class.java)) {
            result.putSerializable("webFragmentContext", this.webFragmentContext as java.io.Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // Uses this class's loader so that custom Parcelable or Serializable values such as
            // webFragmentContext can be unmarshalled.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val url: String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val actionUrl: String?
            actionUrl = if (bundle.containsKey("actionUrl")) {
                bundle.getString("actionUrl")
            } else {
                null
            }
            val title: String?
            title = if (bundle.containsKey("title")) {
                bundle.getString("title")
            } else {
                null
            }
            val showTitleBar: Boolean
            // Each flag takes the constructor's default when its key is absent. Checking
            // containsKey matters because getBoolean alone would give false, which is wrong for
            // showStatusBar.
            showTitleBar = if (bundle.containsKey("showTitleBar")) {
                bundle.getBoolean("showTitleBar")
            } else {
                false
            }
            val showAppLogo: Boolean
            showAppLogo = if (bundle.containsKey("showAppLogo")) {
                bundle.getBoolean("showAppLogo")
            } else {
                false
            }
            val showStatusBar: Boolean
            // Defaults to true, unlike the other flags, matching the constructor.
            showStatusBar = if (bundle.containsKey("showStatusBar")) {
                bundle.getBoolean("showStatusBar")
            } else {
                true
            }
            val showControls: Boolean
            showControls = if (bundle.containsKey("showControls")) {
                bundle.getBoolean("showControls")
            } else {
                false
            }
            val allowOpenExternal: Boolean
            allowOpenExternal = if (bundle.containsKey("allowOpenExternal")) {
                bundle.getBoolean("allowOpenExternal")
            } else {
                false
            }
            val disableAppMenu: Boolean
            disableAppMenu = if (bundle.containsKey("disableAppMenu")) {
                bundle.getBoolean("disableAppMenu")
            } else {
                false
            }
            val webFragmentContext: WebFragmentContext?
            if (bundle.containsKey("webFragmentContext")) {
                // With the key present, a class that is neither Parcelable nor Serializable raises
                // UnsupportedOperationException. Otherwise the stored value is cast, and a value
                // of another type would throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(WebFragmentContext::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(WebFragmentContext::class.java)
                ) {
                    webFragmentContext = bundle.get("webFragmentContext") as WebFragmentContext?
                } else {
                    throw UnsupportedOperationException(WebFragmentContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                webFragmentContext = null
            }
            // Arguments are passed by position in declaration order, so adding a constructor field
            // needs matching changes here and in toBundle.
            return WebFragmentArgs(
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
    }
}
