package com.raltalor.purple.android.kiosk.purchases

import com.github.michaelbull.result.Result as Result2
import kotlinx.coroutines.flow.SharedFlow

/**
 * This interface defines available operations for manipulation of subscription codes.
 */
interface SubscriptionCodeManager {

    /**
     * A set of currently redeemed subscription codes.
     */
    fun getSubscriptionCodes(): Set<SubscriptionCode>

    /**
     * This event will be emitted whenever a subscription code has been added or removed.
     */
    fun events(): SharedFlow<SubscriptionCodesChanged>

    /**
     * Attempts to add the given [subscriptionCodes] to the known codes. On success an instance of
     * [AddSubscriptionCodesResult] is returned, which also lists the invalid or duplicate codes.
     * In case of an unexpected error, a failure is returned.
     */
    suspend fun addSubscriptionCodes(subscriptionCodes: Set<String>): Result2<AddSubscriptionCodesResult, Throwable>

    /**
     * Attempts to remove the given [subscriptionCodes] from the known codes. On success an instance of
     * [RemoveSubscriptionCodesResult] is returned, which also lists the unknown codes.
     * In case of an unexpected error, a failure is returned.
     */
    suspend fun removeSubscriptionCodes(subscriptionCodes: Set<String>): Result2<RemoveSubscriptionCodesResult, Throwable>

    /**
     * The [SubscriptionCodesChanged] object is emitted by [events] whenever a new subscription
     * code has been added or removed.
     */
    object SubscriptionCodesChanged {
        // SubscriptionCodesChanged carries no payload and does not say whether codes were added or
        // removed. A collector that needs the current set must call getSubscriptionCodes() again
        // after each emission. This toString gives logs a fixed name instead of the default class
        // name with identity hash.
        override fun toString(): String = "SubscriptionCodesChanged"
    }

    /**
     * The [AddSubscriptionCodesResult] object is returned when users try to add new subscription codes
     *
     * @param addedCodes The codes that were added
     * @param invalidCodes The codes that were invalid
     * @param duplicateCodes The codes that where already added
     */
    data class AddSubscriptionCodesResult(val addedCodes: Set<String> = emptySet(),
                                          val invalidCodes: Set<String> = emptySet(),
                                          val duplicateCodes: Set<String> = emptySet())

    /**
     * The [RemoveSubscriptionCodesResult] object is returned when users try to remove
     * subscription codes
     *
     * @param removedCodes The codes that were removed
     * @param unknownCodes The codes that were unknown
     */
    data class RemoveSubscriptionCodesResult(val removedCodes: Set<String>,
                                             val unknownCodes: Set<String>)
}
