/*
 * Lazy log message reporting that PackageStore initialization is done.
 */
package com.raltalor.purple.android.content.manager

internal object PackageStoreInitializeClosure2x6 : () -> Any {
    override fun invoke(): Any = "initialize PackageStore: done"
}
