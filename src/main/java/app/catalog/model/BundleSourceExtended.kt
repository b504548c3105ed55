package app.catalog.model

/**
 * An [Issue] with the files it is made of: the assets and the content bundles (packages) to download.
 */
interface BundleSourceExtended : Issue {
    val contents: List<ContentItem>

    val contentList: List<ContentLink>
        get() = emptyList()

    val subItems: List<ContentLink>
        get() = contentList

    val isShareIconHidden: Boolean
        get() = false

    val isArchived: Boolean
        get() = false

    fun isUnavailable(): Boolean = false

    fun isOpenableWhenUnavailable(): Boolean = false
}
