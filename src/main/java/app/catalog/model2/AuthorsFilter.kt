package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ListOperation
import e3.c_2

data class AuthorsFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("operation")
    val operation: ListOperation?,
    @c_2("name")
    val name: StringFilter?,
    @c_2("email")
    val email: StringFilter?
)
