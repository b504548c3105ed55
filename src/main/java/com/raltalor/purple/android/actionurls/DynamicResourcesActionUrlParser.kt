/*
 * Turns an action url for a dynamic resource into display options that can be handed between
 * Android components as a Parcelable. parse strips the resource prefix from the path, takes the
 * title from the label attribute, and reads the display flags from query parameters. Missing flags
 * fall back to the caller's defaults or to false. Options writes its fields to a Parcel in a fixed
 * order, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.raltalor.purple.android.actionurls

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.raltalor.purple.android.ui.web.DisplayMode

/**
 * Parser that builds a [DynamicResourcesActionUrlParser.Options] container from a given
 * [ActionUrl].
 */
@Suppress("UndocumentedPublicClass")
object DynamicResourcesActionUrlParser {

    /**
     * Parses a given [ActionUrl] into an [Options] container.
     *
     * @param defaultTitleBar The default value for showing the title bar for this action url.
     * @param defaultStatusBar The default value for showing the status bar for this action url.
     *
     * @return [Options] for the given [ActionUrl].
     */
    @JvmStatic
    fun parse(
        actionUrl: ActionUrl,
        defaultTitleBar: Boolean = true,
        defaultStatusBar: Boolean = true
    ): Options {
        val uri = actionUrl.uri
        // For example, "/resource/dynamic/news/today" becomes "news/today". A path without the
        // prefix is kept as is, and a null path becomes "".
        val path = uri.path.orEmpty().removePrefix("/resource/dynamic/")
        val title = actionUrl.attributes["label"]
        // A missing display_mode falls back to the string form of EMBEDDED, so fromString always
        // receives a value.
        val displayMode = uri.getQueryParameter("display_mode")
            ?: DisplayMode.EMBEDDED.toString()
        @Suppress("ComplexCondition")
        val titleBar = uri.getQueryParameter("title_bar")?.toBoolean() ?: defaultTitleBar
        val appLogo = uri.getQueryParameter("app_logo")?.toBoolean() ?: false
        val controls = uri.getQueryParameter("controls")?.toBoolean() ?: false
        val forceStatusBar =
            uri.getQueryParameter("force_status_bar")?.toBoolean() ?: defaultStatusBar
        @Suppress("SimplifyBooleanWithConstants")
        val statusBar = false || titleBar || forceStatusBar
        return Options(
            path = path,
            title = title,
            displayMode = DisplayMode.fromString(displayMode),
            titleBar = titleBar,
            appLogo = appLogo,
            controls = controls,
            forceStatusBar = forceStatusBar,
            statusBar = statusBar
        )
    }

    /**
     * Convenience data class that holds parameters needed for displaying dynamic resources
     */
    data class Options(
        val path: String,
        val title: String?,
        val displayMode: DisplayMode,
        @Suppress("UndocumentedPublicProperty")
        val titleBar: Boolean,
        val appLogo: Boolean,
        val controls: Boolean,
        val forceStatusBar: Boolean,
        val statusBar: Boolean
    ) : Parcelable {
        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeString(title)
            // The display mode travels as its string and is rebuilt with fromString, so the two
            // must round-trip.
            parcel.writeString(displayMode.toString())
            // Booleans are written as 1 or 0, and CREATOR treats only 1 as true.
            parcel.writeInt(if (titleBar) 1 else 0)
            parcel.writeInt(if (appLogo) 1 else 0)
            parcel.writeInt(if (controls) 1 else 0)
            parcel.writeInt(if (forceStatusBar) 1 else 0)
            parcel.writeInt(if (statusBar) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Options> {
                override fun createFromParcel(parcel: Parcel): Options {
                    // Reads happen in exactly the order of writeToParcel. The path and display
                    // mode are asserted non-null, while the title may be null.
                    return Options(
                        parcel.readString()!!,
                        parcel.readString(),
                        DisplayMode.fromString(parcel.readString()!!),
                        parcel.readInt() == 1,
                        parcel.readInt() == 1,
                        parcel.readInt() == 1,
                        parcel.readInt() == 1,
                        parcel.readInt() == 1
                    )
                }

                // Required by Parcelable.Creator for building typed arrays.
                override fun newArray(size: Int): Array<Options?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
