/*
 * Fixed-capacity LIFO object pool: release pushes an instance onto an array stack and acquire pops
 * the one released most recently, returning null when the pool is empty. Slots from 0 until size
 * hold pooled objects, and the slots above them stay null.
 */
package pool

import androidx.core.util.Pools.Pool

open class SimpleObjectPool<T : Any>(maxPoolSize: Int) : Pool<T> {
    init {
        // Rejecting a size of zero or less throws IllegalArgumentException, since such a pool
        // could never hold anything.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val elements: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size: Int = 0

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (elements[i] === instance) {
                return true
            }
        }
        return false
    }
    override fun release(instance: T): Boolean {
        // This identity scan costs O(size) on each release, and releasing the same instance twice
        // throws IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        return if (size < elements.size) {
            elements[size] = instance
            size++
            true
        } else {
            // The pool is full, so the instance is not stored and the caller keeps it.
            false
        }
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = elements[lastPooledIndex] as T
            // Clearing the slot stops the pool from keeping a reference to an object that the
            // caller now owns.
            elements[lastPooledIndex] = null
            size--
            instance
        } else {
            null
        }
    }
}
