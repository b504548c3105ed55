/*
 * Describes the logout mutation, which sends accessToken, refreshToken, appInfo and deviceInfo as
 * variables and reads back a single non-null Boolean.
 */
package app.graphql

import app.catalog.graphql.BooleanType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object LogoutMutation {

  /**
   * The result is a scalar, so the field has no sub-selections and no __typename. Each argument is
   * resolved from the variable of the same name.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "logout",
      type = BooleanType.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "accessToken",
          value = CompiledVariable("accessToken")
        ).build(),
        CompiledArgument.Builder(
          name = "appInfo",
          value = CompiledVariable("appInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "refreshToken",
          value = CompiledVariable("refreshToken")
        ).build()
      )
    ).build()
  )
}
