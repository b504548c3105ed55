package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.Direction
import com.raltalor.purple.android.catalog.graphql.PropertyValueType

/**
 * A typed property key that is also aware of the direction.
 */
data class PropertyComparator
/**
 * Constructor for property comparators.
 *
 * @param direction  The direction to order by
 * @param key        The property key
 * @param valueType  The property's type
 */
constructor(
    /** @suppress  */
    @SerializedName("direction")
    val direction: Direction, /** @suppress  */
    @SerializedName("key")
    val key: String, /** @suppress  */
    @SerializedName("valueType")
    val valueType: PropertyValueType
)
