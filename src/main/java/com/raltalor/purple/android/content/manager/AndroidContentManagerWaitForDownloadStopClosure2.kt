/*
 * A predicate that returns true once downloading is false, by inverting the flag.
 */
package com.raltalor.purple.android.content.manager

internal class AndroidContentManagerWaitForDownloadStopClosure2 : suspend (Boolean) -> Boolean {

    override suspend fun invoke(downloading: Boolean): Boolean {
        return !downloading
    }
}
