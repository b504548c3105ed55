package app.catalog.model2

import e3.c_2

data class MenuFetchOptions(
    @c_2("totalCount")
    val totalCount: Boolean? = null
)
