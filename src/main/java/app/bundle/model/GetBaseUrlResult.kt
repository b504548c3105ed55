package app.bundle.model

import e3.c_2

data class GetBaseUrlResult(
  @field:c_2("baseUrl")
  val baseUrl: String
)
