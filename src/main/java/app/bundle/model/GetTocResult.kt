package app.bundle.model

import e3.c_2

data class GetTocResult(
  @field:c_2("tocEntries")
  val tocEntries: List<TocEntry>
)
