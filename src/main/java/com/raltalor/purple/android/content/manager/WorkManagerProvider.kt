/*
 * Declares one method that hands callers an androidx WorkManager.
 */
package com.raltalor.purple.android.content.manager

import androidx.work.WorkManager

interface WorkManagerProvider {
    @Suppress("unused")
    fun getWorkManager(): WorkManager
}
