package app.catalog.model2

import e3.c_2

data class CatalogAppSetting(
    @c_2("key")
    val key: String,
    @c_2("value")
    val value: String
)
