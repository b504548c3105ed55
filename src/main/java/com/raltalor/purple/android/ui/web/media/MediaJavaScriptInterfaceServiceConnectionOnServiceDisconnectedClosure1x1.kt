/*
 * Builds the log text for a service disconnect, naming the component, which may be null.
 */
package com.raltalor.purple.android.ui.web.media

import android.content.ComponentName

internal class MediaJavaScriptInterfaceServiceConnectionOnServiceDisconnectedClosure1x1(private val name: ComponentName?) : () -> Any? {
    override fun invoke(): Any? = "onServiceDisconnected[name=$name]"
}
