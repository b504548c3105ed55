/*
 * Represents a publication that sorts by its index and exposes its displayName as name and its
 * stored properties as a map. Equality and hashing cover the DisplayData fields plus the six
 * constructor values, but not the private lists.
 */
package app.model

import app.model.content.PropertyProvider
import java.util.ArrayList

class Publication constructor(
    override val id: String,
    val index: Int,
    val currentIssueId: String,
    val isPrintSubscriptionEnabled: Boolean = false,
    val isFreeConsumable: Boolean = false,
    val hideInNativeKiosk: Boolean = false,
    displayDescription: String,
    displayName: String,
    thumbnailUrl: String
) : DisplayData(displayDescription = displayDescription, displayName = displayName, thumbnailUrl = thumbnailUrl), Comparable<Publication>, PropertyProvider {

    override val name: String
        get() = displayName

    private val sections: MutableList<Issue> = ArrayList()
    private val extras: MutableList<Any> = ArrayList()
    private val properties: MutableList<Property2> = ArrayList()

    /*
     * compareTo function override for sorting
     */
    override fun compareTo(other: Publication): Int {
        // Orders by index alone. Indexes 2 and 5 give -1, and two publications with the same index
        // compare 0 even when equals finds them different.
        return if (index == other.index) {
            0
        } else if (index > other.index) {
            1
        } else {
            -1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // The DisplayData parts must match before the publication fields are checked.
        if (!super.equals(other)) return false

        val that = other as Publication

        if (id != that.id) return false
        if (index != that.index) return false
        if (currentIssueId != that.currentIssueId) return false
        if (isPrintSubscriptionEnabled != that.isPrintSubscriptionEnabled) return false
        if (isFreeConsumable != that.isFreeConsumable) return false
        return hideInNativeKiosk == that.hideInNativeKiosk

    }

    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        result = 31 * result + id.hashCode()
        // index is already an Int, so it is added directly without hashCode.
        result = 31 * result + index
        result = 31 * result + currentIssueId.hashCode()
        result = 31 * result + isPrintSubscriptionEnabled.hashCode()
        result = 31 * result + isFreeConsumable.hashCode()
        result = 31 * result + hideInNativeKiosk.hashCode()
        return result
    }

    override fun getPropertyMap(): Map<String, String> {
        // Builds the map in list order. When two properties share a name, the later value replaces
        // the earlier one. Property ids and links are dropped.
        return properties.associate {
            it.name to it.value
        }
    }
}
