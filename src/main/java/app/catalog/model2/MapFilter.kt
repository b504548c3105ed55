package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.StringOperation
import e3.c_2

data class MapFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("key")
    val key: String,
    @c_2("keyOperation")
    val keyOperation: StringOperation?,
    @c_2("value")
    val value: String?,
    @c_2("values")
    val values: List<String>?,
    @c_2("operation")
    val operation: StringOperation?
)
