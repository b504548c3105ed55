/*
 * Declares bundle lookups, a per-bundle change stream and deletion.
 */
package app.catalog.db

import app.database.dao.Persistable
import kotlinx.coroutines.flow.Flow

abstract class ContentDao : Persistable<CatalogBundleEntity> {

    abstract suspend fun getAll(): List<DatabaseCatalogBundle>

    /**
     * Null when no bundle has that id.
     */
    abstract suspend fun findById(id: String): DatabaseCatalogBundle?

    abstract fun observeByBundleId(bundleId: String): Flow<DatabaseCatalogBundle>

    abstract suspend fun deleteById(id: String)
}
