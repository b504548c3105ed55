package app.bundle.model

import e3.c_2

data class GetPagesResult(
  @field:c_2("issuePages")
  val issuePages: List<IssuePage>
)
