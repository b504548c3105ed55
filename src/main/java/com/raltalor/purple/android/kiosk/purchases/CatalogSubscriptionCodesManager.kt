/*
 * Keeps the kiosk's subscription codes as one JSON set in the preference store and checks new
 * codes with the catalog repository before storing them. Adding and removing both normalize their
 * input, then read, change and rewrite the stored set while holding the mutex. Each then updates
 * the tracking flag for whether any code remains, tracks one event per changed code and emits a
 * change notice on the shared flow. Reads take no lock and return an empty set when nothing usable
 * is stored. Both changing calls wrap their work in a Result, so exceptions, such as those from
 * the remote check, come back as failures.
 */
package com.raltalor.purple.android.kiosk.purchases

import com.github.michaelbull.result.get as getOrNull
import com.github.michaelbull.result.runCatching as resultOf
import mu.KLogging
import app.analytics.events.SubscriptionCodeActivatedEvent
import app.analytics.events.SubscriptionCodeDeactivatedEvent
import app.preferences.PreferenceStore
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.tracking.TrackingManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import json.JsonAdapters
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(ExperimentalStdlibApi::class)
class CatalogSubscriptionCodesManager(
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val persistentDataService: PreferenceStore,
    private val trackingManager: TrackingManager
) : SubscriptionCodeManager {

    companion object : KLogging()

    /**
     * Built on first use with the project's JsonAdapters registered; the adapter below reads and
     * writes the whole set as one JSON value.
     */
    private val serializer by lazy {
        Moshi.Builder()
            .add(JsonAdapters())
            .build()
    }

    private val adapter by lazy {
        serializer.adapter<Set<SubscriptionCode>>()
    }

    /**
     * Has no replay or buffer, so a notice emitted while nobody collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<SubscriptionCodeManager.SubscriptionCodesChanged>()

    // this mutex is used to synchronize read+write access to the list in local data store
    private val mutex = Mutex()

    /**
     * Replaces the whole stored set, so callers hold the mutex to keep concurrent changes from
     * overwriting each other.
     */
    private fun saveSubscriptionCodes(subscriptionCode: Set<SubscriptionCode>) {
        val codes = adapter.toJson(subscriptionCode)
        persistentDataService.putString("kiosk_subscription_codes_sorted", codes)
    }

    override suspend fun addSubscriptionCodes(subscriptionCodes: Set<String>) = resultOf {
        // For example " ab12 " becomes "AB12"; the fixed locale keeps the case mapping the same on
        // every device.
        val normalizedCodes = subscriptionCodes
            .asSequence()
            .map { it.trim().take(255).uppercase(Locale.ENGLISH) }
            .toSet()
        // Read outside the lock; it only decides which codes need the remote check.
        val currentStoredCodes = getSubscriptionCodes().toMutableSet()
        val currentStoredCodesIds = currentStoredCodes.map { it.code }
        // Empty input also takes this path, with no network call. Note that the raw, not the
        // normalized, input is reported.
        if (currentStoredCodesIds.containsAll(normalizedCodes)) {
            SubscriptionCodeManager.AddSubscriptionCodesResult(duplicateCodes = subscriptionCodes)
        } else {
            // Only codes not yet stored are sent for checking: stored {A}, input {A, B} sends {B}.
            val unvalidatedCodes = normalizedCodes - currentStoredCodesIds
            val checkedCodes = graphQLCatalogRepository.checkSubscriptionCodes(unvalidatedCodes)
            val validCodes = checkedCodes.codes.filter { it.valid }.map { it.code }.toSet()
            val invalidCodes = checkedCodes.codes.filter { !it.valid }.map { it.code }.toSet()
            val addedCodes = mutex.withLock {
                // Read again under the lock because another call may have changed the store while
                // the remote check ran, so a code stored meanwhile is neither added twice nor
                // reported as added.
                val currentStoredCodes = getSubscriptionCodes().toMutableSet()
                val addedCodes = mutableSetOf<String>()
                validCodes.forEach { validCode ->
                    if (currentStoredCodes.none { it.code == validCode }) {
                        currentStoredCodes.add(SubscriptionCode(validCode))
                        addedCodes.add(validCode)
                    }
                }
                if (addedCodes.isNotEmpty()) {
                    trackingManager.setBooleanParameter("HAS_ACTIVE_SUBSCRIPTION_CODE", currentStoredCodes.isNotEmpty())
                    saveSubscriptionCodes(currentStoredCodes)
                }
                addedCodes
            }
            // Tracked after the lock is released, one event per newly stored code.
            addedCodes.forEach {
                trackingManager.trackAction(SubscriptionCodeActivatedEvent(it))
            }
            // Emitted even when nothing was added.
            events.emit(SubscriptionCodeManager.SubscriptionCodesChanged)
            SubscriptionCodeManager.AddSubscriptionCodesResult(
                addedCodes = addedCodes,
                invalidCodes = invalidCodes + currentStoredCodesIds.intersect(unvalidatedCodes)
            )
        }
    }

    /**
     * Null, blank or unparsable stored text, or a null parse result, all give an empty set.
     */
    override fun getSubscriptionCodes(): Set<SubscriptionCode> {
        return persistentDataService.getString("kiosk_subscription_codes_sorted", null)
            ?.takeIf { it.isNotBlank() }
            ?.let { resultOf { adapter.fromJson(it) }.getOrNull() }
            ?: emptySet()
    }

    override suspend fun removeSubscriptionCodes(subscriptionCodes: Set<String>) = resultOf {
        val normalizedCodes = subscriptionCodes
            .asSequence()
            .map { it.trim().take(255).uppercase(Locale.ENGLISH) }
            .toSet()
        val unknownCodes = mutableSetOf<String>()
        val removedCodes = mutableSetOf<String>()
        mutex.withLock {
            val currentStoredCodes = getSubscriptionCodes().toMutableSet()
            // Each normalized code is either removed or reported unknown: stored {A, B}, input {"
            // a ", "c"} gives removed {A}, unknown {C}.
            normalizedCodes.forEach { normalizedCode ->
                val toDeleteCode = currentStoredCodes.firstOrNull { it.code == normalizedCode }
                if (toDeleteCode != null) {
                    currentStoredCodes.remove(toDeleteCode)
                    removedCodes.add(normalizedCode)
                } else {
                    unknownCodes.add(normalizedCode)
                }
            }
            // The store is rewritten only when something was removed, and the flag becomes false
            // once the last code is gone.
            if (removedCodes.isNotEmpty()) {
                trackingManager.setBooleanParameter("HAS_ACTIVE_SUBSCRIPTION_CODE", currentStoredCodes.isNotEmpty())
                saveSubscriptionCodes(currentStoredCodes)
            }
        }
        removedCodes.forEach {
            trackingManager.trackAction(SubscriptionCodeDeactivatedEvent(it))
        }
        // Emitted even when nothing was removed.
        events.emit(SubscriptionCodeManager.SubscriptionCodesChanged)
        SubscriptionCodeManager.RemoveSubscriptionCodesResult(removedCodes, unknownCodes)
    }

    /**
     * Callers get a read-only view and cannot emit on it.
     */
    override fun events(): SharedFlow<SubscriptionCodeManager.SubscriptionCodesChanged> {
        return events.asSharedFlow()
    }

}
