package com.raltalor.purple.android.actionurls

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.raltalor.purple.android.ui.web.DisplayMode
import kotlinx.parcelize.Parcelize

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
        val path = uri.path.orEmpty().removePrefix("/resource/dynamic/")
        val title = actionUrl.attributes["label"]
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
    @Parcelize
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
    ) : Parcelable
}
