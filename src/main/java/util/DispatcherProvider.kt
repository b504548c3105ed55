/*
 * Abstracts where coroutines run: four fixed dispatchers plus factories for dedicated
 * single-thread and fixed-size pool dispatchers.
 */
package util

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    fun newSingleThreadDispatcher(name: String): CoroutineDispatcher
    fun newFixedThreadPoolDispatcher(name: String, size: Int): CoroutineDispatcher
}
