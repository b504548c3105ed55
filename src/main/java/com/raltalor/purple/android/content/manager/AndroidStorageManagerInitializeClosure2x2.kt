/*
 * Returns the fixed message text that marks the end of initialization.
 */
package com.raltalor.purple.android.content.manager

internal object AndroidStorageManagerInitializeClosure2x2 : () -> String {

    override fun invoke(): String {
        return "initialize AndroidStorageManager done"
    }
}
