package app.catalog.model2

import e3.c_2

data class IssuePageComparator(
    @c_2("index")
    val index: IntComparator? = null,
    @c_2("relevance")
    val relevance: RelevanceComparator? = null
)
