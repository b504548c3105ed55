/*
 * Gson-serialized fetch options for redirects; totalCount stays null unless set.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class RedirectFetchOptions(

    @SerializedName("totalCount")
    val totalCount: Boolean? = null

)
