/*
 * Coroutine context element keyed by a ReentrantMutexContextKey, whose equality compares the
 * wrapped mutex.
 */
package util

import kotlin.coroutines.CoroutineContext

class ReentrantMutexContextElement(
    override val key: ReentrantMutexContextKey,
) : CoroutineContext.Element
