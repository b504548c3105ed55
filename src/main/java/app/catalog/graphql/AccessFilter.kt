package app.catalog.graphql

import com.apollographql.apollo3.api.P_2
import com.raltalor.purple.android.catalog.type.Access

data class AccessFilter(
  val negated: P_2<Boolean> = P_2.a_2.b,
  val `value`: P_2<Access> = P_2.a_2.b
) {
  override fun toString(): String = """AccessFilter(negated=$negated, value=$value)"""
}
