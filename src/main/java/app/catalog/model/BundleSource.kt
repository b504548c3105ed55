package app.catalog.model

/**
 * The publication a content belongs to.
 */
interface BundleSource {
    val id: String
    val name: String
    val properties: Map<String, String>
}
