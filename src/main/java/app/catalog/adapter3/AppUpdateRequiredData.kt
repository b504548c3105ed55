/*
 * Fragment data holding an update URL string, with a custom toString label.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AppUpdateRequiredData(
    val updateUrl: String
) : Fragment.Data {
    override fun toString(): String = "AppUpdateRequiredFields(updateUrl=$updateUrl)"
}
