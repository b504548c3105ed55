package app.catalog.graphql

import com.apollographql.apollo3.api.P_2

data class ConsumeOptions(
  val contentIds: P_2<List<String>> = P_2.a_2.b,
  val transactionId: String
) {
  override fun toString(): String = """ConsumeOptions(contentIds=$contentIds, transactionId=$transactionId)"""
}
