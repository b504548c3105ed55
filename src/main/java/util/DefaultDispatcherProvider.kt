/*
 * Supplies coroutine dispatchers: the four standard ones come from kotlinx Dispatchers unless the
 * constructor is given others. The two factory methods wrap new Java executors that use named
 * thread factories.
 */
package util

import threading.NamedThreadFactory
import threading.PooledThreadFactory

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

class DefaultDispatcherProvider(
    override val main: CoroutineDispatcher = Dispatchers.Main,
    override val mainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate,
    override val default: CoroutineDispatcher = Dispatchers.Default,
    override val io: CoroutineDispatcher = Dispatchers.IO
) : DispatcherProvider {

    /**
     * Each call builds a separate executor; nothing here caches or shuts it down.
     */
    override fun newSingleThreadDispatcher(name: String): CoroutineDispatcher {
        val threadFactory = NamedThreadFactory(name)
        return Executors.newSingleThreadExecutor(threadFactory).asCoroutineDispatcher()
    }

    /**
     * size goes straight to newFixedThreadPool, which throws IllegalArgumentException when it is
     * zero or less.
     */
    override fun newFixedThreadPoolDispatcher(name: String, size: Int): CoroutineDispatcher {
        val threadFactory = PooledThreadFactory(name)
        return Executors.newFixedThreadPool(size, threadFactory).asCoroutineDispatcher()
    }
}
