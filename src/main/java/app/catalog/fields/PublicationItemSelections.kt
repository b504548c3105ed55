/*
 * Describes every field read for a publication item: identity, version and naming, publication and
 * modification dates, access, the owning publication, properties, thumbnails and, when asked for,
 * SEO metadata. Scalars are plain fields whose nullability follows the notNull calls. Object
 * fields take a private nested list declared above selections, since object properties initialize
 * in declaration order. The list is used by the shared Content fragments, so it applies to
 * bundles, issues and posts alike.
 */
package app.catalog.fields

import app.catalog.graphql.DateTimeType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.PublicationType2
import app.catalog.graphql.SeoMetadataType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.type.PublicationType

object PublicationItemSelections {
    /**
     * Only the id and type of the owning publication are read.
     */
    private val publicationSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("type", PublicationType.type.notNull()).build()
    )

    /**
     * Each property is read through the shared property fields after its __typename is matched.
     */
    private val propertyTypeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertySelections.selections).build()
    )

    /**
     * Thumbnail and SEO metadata entries follow the same pattern as properties: a __typename
     * check, then a fragment that reuses a shared field list.
     */
    private val thumbnailSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Thumbnail", listOf("Thumbnail")).selections(PropertyListSelections.selections).build()
    )

    private val seoMetadataSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("SeoMetadata", listOf("SeoMetadata")).selections(KeyValueSelections.selections).build()
    )

    /**
     * publicationDate and lastModified are required, while unpublishDate may be absent. Properties
     * are filtered by the propertyFilter variable. seoMetadata is requested only when
     * includeContentSeoMetadata is true; when it is false, the field is left out of the query and
     * is absent from the response.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("version", IntType.type.notNull()).build(),
        CompiledField.Builder("name", StringType.type.notNull()).build(),
        CompiledField.Builder("description", StringType.type.notNull()).build(),
        CompiledField.Builder("index", IntType.type.notNull()).build(),
        CompiledField.Builder("alias", StringType.type).build(),
        CompiledField.Builder("externalId", StringType.type).build(),
        CompiledField.Builder("publicationDate", DateTimeType.dateTime.notNull()).build(),
        CompiledField.Builder("unpublishDate", DateTimeType.dateTime).build(),
        CompiledField.Builder("lastModified", DateTimeType.dateTime.notNull()).build(),
        CompiledField.Builder("access", Access.type.notNull()).build(),
        CompiledField.Builder("publication", PublicationType2.type.notNull()).selections(publicationSelections).build(),
        CompiledField.Builder("productId", StringType.type).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .arguments(listOf(CompiledArgument.Builder("filter", CompiledVariable("propertyFilter")).build()))
            .selections(propertyTypeSelections).build(),
        CompiledField.Builder("thumbnails", ThumbnailType.type.notNull().list().notNull())
            .selections(thumbnailSelections).build(),
        CompiledField.Builder("seoMetadata", SeoMetadataType.type.notNull().list().notNull())
            .condition(listOf(CompiledCondition("includeContentSeoMetadata", false)))
            .selections(seoMetadataSelections).build()
    )
}
