/*
 * Fragment data holding one reason string, with a custom toString label.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AppUnavailableData(
    val reason: String
) : Fragment.Data {
    override fun toString(): String = "AppUnavailableFields(reason=$reason)"
}
