/*
 * Bundles a value with a Mutex; the class itself never locks it.
 */
package util

import kotlinx.coroutines.sync.Mutex

class GuardedValue<T>(
    val mutex: Mutex,
    val state: T
)
