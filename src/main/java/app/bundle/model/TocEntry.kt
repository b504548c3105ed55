package app.bundle.model

import e3.c_2

data class TocEntry(
  @field:c_2("pageId")
  val pageId: String?,
  @field:c_2("pageAlias")
  val pageAlias: String?,
  @field:c_2("title")
  val title: String?,
  @field:c_2("section")
  val section: String?,
  @field:c_2("shortTitle")
  val shortTitle: String?,
  @field:c_2("teaser")
  val teaser: String?,
  @field:c_2("thumbnailURL")
  val thumbnailURL: String?
)
