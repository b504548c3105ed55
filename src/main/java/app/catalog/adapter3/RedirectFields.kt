/*
 * Apollo fragment data carrying one redirect's fields as the GraphQL query returns them.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.RedirectType

data class RedirectFields(
  val id: String,
  val identifier: String,
  val type: RedirectType,
  val target: String,
  val statusCode: Int,
) : Fragment.Data
