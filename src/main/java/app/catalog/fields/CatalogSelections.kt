/*
 * Builds a fixed Apollo selection tree for a paginated catalog-contents query: a pageInfo block
 * and a list of edges, where each edge's node is returned under the alias "content" and is read as
 * an Issue, a Post or a Bundle. Small lists for properties, publication and purchase data feed the
 * per-type lists. Those feed the node list, which feeds pageSelections, the only public member.
 * Kotlin runs the object's property initializers from top to bottom, and each list reads lists
 * declared above it, so a new list must go below every list it uses.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.graphql.BundleType
import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.graphql.BooleanType
import app.catalog.graphql.BundleSummaryType
import app.catalog.graphql.BundledContentType
import app.catalog.graphql.CatalogContentsConnectionEdgeType
import app.catalog.graphql.ContentPurchaseDataType
import com.raltalor.purple.android.catalog.graphql.ContentType
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.LongType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PostType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.PublicationType2
import app.catalog.graphql.StringType

/**
 * Each polymorphic level selects "__typename" next to fragments keyed by a type condition, so
 * Apollo can tell which fragment applies to a given response object. Types wrapped in notNull()
 * must always be present in the response, while alias, externalId, productId, previewContentLength
 * and bundleId may be null. The property, publication and purchase lists are identical copies for
 * each context, so a schema change must be made in every copy. A Post inside a Bundle selects
 * bundleId but not bundles. Each Bundle entry's content is read only through a Post fragment.
 */
