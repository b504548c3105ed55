/*
 * Describes, as an Apollo compiled selection tree, a query that reads menus from the catalog,
 * paged by the after and first arguments. The catalog field takes appInfo, authorization and
 * deviceInfo. Beneath it, menusConnection takes after, filter and first, and its result is read
 * through a CatalogMenusConnection fragment whose fields come from MenuFields. The private lists
 * are built innermost first and nested outward into selections, the only public member.
 */
package app.graphql

import app.catalog.fields.MenuFields
import app.catalog.graphql.CatalogMenusConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogMenusQuery {

  /**
   * __typename is selected beside the fragment so the returned type can be matched against the
   * fragment's type condition before the MenuFields selections are applied.
   */
  private val catalogMenusConnectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CatalogMenusConnection",
      possibleTypes = listOf("CatalogMenusConnection")
    ).selections(
      MenuFields.fields
    ).build()
  )

  /**
   * Object properties initialize in source order, so this list must stay above selections, which
   * reads it. Its after, filter and first arguments are resolved by name from the operation's
   * variables.
   */
  private val menusConnectionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "menusConnection",
      type = CatalogMenusConnectionType.type.notNull()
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
          name = "first",
          value = CompiledVariable("first")
        ).build()
      )
    ).selections(
      catalogMenusConnectionFields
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
      menusConnectionSelections
    ).build()
  )
}
