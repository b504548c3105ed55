/*
 * Builds, only when invoked, an unknown-issue message that includes the package's own string form.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class PurpleIssueContentManagerOnCreateClosure1x3(private val contentPackage: ContentPackage) : () -> Any {

    override fun invoke(): Any {
        return "Unknown issue: " + contentPackage
    }
}
