package com.raltalor.purple.android.ui.web.app

import com.google.gson.annotations.SerializedName

/**
 * Object holds type of lifecycle event
 *
 * @param type type of lifecycle event (see [LifecycleEventType])
 */
data class LifecycleEvent(
    @SerializedName("type")
    val type: LifecycleEventType
)
