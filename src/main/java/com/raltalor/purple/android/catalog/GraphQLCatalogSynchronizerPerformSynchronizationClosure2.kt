/*
 * Supplies the lazily built log message announcing the start of a catalog synchronization.
 */
package com.raltalor.purple.android.catalog

internal object GraphQLCatalogSynchronizerPerformSynchronizationClosure2 : () -> String {
    override fun invoke(): String {
        return "Starting synchronization of Catalog"
    }
}
