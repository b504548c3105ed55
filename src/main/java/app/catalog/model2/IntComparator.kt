package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.Direction
import e3.c_2

data class IntComparator(
    @c_2("direction")
    val direction: Direction
)
