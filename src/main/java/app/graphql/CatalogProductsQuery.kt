/*
 * Builds the selection tree for a query that fetches three connections belonging to one product,
 * all under the catalog root in a single request. Each private list handles one layer. The three
 * per-connection lists pair __typename with a fragment taken from a shared fields object.
 * contentsProductsSelections aliases the connections and attaches the product filter. selections
 * wraps them in the catalog field with the app, authorization and device variables. Object
 * properties initialize in declaration order, so each list must stay above the one that uses it.
 */
package app.graphql

import app.catalog.fields.AppSubscriptionConnectionSelections
import app.catalog.fields.ContentPageSelections
import app.catalog.fields.ProductConnection
import app.catalog.graphql.CatalogContentsConnectionType
import app.catalog.graphql.CatalogPublicationProductsConnectionType
import app.catalog.graphql.CatalogSubscriptionsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**
 * Looks up the contents, subscriptions and publication products of one product,
 * each connection filtered by the `productId` variable.
 */
object CatalogProductsQuery {

  /**
   * Content pages reuse ContentPageSelections.contentPageFields, the same page fields that
   * CatalogQueryFirstSort and CatalogQuerySortedByIndex read for their contents connection.
   */
  private val catalogContentsConnectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CatalogContentsConnection",
      possibleTypes = listOf("CatalogContentsConnection")
    ).selections(
      ContentPageSelections.contentPageFields
    ).build()
  )

  /**
   * The subscriptions connection is read through AppSubscriptionConnectionSelections. __typename
   * is selected so the fragment's type condition can be checked against the returned type.
   */
  private val catalogSubscriptionsConnectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CatalogSubscriptionsConnection",
      possibleTypes = listOf("CatalogSubscriptionsConnection")
    ).selections(
      AppSubscriptionConnectionSelections.selections
    ).build()
  )

  /**
   * Publication products are read through ProductConnection.selections, behind the same __typename
   * and fragment pairing as the other two connections.
   */
  private val catalogPublicationProductsConnectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CatalogPublicationProductsConnection",
      possibleTypes = listOf("CatalogPublicationProductsConnection")
    ).selections(
      ProductConnection.selections
    ).build()
  )

  /**
   * Each filter is a literal object, productId holding a nested value, and only that value is a
   * variable. One productId variable therefore feeds all three connections. The aliases set the
   * response keys to contents, subscriptions and publicationProducts, while the field names and
   * arguments stay as sent. No first or after argument is passed, so no connection carries paging
   * arguments.
   */
  private val contentsProductsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentsConnection",
      type = CatalogContentsConnectionType.type.notNull()
    ).alias(
      "contents"
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "filter",
          value = mapOf(
            "productId" to mapOf(
              "value" to CompiledVariable("productId")
            )
          )
        ).build()
      )
    ).selections(
      catalogContentsConnectionFields
    ).build(),
    CompiledField.Builder(
      name = "subscriptionsConnection",
      type = CatalogSubscriptionsConnectionType.type.notNull()
    ).alias(
      "subscriptions"
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "filter",
          value = mapOf(
            "productId" to mapOf(
              "value" to CompiledVariable("productId")
            )
          )
        ).build()
      )
    ).selections(
      catalogSubscriptionsConnectionFields
    ).build(),
    CompiledField.Builder(
      name = "publicationProductsConnection",
      type = CatalogPublicationProductsConnectionType.type.notNull()
    ).alias(
      "publicationProducts"
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "filter",
          value = mapOf(
            "productId" to mapOf(
              "value" to CompiledVariable("productId")
            )
          )
        ).build()
      )
    ).selections(
      catalogPublicationProductsConnectionFields
    ).build()
  )

  /**
   * Root catalog field, taking appInfo, authorization and deviceInfo from the operation variables.
   * It is the only public list and nests contentsProductsSelections.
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
      contentsProductsSelections
    ).build()
  )
}
