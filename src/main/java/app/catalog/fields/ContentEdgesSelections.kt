/*
 * Describes, as Apollo compiled selections, one page of a catalog contents connection: pageInfo
 * and a list of edges whose node is read under the key content. The private lists are built
 * bottom-up and nested through selections(), ending in the public pageFields. Each node selects
 * shared identity, version, access, purchase, publication and property fields. It then has Issue,
 * Post and Bundle fragments that add fields only when the node's __typename matches their type.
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
import app.catalog.graphql.ContentType2
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.LongType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.PublicationType2
import app.catalog.graphql.StringType

/**
 * Object properties are initialized top to bottom, so each list is declared above every list that
 * nests it; keep that order when moving or adding lists.
 */
object ContentEdgesSelections {
    private val pageInfoFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build()
    )

    private val bundleFields = listOf(
        CompiledField.Builder("purchased", BooleanType.type.notNull()).build(),
        CompiledField.Builder("purchasedBy", PurchaseOption.type.notNull().list().notNull()).build()
    )

    private val idFields = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build()
    )

    private val propertyFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertySelections.selections).build()
    )

    /**
     * Applies only to Issue nodes: previewContentLength is nullable, and the inner Issue fragment
     * adds the resources and previewResources lists from ResourceListSelections.
     */
    private val issueFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(ResourceListSelections.resourceListFields).build()
    )

    private val bundleIdFields = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("bundleType", BundleType.type.notNull()).build()
    )

    /**
     * For Post nodes each bundle summary is read as id and bundleType, and ResourcesSelections
     * (not ResourceSelections) supplies the fragment's fields.
     */
    private val postFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledField.Builder("bundles", BundleSummaryType.type.notNull().list().notNull()).selections(bundleIdFields).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(ResourcesSelections.selections).build()
    )

    private val itemIdFields = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build()
    )

    /**
     * Bundle nodes select only the ids of their contents, not the full content fields.
     */
    private val contentFields = listOf(
        CompiledField.Builder("contents", BundledContentType.type.notNull().list().notNull()).selections(itemIdFields).build()
    )

    /**
     * Fields before the fragments are read for every node, but a fragment's fields appear only on
     * nodes of its type, so an Issue node carries no bundles and a Post node no contentLength.
     */
    private val contentNodeFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("version", IntType.type.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("purchaseData", ContentPurchaseDataType.type.notNull()).selections(bundleFields).build(),
        CompiledField.Builder("publication", PublicationType2.type.notNull()).selections(idFields).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull()).selections(propertyFields).build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(issueFields).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(postFields).build(),
        CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(contentFields).build()
    )

    /**
     * The alias turns the schema field node into the response key content, so data is read as
     * edges[0].content.id rather than edges[0].node.id.
     */
    private val edgeFields = listOf(
        CompiledField.Builder("node", ContentType2.type.notNull()).alias("content").selections(contentNodeFields).build()
    )

    /**
     * Both fields are non-null and edges is a non-null list of non-null edges, so an empty page
     * yields an empty list rather than null.
     */
    val pageFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfoType.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("edges", CatalogContentsConnectionEdgeType.type.notNull().list().notNull()).selections(edgeFields).build()
    )
}
