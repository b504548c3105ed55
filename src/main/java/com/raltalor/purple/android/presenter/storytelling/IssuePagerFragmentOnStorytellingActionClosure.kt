/*
 * Builds, only when invoked, a log message describing a storytelling action through the action's
 * own string form.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction

internal class IssuePagerFragmentOnStorytellingActionClosure(
    private val action: StorytellingAction
) : () -> Any {
    override fun invoke(): Any = "onStorytellingAction[action=$action]"
}
