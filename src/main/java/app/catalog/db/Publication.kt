/*
 * Holds a publication's identity, type, table-of-contents settings and properties, and can be used
 * wherever a BundleSource is expected.
 */
package app.catalog.db

import app.catalog.model.BundleSource
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType

data class Publication(
    override val id: String,
    override val name: String,
    val type: PublicationType,
    val tocPageLabelsEnabled: Boolean,
    val tocStyle: CatalogPublicationTocStyle,
    override val properties: Map<String, String>
) : BundleSource {
    /**
     * Overrides the generated form so the output starts with DatabaseCatalogPublication rather
     * than the class name.
     */
    override fun toString(): String =
        "DatabaseCatalogPublication(id=$id, name=$name, type=$type, tocPageLabelsEnabled=$tocPageLabelsEnabled, " +
                "tocStyle=$tocStyle, properties=$properties)"
}
