package params

import e3.c_2

data class AccountUserData(
    @c_2("token")
    private val token: String?,
)
