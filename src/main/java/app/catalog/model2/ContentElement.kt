/*
 * Wraps an Identifiable content item as a ContentNode with an id, an optional sortIndex and a type
 * that defaults to "content".
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class ContentElement(

    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String = "content",

    @SerializedName("sortIndex")
    val sortIndex: Int?,

    @SerializedName("content")
    val content: Identifiable

) : ContentNode
