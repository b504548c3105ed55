/*
 * Singleton supplier of the fixed initialization-start message, returning the same constant string
 * on every call.
 */
package com.raltalor.purple.android.content.manager.downloads

internal object DownloadManagerInitializeClosure2x1 : Function0<Any?> {
    override fun invoke(): Any? =
        "initialize DownloadManager"
}
