package com.raltalor.purple.android.ui.web.share

import com.google.gson.annotations.SerializedName

/** The page's parameters of `_share.shareContent`. */
data class ShareContentParams(
    @SerializedName("contentId")
    val contentId: String? = null,
    @SerializedName("contentName")
    val contentName: String? = null
)

/** The page's parameters of `_share.sharePage`: the page of a content, with its own text or URL if it has them. */
data class SharePageParams(
    @SerializedName("contentId")
    val contentId: String? = null,
    @SerializedName("pageId")
    val pageId: String? = null,
    @SerializedName("pageAlias")
    val pageAlias: String? = null,
    @SerializedName("sharingText")
    val sharingText: String? = null,
    @SerializedName("externalUrl")
    val externalUrl: String? = null
)