object CatalogSelections {
    /**
     * PageInfo fields for pagination
     */
    private val pageInfoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "PageInfo",
            listOf("PageInfo")
        ).selections(PageInfoFields.fields)
            .build(),
    )

    /**
     * Compiled fields for Property (when used within Issue)
     */
    private val propertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Property",
            listOf("Property")
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * Compiled fields for Publication (when used within Issue)
     */
    private val publicationFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Publication",
            listOf("Publication"),
        )
            .selections(PublicationSelections.selections)
            .build(),
    )

    /**
     * Compiled fields for the purchase data (when used within Issue)
     */
    private val purchaseOptionFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "purchased",
            BooleanType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "purchasedBy",
            PurchaseOption.type.notNull().list().notNull()
        ).build(),
    )

    /**
     * Compiled fields for Issue
     */
    private val issueFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Issue",
            listOf("Issue")
        ).selections(ContentSizeSelections.sizeFields)
            .build(),
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("version", IntType.type.notNull()).build(),
        CompiledField.Builder("name", StringType.type.notNull()).build(),
        CompiledField.Builder("alias", StringType.type).build(),
        CompiledField.Builder("externalId", StringType.type).build(),
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledField.Builder("publicationDate", DateTimeType.dateTime.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("productId", StringType.type).build(),
        CompiledField.Builder(
            "properties",
            PropertyType.type.notNull().list().notNull()
        )
            .selections(propertyFields)
            .build(),
        CompiledField.Builder("publication", PublicationType2.type.notNull())
            .selections(publicationFields)
            .build(),
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull())
            .selections(purchaseOptionFields)
            .build(),
        CompiledFragment.Builder(
            "Issue",
            listOf("Issue")
        ).selections(ResourceListSelections.resourceListFields)
            .build(),
    )

    /**
     * Fragment fields for Property (when used within Post)
     */
    private val propertyFragmentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Property",
            listOf("Property")
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * Fragment fields for Publication (when used within Post)
     */
    private val publicationFragmentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Publication",
            listOf("Publication"),
        )
            .selections(PublicationSelections.selections)
            .build(),
    )

    /**
     * Fragment fields for the purchase data (when used within Post)
     */
    private val purchaseOptionFragmentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "purchased",
            BooleanType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "purchasedBy",
            PurchaseOption.type.notNull().list().notNull()
        ).build(),
    )

    /**
     * Fields for BundleSummary.
     */
    private val bundleFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "id",
            IdType.type.notNull()
        ).build(),
        CompiledField.Builder("bundleType", BundleType.type.notNull()).build(),
    )

    /**
     * Fields for Post (full)
     */
    private val postFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("version", IntType.type.notNull()).build(),
        CompiledField.Builder("name", StringType.type.notNull()).build(),
        CompiledField.Builder("alias", StringType.type).build(),
        CompiledField.Builder("externalId", StringType.type).build(),
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledField.Builder("publicationDate", DateTimeType.dateTime.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("productId", StringType.type).build(),
        CompiledField.Builder(
            "properties",
            PropertyType.type.notNull().list().notNull()
        )
            .selections(propertyFragmentFields)
            .build(),
        CompiledField.Builder("publication", PublicationType2.type.notNull())
            .selections(publicationFragmentFields)
            .build(),
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull())
            .selections(purchaseOptionFragmentFields)
            .build(),
        CompiledFragment.Builder(
            "Post",
            listOf("Post")
        ).selections(ResourcesSelections.selections).build(),
        CompiledField.Builder("bundles", BundleSummaryType.type.notNull().list().notNull())
            .selections(bundleFields)
            .build(),
    )

    /**
     * Fields for Property within a Bundle
     */
    private val pageContentPropertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Property",
            listOf("Property")
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * Fields for Publication within a Bundle
     */
    private val pageContentPublicationFields: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Publication",
                listOf("Publication"),
            )
                .selections(PublicationSelections.selections)
                .build(),
        )

    /**
     * Fields for the purchase data within a Bundle
     */
    private val pageContentPurchaseOptionFields: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                "purchased",
                BooleanType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "purchasedBy",
                PurchaseOption.type.notNull().list().notNull()
            ).build(),
        )

    /**
     * Fields for Property within a Post inside a Bundle
     */
    private val postFragmentPropertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Property",
            listOf("Property")
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * Fields for Publication within a Post inside a Bundle
     */
    private val postFragmentPublicationFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Publication",
            listOf("Publication"),
        )
            .selections(PublicationSelections.selections)
            .build(),
    )

    /**
     * Fields for the purchase data within a Post inside a Bundle
     */
    private val postFragmentPurchaseOptionFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "purchased",
            BooleanType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "purchasedBy",
            PurchaseOption.type.notNull().list().notNull()
        ).build(),
    )

    /**
     * Fields for Post within Bundle
     */
    private val postFragmentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("bundleId", IdType.type).build(),
        CompiledField.Builder("version", IntType.type.notNull()).build(),
        CompiledField.Builder("name", StringType.type.notNull()).build(),
        CompiledField.Builder("alias", StringType.type).build(),
        CompiledField.Builder("externalId", StringType.type).build(),
        CompiledField.Builder("publicationDate", DateTimeType.dateTime.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("productId", StringType.type).build(),
        CompiledField.Builder(
            "properties",
            PropertyType.type.notNull().list().notNull()
        )
            .selections(postFragmentPropertyFields)
            .build(),
        CompiledField.Builder("publication", PublicationType2.type.notNull())
            .selections(postFragmentPublicationFields)
            .build(),
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull())
            .selections(postFragmentPurchaseOptionFields)
            .build(),
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledFragment.Builder(
            "Post",
            listOf("Post")
        ).selections(ResourcesSelections.selections).build(),
    )

    /**
     * Fields for the content of a Bundle entry
     */
    private val bundledPostFields: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Post",
                listOf("Post")
            ).selections(postFragmentFields).build(),
        )

    /**
     * Fields for an entry of a Bundle's contents
     */
    private val pageContentResourceListFields: List<CompiledSelection> =
        listOf(
            CompiledField.Builder(
                "content",
                PostType.type.notNull()
            ).selections(bundledPostFields)
                .build(),
        )

    /**
     * Fields for Bundle
     */
    private val pageContentContentFields: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("id", IdType.type.notNull()).build(),
            CompiledField.Builder("version", IntType.type.notNull()).build(),
            CompiledField.Builder("name", StringType.type.notNull()).build(),
            CompiledField.Builder("alias", StringType.type).build(),
            CompiledField.Builder("externalId", StringType.type).build(),
            CompiledField.Builder(
                "publicationDate",
                DateTimeType.dateTime.notNull()
            ).build(),
            CompiledField.Builder("access", Access.type.notNull()).build(),
            CompiledField.Builder("productId", StringType.type).build(),
            CompiledField.Builder(
                "properties",
                PropertyType.type.notNull().list().notNull()
            )
                .selections(pageContentPropertyFields)
                .build(),
            CompiledField.Builder("publication", PublicationType2.type.notNull())
                .selections(pageContentPublicationFields)
                .build(),
            CompiledField.Builder(
                "purchaseData",
                ContentPurchaseDataType.type.notNull()
            )
                .selections(pageContentPurchaseOptionFields)
                .build(),
            CompiledField.Builder(
                "contents",
                ContentType.type.notNull().list().notNull()
            )
                .selections(pageContentResourceListFields)
                .build(),
        )

    /**
     * Fields for BundledContent node within CatalogContentsConnection
     */
    private val bundledContentNodeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "__typename",
            StringType.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            "Issue",
            listOf("Issue")
        ).selections(issueFields).build(),
        CompiledFragment.Builder(
            "Post",
            listOf("Post")
        ).selections(postFields).build(),
        CompiledFragment.Builder(
            "Bundle",
            listOf("Bundle")
        ).selections(pageContentContentFields).build(),
    )

    /**
     * Fields for CatalogContentsConnection at root level
     */
    val pageSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "pageInfo",
            PageInfoType.type.notNull()
        ).selections(pageInfoFields).build(),
        CompiledField.Builder(
            "edges",
            CatalogContentsConnectionEdgeType.type.notNull().list().notNull()
        )
            .selections(
                listOf(
                    CompiledField.Builder(
                        "node",
                        BundledContentType.type.notNull()
                    )
                        .alias("content")
                        .selections(bundledContentNodeFields)
                        .build(),
                )
            )
            .build(),
    )
}
