package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.IntOperation
import e3.c_2

data class IntFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: IntOperation?,
    @c_2("value")
    val value: Int
)
