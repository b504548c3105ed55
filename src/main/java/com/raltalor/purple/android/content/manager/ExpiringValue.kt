/*
 * Holds one factory-made value, loaded in the constructor and loaded again by get once more than
 * the timeout has passed since the last load.
 */
package com.raltalor.purple.android.content.manager

import java.util.concurrent.TimeUnit

/**
 * Provides values which will expire at defined intervals.
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class ExpiringValue<T>(
    private val timeoutAmount: Long,
    private val timeoutUnit: TimeUnit,
    private val factory: () -> T
) {
    private var lastLoadTime: Long = 0

    private var value: T

    init {
        value = load()
    }

    private fun load(): T = factory().also {
        lastLoadTime = System.currentTimeMillis()
        value = it
    }

    /**
     * Locked, so concurrent callers after expiry make one factory call; an age exactly equal to
     * the timeout still returns the cached value.
     */
    @Synchronized
    fun get(): T = if (System.currentTimeMillis() - lastLoadTime > timeoutUnit.toMillis(timeoutAmount)) {
        load()
    } else {
        value
    }

}
