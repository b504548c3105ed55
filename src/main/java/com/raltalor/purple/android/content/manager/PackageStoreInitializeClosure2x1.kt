/*
 * Lazy log message marking the start of PackageStore initialization.
 */
package com.raltalor.purple.android.content.manager

internal object PackageStoreInitializeClosure2x1 : () -> Any {
    override fun invoke(): Any = "initialize PackageStore"
}
