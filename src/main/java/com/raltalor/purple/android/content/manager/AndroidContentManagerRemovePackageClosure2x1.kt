/*
 * A single shared instance supplies a fixed log message for a failed cache-directory deletion.
 */
package com.raltalor.purple.android.content.manager

internal object AndroidContentManagerRemovePackageClosure2x1 : () -> Any {
    override fun invoke(): Any {
        return "Could not delete cache directory"
    }
}
