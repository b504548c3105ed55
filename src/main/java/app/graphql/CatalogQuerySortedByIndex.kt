/*
 * Describes a catalog query for contents that is always ordered by index ascending, with after and
 * filter as the only caller-supplied connection arguments. The tree is written inline: the catalog
 * field takes the app, authorization and device variables, and contentsConnection is read through
 * a CatalogContentsConnection fragment. SortedContentPageSelections is only an import alias for
 * ContentPageSelections, so the page fields match those of CatalogQueryFirstSort.
 */
package app.graphql

import app.catalog.fields.ContentPageSelections as SortedContentPageSelections
import app.catalog.graphql.CatalogContentsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogQuerySortedByIndex {
  /**
   * The sort argument is a literal list with one entry, index with direction ASC, sent as written
   * on every request, so callers cannot change the order. No first argument is sent. __typename is
   * selected beside the fragment so its type condition can be checked.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "catalog",
      type = CatalogType.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "appInfo",
          value = CompiledVariable("appInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "authorization",
          value = CompiledVariable("authorization")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build()
      )
    ).selections(
      listOf(
        CompiledField.Builder(
          name = "contentsConnection",
          type = CatalogContentsConnectionType.type.notNull()
        ).arguments(
          listOf(
            CompiledArgument.Builder(
              name = "after",
              value = CompiledVariable("after")
            ).build(),
            CompiledArgument.Builder(
              name = "filter",
              value = CompiledVariable("filter")
            ).build(),
            CompiledArgument.Builder(
              name = "sort",
              value = listOf(
                mapOf(
                  "index" to mapOf(
                    "direction" to "ASC"
                  )
                )
              )
            ).build()
          )
        ).selections(
          listOf(
            CompiledField.Builder(
              name = "__typename",
              type = StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
              typeCondition = "CatalogContentsConnection",
              possibleTypes = listOf("CatalogContentsConnection")
            ).selections(
              SortedContentPageSelections.contentPageFields
            ).build()
          )
        ).build()
      )
    ).build()
  )
}
