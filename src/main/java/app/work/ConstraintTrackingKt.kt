package app.work

import androidx.work.Logger
import androidx.work.impl.utils.futures.a_2
import androidx.work.n_2

/**
 * Tag for logging.
 */
private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

val tag: String
    get() = TAG

fun isNotRoamingMet(future: a_2<n_2.a_2>): Boolean = future.checkNotRoaming()

fun isBatteryNotLowMet(future: a_2<n_2.a_2>): Boolean = future.checkBatteryNotLow()

private fun a_2<n_2.a_2>.checkNotRoaming(): Boolean {
    return p(n_2.a_2.a())
}

private fun a_2<n_2.a_2>.checkBatteryNotLow(): Boolean {
    return p(n_2.a_2.b())
}
