/*
 * Input pairing a required transactionId with contentIds, which defaults to Absent and so is left
 * out unless set.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class ConsumeOptions(
  val contentIds: Optional<List<String>> = Optional.Absent,
  val transactionId: String
) {
  override fun toString(): String = """ConsumeOptions(contentIds=$contentIds, transactionId=$transactionId)"""
}
