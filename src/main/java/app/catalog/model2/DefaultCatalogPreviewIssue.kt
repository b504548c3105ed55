package app.catalog.model2

import e3.c_2

data class DefaultCatalogPreviewIssue(
  @c_2("id") val id: String,
  @c_2("version") val version: Int,
  @c_2("contentLength") val contentLength: Long,
  @c_2("numberOfPages") val numberOfPages: Int?,
  @c_2("state") val state: CatalogIssueState
)
