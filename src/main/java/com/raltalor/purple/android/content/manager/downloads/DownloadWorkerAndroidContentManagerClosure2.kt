/*
 * Supplier, in the shape kotlin.lazy accepts, that calls AndroidContentManager.getInstance with
 * the captured Context each time invoke runs. It caches nothing itself.
 */
package com.raltalor.purple.android.content.manager.downloads

import android.content.Context

import com.raltalor.purple.android.content.manager.AndroidContentManager

internal class DownloadWorkerAndroidContentManagerClosure2(private val context: Context) : Function0<AndroidContentManager> {
    override fun invoke(): AndroidContentManager {
        return AndroidContentManager.getInstance(context)
    }
}
