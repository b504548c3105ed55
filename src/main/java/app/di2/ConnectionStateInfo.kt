package app.di2

/**
 * The data of the logged in user: the [token] of the account.
 */
data class ConnectionStateInfo(val token: String)
