/*
 * Creates a fresh summary-notification builder for grouped downloads on each invoke, with its
 * title taken from a string resource.
 */
package com.raltalor.purple.android.content.manager.downloads

import android.content.Context

import androidx.core.app.NotificationCompat

import com.raltalor.purple.android.content.manager.GooglePurchaseReceiptFactory
import com.raltalor.purple.android.content.manager.ResourceIds

internal class DownloadWorkerGroupNotificationBuilderClosure2(private val context: Context) : Function0<NotificationCompat.Builder> {
    /**
     * The channel id is a literal, so a matching channel must already exist on Android 8+.
     * setShowWhen(false) hides the timestamp.
     */
    override fun invoke(): NotificationCompat.Builder = NotificationCompat.Builder(context, "CHANNEL_ID_DOWNLOADS")
        .setSmallIcon(GooglePurchaseReceiptFactory.ic_download)
        .setContentTitle(context.getString(ResourceIds.cd_download_collection))
        .setGroupSummary(true)
        .setShowWhen(false)
}
