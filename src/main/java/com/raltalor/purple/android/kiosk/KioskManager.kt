/*
 * Declares the kiosk operations: a startup hook, deleting a possibly null issue, and resetting.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue

interface KioskManager {
    fun onCreate()

    suspend fun deleteIssue(issue: Issue?, silent: Boolean = false)

    suspend fun reset()
}
