/*
 * Describes, as Apollo compiled selections, the fields read from a paged connection of app
 * subscriptions: page info, an optional total count, and edges whose node comes back under the key
 * subscription. The lists are built bottom-up: idSelections and AppSubscriptionSelections feed
 * nodeSelections, which feeds edgeSelections, which feeds the public selections. Kotlin
 * initialises an object's properties top to bottom, so a list must be declared above any list that
 * uses it.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.AppSubscriptionType
import app.catalog.graphql.CatalogSubscriptionsConnectionEdgeType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PublicationType2
import app.catalog.graphql.StringType

object AppSubscriptionConnectionSelections {

    /**
     * The PageInfo fragment is applied only when the returned __typename is PageInfo, which is why
     * __typename is selected next to it.
     */
    private val pageInfoSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("PageInfo", listOf("PageInfo"))
                .selections(PageInfoFields.fields)
                .build()
        )

    private val idSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("id", IdType.type.notNull()).build()
        )

    /**
     * Each node reads the full subscription fragment plus only the id of each publication;
     * publications is declared as [Publication!]!, so it may be empty but never null.
     */
    private val nodeSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("AppSubscription", listOf("AppSubscription"))
                .selections(AppSubscriptionSelections.selections)
                .build(),
            CompiledField.Builder("publications", PublicationType2.type.notNull().list().notNull())
                .selections(idSelections).build()
        )

    /**
     * The alias makes each node appear under the response key subscription rather than node, so
     * code reading the response must use that key.
     */
    private val edgeSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("node", AppSubscriptionType.type.notNull())
                .alias("subscription")
                .selections(nodeSelections)
                .build()
        )

    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("pageInfo", PageInfoType.type.notNull())
                .selections(pageInfoSelections)
                .build(),
            CompiledField.Builder("totalCount", IntType.type.notNull())
                .condition(listOf(CompiledCondition("includeSubscriptionCount", false)))
                .build(),
            CompiledField.Builder("edges", CatalogSubscriptionsConnectionEdgeType.type.notNull().list().notNull())
                .selections(edgeSelections)
                .build()
        )
}
