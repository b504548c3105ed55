package params

import e3.c_2

data class AccountLoginParams(
    @c_2("token")
    val token: String? = null,
)
