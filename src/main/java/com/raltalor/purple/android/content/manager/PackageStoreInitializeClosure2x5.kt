/*
 * Lazy log message reporting that PackageStore's migration step is done.
 */
package com.raltalor.purple.android.content.manager

internal object PackageStoreInitializeClosure2x5 : () -> Any {
    override fun invoke(): Any = "initialize PackageStore: migration done"
}
