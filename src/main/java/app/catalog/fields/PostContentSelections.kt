/*
 * Describes the selection for a post-content result: a required excerpt and a post object whose
 * fields depend on its concrete type. The post's __typename decides which fragments apply. Because
 * the Post-only fragment pulls in BundleDetailsSelections, operations using this also need that
 * file's include variables.
 */
package app.catalog.fields

import app.catalog.graphql.PostType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object PostContentSelections {
    /**
     * Both Content fragments list Bundle, Issue and Post as possible types. With __typename Issue,
     * only those two fragments contribute fields; with Post, the third fragment adds the bundle
     * details as well.
     */
    private val postUnionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Content",
            possibleTypes = listOf("Bundle", "Issue", "Post"),
        ).selections(PublicationItemSelections.selections).build(),
        CompiledFragment.Builder(
            typeCondition = "Content",
            possibleTypes = listOf("Bundle", "Issue", "Post"),
        ).selections(PurchaseSelections.selections).build(),
        CompiledFragment.Builder(
            typeCondition = "Post",
            possibleTypes = listOf("Post"),
        ).selections(BundleDetailsSelections.selections).build(),
    )

    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "excerpt",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "post",
            type = PostType.type.notNull(),
        ).selections(postUnionSelections).build(),
    )
}
