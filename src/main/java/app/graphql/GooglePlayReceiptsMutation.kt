/*
 * Describes a mutation that submits Google Play purchase receipts and reads back a result for each
 * one. googlePlayReceipts takes five variables: appInfo, authorization, consumeOptions, deviceInfo
 * and receipts. Its result is read through receiptsResultFields, which nests purchaseResultFields
 * for each entry of the receipts list. No __typename or fragments are used, so every field is read
 * directly.
 */
package app.graphql

import app.catalog.graphql.BooleanType
import app.catalog.graphql.GooglePlayReceiptsResultType
import app.catalog.graphql.StringType
import app.catalog.graphql.ValidatedGooglePlayReceiptType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object GooglePlayReceiptsMutation {

  /**
   * Each validated receipt is identified by purchaseTokenHash and carries a non-null success flag.
   */
  private val purchaseResultFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "purchaseTokenHash",
      type = StringType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "success",
      type = BooleanType.type.notNull()
    ).build()
  )

  /**
   * hasErrors sits at the result level, beside the list. receipts is a non-null list of non-null
   * items, so neither the list nor any entry may be null in the response.
   */
  private val receiptsResultFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasErrors",
      type = BooleanType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "receipts",
      type = ValidatedGooglePlayReceiptType.type.notNull().list().notNull()
    ).selections(
      purchaseResultFields
    ).build()
  )

  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "googlePlayReceipts",
      type = GooglePlayReceiptsResultType.type.notNull()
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
          name = "consumeOptions",
          value = CompiledVariable("consumeOptions")
        ).build(),
        CompiledArgument.Builder(
          name = "deviceInfo",
          value = CompiledVariable("deviceInfo")
        ).build(),
        CompiledArgument.Builder(
          name = "receipts",
          value = CompiledVariable("receipts")
        ).build()
      )
    ).selections(
      receiptsResultFields
    ).build()
  )
}
