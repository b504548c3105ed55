/*
 * Describes for Apollo Kotlin the compiled selection of the assignLocalPurchases field. It lists
 * the field's four arguments, each bound to the operation variable of the same name, and the three
 * fields read from its result.
 */
package selections

import app.catalog.graphql.AssignLocalPurchasesResultType
import app.catalog.graphql.BooleanType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError

/** {assignLocalPurchases} */
object AuthenticationResult {

  /**
   * Only success is non-null; errorCode and errorMessage may come back null. This list must stay
   * declared above type, because the object's property initializers run from top to bottom.
   */
  private val assignLocalPurchasesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = BooleanType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "errorCode",
      type = AssignLocalPurchasesError.type
    ).build(),
    CompiledField.Builder(
      name = "errorMessage",
      type = StringType.type
    ).build()
  )

  /**
   * The field itself is non-null. Each argument takes its value from the variable named in its
   * CompiledVariable, so renaming a variable in the operation means renaming it here too.
   */
  val type: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assignLocalPurchases",
      type = AssignLocalPurchasesResultType.assignLocalPurchasesResult.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "accountAccessToken",
          value = CompiledVariable("accountAccessToken")
        ).build(),
        CompiledArgument.Builder(
          name = "appInfo",
          value = CompiledVariable("appInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "assignmentMode",
          value = CompiledVariable("assignmentMode")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build()
      )
    ).selections(
      assignLocalPurchasesFields
    ).build()
  )
}
