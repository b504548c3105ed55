/*
 * Returns the fixed message text that marks the start of initialization.
 */
package com.raltalor.purple.android.content.manager

internal object AndroidStorageManagerInitializeClosure2x1 : () -> String {

    override fun invoke(): String {
        return "initialize AndroidStorageManager"
    }
}
