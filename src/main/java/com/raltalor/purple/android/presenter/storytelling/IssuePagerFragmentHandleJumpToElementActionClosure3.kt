/*
 * Builds, only when invoked, a log message for an unknown jump target. The shared page reference
 * is read at call time, so later updates to it show up.
 */
package com.raltalor.purple.android.presenter.storytelling

import java.util.concurrent.atomic.AtomicReference

internal class IssuePagerFragmentHandleJumpToElementActionClosure3(
    private val page: AtomicReference<String?>
) : () -> Any {
    override fun invoke(): Any = "Unknown page for jump to element url: ${page.get()}"
}
