/*
 * Fragment data holding one property as a required key and value string pair.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PropertyFields(
  val key: String,
  val value: String,
) : Fragment.Data
