package com.raltalor.purple.android.actionurls

import android.net.Uri

/**
 * An action url: the [uri] that an [ActionUrlHandler] handles, the [attributes] it carries (e.g. the context or
 * label it was triggered from) and the [source] action url it was derived from, if any.
 */
data class ActionUrl(
    val uri: Uri,
    val attributes: Map<String, String> = emptyMap(),
    val source: ActionUrl? = null
)

fun String.toActionUrl(fallbackActionUrl: ActionUrl? = null): ActionUrl = ActionUrl(Uri.parse(this), source = fallbackActionUrl)

fun createActionUrl(url: String): ActionUrl = url.toActionUrl()
