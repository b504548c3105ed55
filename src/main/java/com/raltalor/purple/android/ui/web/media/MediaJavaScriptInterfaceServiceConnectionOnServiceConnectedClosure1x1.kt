/*
 * Builds the log text for a service connection, naming the component and the binder, either of
 * which may print as null.
 */
package com.raltalor.purple.android.ui.web.media

import android.content.ComponentName
import android.os.IBinder

internal class MediaJavaScriptInterfaceServiceConnectionOnServiceConnectedClosure1x1(
    private val name: ComponentName?,
    private val binder: IBinder?
) : () -> Any? {
    override fun invoke(): Any? = "onServiceConnected[name=$name, service=$binder]"
}
