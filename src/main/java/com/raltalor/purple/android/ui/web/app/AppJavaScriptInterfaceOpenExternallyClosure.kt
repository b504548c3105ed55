/*
 * Builds log text naming a URL; a null URL prints as null.
 */
package com.raltalor.purple.android.ui.web.app

internal class AppJavaScriptInterfaceOpenExternallyClosure(private val url: String?) : () -> Any? {
    override fun invoke(): Any? = "openExternally[url=$url]"
}
