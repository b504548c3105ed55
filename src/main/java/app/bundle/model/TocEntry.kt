/*
 * Describes one table-of-contents entry for Gson, with localized title, section and teaser and a
 * scheme-stripped thumbnail URL, as NavigationNode.toTocEntry builds it.
 */
package app.bundle.model

import com.google.gson.annotations.SerializedName

data class TocEntry(
  @field:SerializedName("pageId")
  val pageId: String?,
  @field:SerializedName("pageAlias")
  val pageAlias: String?,
  @field:SerializedName("title")
  val title: String?,
  @field:SerializedName("section")
  val section: String?,
  @field:SerializedName("shortTitle")
  val shortTitle: String?,
  @field:SerializedName("teaser")
  val teaser: String?,
  @field:SerializedName("thumbnailURL")
  val thumbnailURL: String?
)
