package app.catalog.model

import com.raltalor.purple.android.ui.web.catalog.PauseDownloadError
import json.SerializedName

data class PauseDownloadResult(
    @SerializedName(value = "success")
    val success: Boolean,
    @SerializedName(value = "errorCode")
    val errorCode: PauseDownloadError? = null,
)
