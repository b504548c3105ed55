/*
 * Describes for Apollo Kotlin the compiled selection of the subscriptionCodes field. The field
 * takes appInfo, codes and deviceInfo, and selects a list of results, each with a code and a valid
 * flag.
 */
package selections

import app.catalog.graphql.BooleanType
import app.catalog.graphql.StringType
import app.catalog.graphql.SubscriptionCodeResultType
import app.catalog.graphql.SubscriptionCodesResultType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/** {subscriptionCodes} */
object ConnectionStateInfo {

  /**
   * Both fields are non-null, so each result carries a code string and a boolean.
   */
  private val codeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = StringType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "valid",
      type = BooleanType.type.notNull()
    ).build()
  )

  /**
   * notNull().list().notNull() gives [SubscriptionCodeResult!]!, so neither the list nor any of
   * its entries may be null.
   */
  private val subscriptionCodesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "codes",
      type = SubscriptionCodeResultType.type.notNull().list().notNull()
    ).selections(
      codeFields
    ).build()
  )

  /**
   * The argument named codes reads the variable subscriptionCodes, not codes, so the operation
   * must declare that variable name.
   */
  val type: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionCodes",
      type = SubscriptionCodesResultType.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "appInfo",
          value = CompiledVariable("appInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "codes",
          value = CompiledVariable("subscriptionCodes")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build()
      )
    ).selections(
      subscriptionCodesFields
    ).build()
  )
}
