/*
 * Room row for one publication in catalog_publications, keyed by id, holding its type,
 * table-of-contents settings exposed to Java as isTocPageLabelsEnabled, and a free-form string
 * property map.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType

@Entity(tableName = "catalog_publications")
data class CatalogPublicationEntity(
    @PrimaryKey val id: String,
    val name: String,
    val type: PublicationType,
    @get:JvmName("isTocPageLabelsEnabled")
    val tocPageLabelsEnabled: Boolean,
    val tocStyle: CatalogPublicationTocStyle,
    val properties: Map<String, String>
) {
    companion object
}
