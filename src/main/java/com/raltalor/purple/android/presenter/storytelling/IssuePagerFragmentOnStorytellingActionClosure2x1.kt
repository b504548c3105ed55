/*
 * Builds, only when invoked, a log message for an open event whose action was not handled.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction

internal class IssuePagerFragmentOnStorytellingActionClosure2x1(
    private val action: StorytellingAction
) : () -> Any {
    override fun invoke(): Any = "OpenEvent was not handled: $action"
}
