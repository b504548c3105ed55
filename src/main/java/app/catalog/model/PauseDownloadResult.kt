/*
 * Gson-mapped pause-download outcome: a success flag and an error code that defaults to null.
 */
package app.catalog.model

import com.raltalor.purple.android.ui.web.catalog.PauseDownloadError
import com.google.gson.annotations.SerializedName

data class PauseDownloadResult(
    @SerializedName(value = "success")
    val success: Boolean,
    @SerializedName(value = "errorCode")
    val errorCode: PauseDownloadError? = null,
)
