/*
 * Wraps the provider call as a suspend (CoroutineScope) -> ContentDatabase function value, for use
 * wherever such a lambda is expected.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the content database through the provider's suspending database accessor.
 */
internal class DefaultContentProviderPackageFileDaoClosure2x1(
    private val provider: DefaultContentProvider
) : suspend (CoroutineScope) -> ContentDatabase {

    /**
     * The scope is ignored, and each invocation calls the accessor again.
     */
    override suspend fun invoke(scope: CoroutineScope): ContentDatabase {
        return provider.contentDatabaseProvider()
    }
}
