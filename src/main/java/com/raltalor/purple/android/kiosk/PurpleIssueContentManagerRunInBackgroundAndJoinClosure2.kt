/*
 * Works like the await adapter but for a Unit block: invoke runs the block with the given scope as
 * receiver and returns nothing.
 */
package com.raltalor.purple.android.kiosk

import kotlinx.coroutines.CoroutineScope

internal class PurpleIssueContentManagerRunInBackgroundAndJoinClosure2(private val block: suspend CoroutineScope.() -> Unit) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
