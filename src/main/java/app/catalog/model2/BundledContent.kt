package app.catalog.model2

import e3.c_2

data class BundledContent(
    @c_2("id")
    val id: String,
    @c_2("post")
    val post: CatalogPost
)
