package com.raltalor.purple.android.kiosk

import content.Issue

interface KioskManager {
    fun onCreate()

    suspend fun deleteIssue(issue: Issue, silent: Boolean = false)

    suspend fun reset()
}
