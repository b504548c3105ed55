package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.StringOperation

/**
 * Filter string variables
 * @property negated True: Negate filter operation (i.e. not equals)
 * @property operation The filter operation to apply
 * @property value The filter value
 * @property values The filter values
 */
data class StringFilter(

    @SerializedName("negated")
    val negated: Boolean = false,

    @SerializedName("operation")
    val operation: StringOperation?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("values")
    val values: List<String>?

)
