package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Sort Subscriptions by index or property
 * @property index Comparison based on index
 * @property property Comparison based on property value
 */
data class SubscriptionComparator(

    @SerializedName("index")
    val index: IntComparator? = null,

    @SerializedName("property")
    val property: PropertyComparator? = null

)
