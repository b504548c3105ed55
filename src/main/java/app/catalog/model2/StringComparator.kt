package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.Direction

/**
 * Sort by a string
 * @property direction The sort direction
 */
data class StringComparator(

    @SerializedName("direction")
    val direction: Direction

)
