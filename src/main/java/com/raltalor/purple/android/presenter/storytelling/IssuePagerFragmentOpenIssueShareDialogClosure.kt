/*
 * Fixed log message used when no activity can handle an issue share.
 */
package com.raltalor.purple.android.presenter.storytelling

internal object IssuePagerFragmentOpenIssueShareDialogClosure : () -> Any {
    override fun invoke(): Any = "No activity to handle the share intent"
}
