/*
 * Builds, only when invoked, a log message for a page id that could not be found.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class IssuePagerFragmentJumpToPageClosure(
    private val pageId: String
) : () -> Any {
    override fun invoke(): Any = "Cannot jump to page: page with id $pageId not found"
}
