/*
 * Describes the login mutation, which sends username, password, appInfo and deviceInfo as
 * variables and reads an EntitlementResult. No authorization argument is passed. The result's
 * fields come from EntitlementResultSelections.entitlementFields, which
 * LoginWithExternalTokenMutation shares.
 */
package app.graphql

import app.catalog.fields.EntitlementResultSelections
import app.catalog.graphql.EntitlementResultType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object LoginMutation {

  /**
   * The fragment's type condition is the abstract EntitlementResult, and possibleTypes lists
   * EntitlementError and EntitlementUserData. The same fields are therefore applied whichever of
   * the two comes back, and __typename tells them apart.
   */
  private val entitlementResultFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringType.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EntitlementResult",
      possibleTypes = listOf(
        "EntitlementError",
        "EntitlementUserData"
      )
    ).selections(
      EntitlementResultSelections.entitlementFields
    ).build()
  )

  /**
   * Must stay below entitlementResultFields, which it reads during object initialization.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = EntitlementResultType.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "appInfo",
          value = CompiledVariable("appInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "password",
          value = CompiledVariable("password")
        ).build(),
        CompiledArgument.Builder(
          name = "username",
          value = CompiledVariable("username")
        ).build()
      )
    ).selections(
      entitlementResultFields
    ).build()
  )
}
