package app.bundle.model

import e3.c_2

data class IssuePage(
  @field:c_2("id")
  val id: String?,
  @field:c_2("pageIndex")
  val pageIndex: Int,
  @field:c_2("pageNumber")
  val pageNumber: Int,
  @field:c_2("pageLabel")
  val pageLabel: String?,
  @field:c_2("title")
  val title: String?,
  @field:c_2("shortTitle")
  val shortTitle: String?,
  @field:c_2("alias")
  val alias: String?,
  @field:c_2("showPurchaseSuggestion")
  val showPurchaseSuggestion: Boolean,
  @field:c_2("placeholder")
  val placeholder: Boolean,
  @field:c_2("excludeFromPaging")
  val excludeFromPaging: Boolean,
  @field:c_2("targetURL")
  val targetURL: String?,
  @field:c_2("thumbnailURL")
  val thumbnailURL: String?,
  @field:c_2("sharingEnabled")
  val sharingEnabled: Boolean,
  @field:c_2("sharingText")
  val sharingText: String?,
  @field:c_2("sharingURL")
  val sharingURL: String?,
  @field:c_2("customData")
  val customData: String?
)
