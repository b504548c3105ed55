/*
 * Apollo fragment data that carries only a product's id.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class RepeatablePurchaseProductFields(
  val id: String,
) : Fragment.Data
