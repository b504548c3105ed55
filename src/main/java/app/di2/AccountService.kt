package app.di2

import com.raltalor.purple.android.account.AccountEvent
import com.raltalor.purple.android.account.AssignmentMode
import kotlinx.coroutines.flow.Flow

/**
 * The account of the user at the catalog server: login with a token, logout and the
 * assignment of the local purchases to the account.
 */
interface AccountService {

    /**
     * The [AccountEvent]s: login, logout and assigned purchases.
     */
    val events: Flow<AccountEvent>

    /**
     * Logs the user in with the account [token].
     * Throws [com.raltalor.purple.android.account.AlreadyLoggedInException] when a user is logged in.
     */
    suspend fun login(token: String)

    /**
     * Logs the user out.
     * Throws [com.raltalor.purple.android.account.NotLoggedInException] when no user is logged in.
     */
    suspend fun logout()

    /**
     * Assigns the local purchases to the account of the logged in user.
     * Throws [com.raltalor.purple.android.account.NotLoggedInException] when no user is logged in and
     * [com.raltalor.purple.android.account.AssignLocalPurchasesFailedException] when the server refuses.
     */
    suspend fun assignLocalPurchases(assignmentMode: AssignmentMode)

    /**
     * The data of the logged in user, null when no user is logged in.
     */
    fun getUserData(): ConnectionStateInfo?
}
