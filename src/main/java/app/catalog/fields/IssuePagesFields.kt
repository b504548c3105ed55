/*
 * Describes, as nested Apollo selection trees, which fields are read for an issue and for a paged
 * list of its pages that match a search. The private lists are built bottom-up, each one passed as
 * the selections of a field in the next, ending in fields, whose two entries are issue and
 * pagesConnection. Object properties initialize in declaration order, so each list has to stay
 * below the lists it uses. The shapes of the issue itself come from other selection objects.
 */
package app.catalog.fields

import app.catalog.graphql.IntType
import app.catalog.graphql.IssuePageResultType
import app.catalog.graphql.IssueSearchResultPagesConnectionEdgeType
import app.catalog.graphql.IssueSearchResultPagesConnectionType
import app.catalog.graphql.IssueType2
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object IssuePagesFields {

    private val stringType = StringType.type
    private val intType = IntType.type
    /**
     * Selected under issue. __typename is read so fragments can be matched by type: both Content
     * fragments apply when the type is Bundle, Issue or Post, and the size fragment only when it
     * is Issue.
     */
    private val issueFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post"))
                    .selections(PublicationItemSelections.selections)
                    .build(),
            CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post"))
                    .selections(PurchaseSelections.selections)
                    .build(),
            CompiledFragment.Builder("Issue", listOf("Issue"))
                    .selections(ContentSizeSelections.sizeFields)
                    .build()
    )

    private val pageInfoFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("PageInfo", listOf("PageInfo"))
                    .selections(PageInfoFields.fields)
                    .build()
    )

    /**
     * Only excerpt is non-null here, so a hit may come back without a page index, label, number,
     * title or element alias.
     */
    private val pageHitFields = listOf(
            CompiledField.Builder("excerpt", stringType.notNull()).build(),
            CompiledField.Builder("pageIndex", intType).build(),
            CompiledField.Builder("pageLabel", stringType).build(),
            CompiledField.Builder("pageNumber", intType).build(),
            CompiledField.Builder("pageTitle", stringType).build(),
            CompiledField.Builder("elementAlias", stringType).build()
    )

    /**
     * The edge's node is returned under the response key pageHit instead of node.
     */
    private val edgeFields = listOf(
            CompiledField.Builder("node", IssuePageResultType.type.notNull())
                    .alias("pageHit")
                    .selections(pageHitFields)
                    .build()
    )

    /**
     * totalCount is selected only when the query variable includeContentCount is true, since the
     * condition is not inverted. edges is a non-null list of non-null edges, so no hits gives an
     * empty list, not null.
     */
    private val pagesConnectionFields = listOf(
            CompiledField.Builder("pageInfo", PageInfoType.type.notNull())
                    .selections(pageInfoFields)
                    .build(),
            CompiledField.Builder("totalCount", intType.notNull())
                    .condition(listOf(CompiledCondition("includeContentCount", false)))
                    .build(),
            CompiledField.Builder("edges", IssueSearchResultPagesConnectionEdgeType.type.notNull().list().notNull())
                    .selections(edgeFields)
                    .build()
    )

    /**
     * The sort argument of pagesConnection is bound to the query variable sortPages, not to a
     * fixed value.
     */
    val fields: List<CompiledSelection> = listOf(
            CompiledField.Builder("issue", IssueType2.type.notNull())
                    .selections(issueFields)
                    .build(),
            CompiledField.Builder("pagesConnection", IssueSearchResultPagesConnectionType.type.notNull())
                    .arguments(listOf(CompiledArgument.Builder("sort", CompiledVariable("sortPages")).build()))
                    .selections(pagesConnectionFields)
                    .build()
    )
}
