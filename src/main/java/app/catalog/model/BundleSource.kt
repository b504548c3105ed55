package app.catalog.model

/**
 * The publication a content belongs to.
 */
interface BundleSource {
    val id: String
    val name: String
    val properties: Map<String, String>

    /** The parameters added to the tracking events of this publication's contents. */
    val trackingParameters: Map<String, String>
        get() = properties
}
