/*
 * Builds, only when invoked, a log message for a failed screenshot that names the requested width
 * and height.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class IssuePagerFragmentCreateScreenshotClosure(
    private val width: Int,
    private val height: Int
) : () -> Any {
    override fun invoke(): Any = "Could not create screenshot, width: $width height: $height"
}
