package com.raltalor.purple.android.catalog

/**
 * Incremental and full data sync
 */
interface CatalogSync {

    /**
     * Start incremental or full data sync
     *
     * @param[fullSync] `true` to request a full sync
     */
    suspend fun sync(fullSync: Boolean)
}
