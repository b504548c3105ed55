/*
 * Completes a worker's SettableFuture with fixed results and exposes a prefixed log tag.
 */
package app.work

import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker

/**
 * Tag for logging.
 */
private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

val tag: String
    get() = TAG

/**
 * Completes the future with a failure result. It returns true only when this call set the value,
 * and false if the future was already complete.
 */
fun isNotRoamingMet(future: SettableFuture<ListenableWorker.Result>): Boolean = future.checkNotRoaming()

/**
 * Completes the future with a retry result, with the same true or false return as above.
 */
fun isBatteryNotLowMet(future: SettableFuture<ListenableWorker.Result>): Boolean = future.checkBatteryNotLow()

private fun SettableFuture<ListenableWorker.Result>.checkNotRoaming(): Boolean {
    return set(ListenableWorker.Result.failure())
}

private fun SettableFuture<ListenableWorker.Result>.checkBatteryNotLow(): Boolean {
    return set(ListenableWorker.Result.retry())
}
