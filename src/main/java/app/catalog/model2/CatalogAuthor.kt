package app.catalog.model2

import e3.c_2

data class CatalogAuthor(
    @c_2("name")
    val name: String,
    @c_2("email")
    val email: String?
)
