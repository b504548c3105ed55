package app.catalog.model

import json.SerializedName

data class LookupPathSegmentsParams(
    @SerializedName(value = "pathSegments")
    val pathSegments: List<String>
)
