/*
 * Builds the message only when invoked. It names the package id and the issue state, for example
 * "Filling issue state cache, <id> -> <state>".
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.content.manager.database.ContentPackage
import app.di.IssueState

internal class PurpleIssueContentManagerOnCreateClosure1x2(
    private val contentPackage: ContentPackage,
    private val issueState: IssueState
) : () -> Any {

    override fun invoke(): Any {
        return "Filling issue state cache, " + contentPackage.id + " -> " + issueState
    }
}
