/*
 * Builds, only when invoked, a log message naming the URI of a jump-to-element action.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.net.Uri

internal class IssuePagerFragmentHandleJumpToElementActionClosure(
    private val uri: Uri
) : () -> Any {
    override fun invoke(): Any = "jump to element url: $uri"
}
