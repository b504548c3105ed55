package app.catalog.model2

import e3.c_2

data class MenuFilter(
    @c_2("AND")
    val and: List<MenuFilter>? = null,
    @c_2("OR")
    val or: List<MenuFilter>? = null,
    @c_2("name")
    val name: StringFilter? = null,
    @c_2("properties")
    val properties: MapFilter? = null
)
