package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.ContentPackage
import app.catalog.model.Issue

/**
 * Wrapper class for [ContentPackage] and [Issue] information
 */
data class IssueContentPackage(
    val issue: Issue,
    val contentPackage: ContentPackage
)
