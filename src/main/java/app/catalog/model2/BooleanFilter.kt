package app.catalog.model2

import e3.c_2

data class BooleanFilter(
    @c_2("value")
    val value: Boolean
)
