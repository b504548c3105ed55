/*
 * Describes one issue page as a Gson record whose JSON keys match the property names, built by
 * Content.toIssuePage.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

/**
 * Title and shortTitle hold localized texts, targetURL and thumbnailURL hold scheme-stripped
 * addresses, and sharingText and sharingURL are null whenever sharingEnabled is false.
 */
data class IssuePage(
  @field:SerializedName("id")
  val id: String?,
  @field:SerializedName("pageIndex")
  val pageIndex: Int,
  @field:SerializedName("pageNumber")
  val pageNumber: Int,
  @field:SerializedName("pageLabel")
  val pageLabel: String?,
  @field:SerializedName("title")
  val title: String?,
  @field:SerializedName("shortTitle")
  val shortTitle: String?,
  @field:SerializedName("alias")
  val alias: String?,
  @field:SerializedName("showPurchaseSuggestion")
  val showPurchaseSuggestion: Boolean,
  @field:SerializedName("placeholder")
  val placeholder: Boolean,
  @field:SerializedName("excludeFromPaging")
  val excludeFromPaging: Boolean,
  @field:SerializedName("targetURL")
  val targetURL: String?,
  @field:SerializedName("thumbnailURL")
  val thumbnailURL: String?,
  @field:SerializedName("sharingEnabled")
  val sharingEnabled: Boolean,
  @field:SerializedName("sharingText")
  val sharingText: String?,
  @field:SerializedName("sharingURL")
  val sharingURL: String?,
  @field:SerializedName("customData")
  val customData: String?
)
