package com.raltalor.purple.android.ui.web.issuepager

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.ui.web.DisplayMode

/** What `_issuePager.getInfo` tells the reader's error page: the pager's issues and how it is displayed. */
data class PagerInfo(
    @SerializedName("currentIssueIndex") val currentIssueIndex: Int,
    @SerializedName("currentPageIndex") val currentPageIndex: Int,
    @SerializedName("issues") val issues: List<IssueInfo>,
    @SerializedName("display") val display: DisplayInfo
)

/** An issue of the pager. */
data class IssueInfo(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("publicationDate") val publicationDate: Long,
    @SerializedName("isLocked") val isLocked: Boolean,
    @SerializedName("publication") val publication: PublicationInfo
)

/** The publication of an issue of the pager. */
data class PublicationInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)

/** How the pager is displayed and whether its issue can be bought. */
data class DisplayInfo(
    @SerializedName("mode") val mode: DisplayMode,
    @SerializedName("isPurchasable") val isPurchasable: Boolean
)
