/*
 * Returns a fixed message about filling the issue state cache.
 */
package com.raltalor.purple.android.kiosk

internal object PurpleIssueContentManagerOnCreateClosure1x1 : () -> Any {

    override fun invoke(): Any {
        return "Filling issue state cache"
    }
}
