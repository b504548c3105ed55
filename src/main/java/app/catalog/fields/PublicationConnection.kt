/*
 * Builds the Apollo compiled selection of a product's publications, each with its id and the first
 * page of its unlockable contents connection. The page size and the filter come from the query
 * variables maxUnlockableContents and unlockableContentsFilter. The after argument is a literal
 * null, so the page always starts at the beginning. The init block assigns the private lists from
 * leaves to root. publicationsSelections, which selections returns, is embedded by
 * ProductConnection in its PublicationProduct fragment.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PublicationProductPublicationType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType
import app.catalog.graphql.UnlockableContentEdge
import app.catalog.graphql.UnlockableContentType
import app.catalog.graphql.UnlockableContentsConnection
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object PublicationConnection {
    private val pageInfoSelections: List<CompiledSelection>
    private val thumbnailSelections: List<CompiledSelection>
    private val publicationSelections: List<CompiledSelection>
    private val unlockableContentSelections: List<CompiledSelection>
    private val unlockableContentsSelections: List<CompiledSelection>
    private val publicationFieldSelections: List<CompiledSelection>
    private val publicationsSelections: List<CompiledSelection>

    /**
     * Reading selections forces this object's init, which reads PageInfoFields.fields and
     * PropertyListSelections.selections.
     */
    val selections get() = publicationsSelections

    init {
        // This list has the same shape as the page info list in ProductConnection. __typename lets
        // the PageInfo fragment be matched by type.
        pageInfoSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "PageInfo",
                listOf("PageInfo"),
            ).selections(PageInfoFields.fields).build()
        )
        // Thumbnail entries take their fields from PropertyListSelections, as they do in
        // ProductFields.
        thumbnailSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Thumbnail",
                listOf("Thumbnail"),
            ).selections(PropertyListSelections.selections).build()
        )
        // These are the fields of each unlockable content. productId is the only nullable field,
        // so a content without a product id still fits this shape. publicationDate uses the
        // DateTimeType.dateTime scalar.
        publicationSelections = listOf(
            CompiledField.Builder(
                "id",
                IdType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "name",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "publicationDate",
                DateTimeType.dateTime.notNull()
            ).build(),
            CompiledField.Builder(
                "productId",
                StringType.type
            ).build(),
            CompiledField.Builder(
                "publicationId",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "thumbnails",
                ThumbnailType.type.notNull().list().notNull()
            ).selections(thumbnailSelections).build()
        )
        // Each edge's node is returned under the alias unlockableContent and is read with
        // publicationSelections.
        unlockableContentSelections = listOf(
            CompiledField.Builder(
                "node",
                UnlockableContentType.type.notNull()
            )
                .alias("unlockableContent")
                .selections(publicationSelections)
                .build(),
        )
        // totalCount appears only when includeContentCount is true, because the condition is not
        // inverted. pageInfo and edges are always selected.
        unlockableContentsSelections = listOf(
            CompiledField.Builder(
                "pageInfo",
                PageInfoType.type.notNull()
            ).selections(pageInfoSelections).build(),
            CompiledField.Builder(
                "totalCount",
                IntType.type.notNull()
            )
                .condition(
                    listOf(
                        CompiledCondition(
                            "includeContentCount",
                            false
                        )
                    )
                )
                .build(),
            CompiledField.Builder(
                "edges",
                UnlockableContentEdge.type
                    .notNull()
                    .list()
                    .notNull()
            ).selections(unlockableContentSelections).build()
        )
        // The arguments are after, contentFilter and first. For example, with
        // maxUnlockableContents = 10, each publication asks for the first 10 contents that match
        // unlockableContentsFilter, starting from no cursor.
        publicationFieldSelections = listOf(
            CompiledField.Builder(
                "id",
                IdType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "unlockableContentsConnection",
                UnlockableContentsConnection.type.notNull()
            )
                .arguments(
                    listOf(
                        CompiledArgument.Builder(
                            "after",
                            null
                        ).build(),
                        CompiledArgument.Builder(
                            "contentFilter",
                            CompiledVariable("unlockableContentsFilter")
                        ).build(),
                        CompiledArgument.Builder(
                            "first",
                            CompiledVariable("maxUnlockableContents")
                        ).build()
                    )
                )
                .selections(unlockableContentsSelections)
                .build(),
        )
        // publications is a non-null list of non-null publications and takes no arguments here.
        publicationsSelections = listOf(
            CompiledField.Builder(
                "publications",
                PublicationProductPublicationType.type.notNull().list().notNull()
            ).selections(
                publicationFieldSelections
            ).build()
        )
    }
}
