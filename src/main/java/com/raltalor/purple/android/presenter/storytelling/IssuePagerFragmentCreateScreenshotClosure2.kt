/*
 * Supplies, only when invoked, the fixed log message for a screenshot attempted with no view.
 */
package com.raltalor.purple.android.presenter.storytelling

internal object IssuePagerFragmentCreateScreenshotClosure2 : () -> Any {
    override fun invoke(): Any = "Could not create screenshot, no view available"
}
