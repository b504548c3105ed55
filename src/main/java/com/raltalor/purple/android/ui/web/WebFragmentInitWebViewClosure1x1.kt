/*
 * Builds a log message on demand, reading the URL from the AtomicReference when invoked rather
 * than when constructed.
 */
package com.raltalor.purple.android.ui.web

import android.net.Uri
import java.util.concurrent.atomic.AtomicReference

internal class WebFragmentInitWebViewClosure1x1(private val uri: AtomicReference<Uri?>) : Function0<String> {
    override fun invoke(): String = "Open external url in chrome tab: ${uri.get()}"
}
