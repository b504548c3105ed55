/*
 * Small coroutine helpers: awaiting a block run as a child, batching a flow into timed lists, and
 * building or naming scopes. The batcher runs a ticker coroutine and a collector coroutine that
 * share one mutex-guarded buffer, which is emitted and replaced on each tick.
 */
package com.raltalor.purple.android.commons.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * As an async child of this scope, a failing block also cancels the scope's job.
 */
suspend inline fun <T> CoroutineScope.asyncAndAwait(
    noinline block: suspend CoroutineScope.() -> T
): T {
    return async {
        block()
    }.await()
}

/**
 * Gathers the elements of this flow into lists that are emitted every [interval] milliseconds.
 */
@ExperimentalCoroutinesApi
fun <T> Flow<T>.timedChunk(interval: Long): Flow<List<T>> =
    channelFlow {
        val tickerChannel = ticker(
            delayMillis = interval,
            mode = TickerMode.FIXED_PERIOD
        )
        val bufferMutex = Mutex()
        var buffer = mutableListOf<T>()
        val job2 = async {
            tickerChannel.receiveAsFlow().collect {
                bufferMutex.withLock {
                    this@channelFlow.send(buffer)
                    // Replaced rather than cleared, so the list already sent never changes; ticks
                    // with no new elements send empty lists.
                    buffer = mutableListOf()
                }
            }
        }
        val job = async {
            collect { element ->
                bufferMutex.withLock {
                    buffer.add(element)
                }
            }
            // Stopping the ticker first means no tick races the final unlocked flush.
            job2.cancelAndJoin()
            if (buffer.isNotEmpty()) {
                this@channelFlow.send(buffer)
            }
            this@channelFlow.close()
        }
        // Downstream cancellation stops both the collector and the ticker coroutine.
        awaitClose {
            job.cancel()
            job2.cancel()
        }
    }

fun Job.scopeWithDispatcher(
    dispatcher: CoroutineDispatcher
) = CoroutineScope(this + dispatcher)

fun CoroutineScope.withName(name: String) = this + CoroutineName(name)
