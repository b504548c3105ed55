/*
 * Holds an author's required name and optional email as fragment data.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AuthorsFields(
  val name: String,
  val email: String?
) : Fragment.Data
