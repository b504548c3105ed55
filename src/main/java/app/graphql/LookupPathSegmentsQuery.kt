/*
 * Describes a catalog query that resolves a list of path segments in one request.
 * lookupPathSegments takes the pathSegments variable and returns a non-null list of non-null
 * PathSegmentLookupResult items, each read through SearchMatchFields.fields. The lists are built
 * innermost first and nested outward into selections, under the catalog field with its app,
 * authorization and device variables.
 */
package app.graphql

import app.catalog.fields.SearchMatchFields
import app.catalog.graphql.CatalogType
import app.catalog.graphql.PathSegmentLookupResultType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object LookupPathSegmentsQuery {

  /**
   * Applied to every list element. __typename is selected beside the fragment so its type
   * condition can be checked for each item.
   */
  private val pathSegmentLookupResultFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PathSegmentLookupResult",
      possibleTypes = listOf("PathSegmentLookupResult")
    ).selections(
      SearchMatchFields.fields
    ).build()
  )

  /**
   * Neither the list nor any element may be null in the response.
   */
  private val lookupPathSegmentsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lookupPathSegments",
      type = PathSegmentLookupResultType.type.notNull().list().notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "pathSegments",
          value = CompiledVariable("pathSegments")
        ).build()
      )
    ).selections(
      pathSegmentLookupResultFields
    ).build()
  )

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
      lookupPathSegmentsSelections
    ).build()
  )
}
