/*
 * Adapts a suspend block with a scope receiver into a suspend function that takes the scope as an
 * argument and returns the block's result unchanged.
 */
package com.raltalor.purple.android.kiosk

import kotlinx.coroutines.CoroutineScope

internal class PurpleIssueContentManagerRunInBackgroundAndAwaitClosure2(private val block: suspend CoroutineScope.() -> Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = block(scope)
}
