/*
 * Serializable filter holding one Access value; negated defaults to false when omitted.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.Access
import com.google.gson.annotations.SerializedName

data class AccessFilter(
  @SerializedName("negated") val negated: Boolean = false,
  @SerializedName("value") val value: Access
)
