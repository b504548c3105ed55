/*
 * Keeps login state in the shared session's connectionStateInfo, mirrors it into a state flow, and
 * announces each successful change on an event flow. login and logout first check the stored info
 * and throw if the user is already logged in or out. They then write the session, update the state
 * flow and emit the event, in that order. assignLocalPurchases needs a stored session, passes the
 * mode to the catalog repository, and turns an unsuccessful result into an exception with a mapped
 * cause.
 */
package com.raltalor.purple.android.account

import app.di2.AccountService
import app.di2.AccountSession
import app.di2.ConnectionStateInfo
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import mu.KLogging

/**
 * Default implementation of the [AccountService].
 *
 * For a description of the different methods see the corresponding methods
 * of the [AccountService].
 */
class AccountServiceImpl(
    private val accountStorage: AccountSession,
    private val graphQLCatalogRepository: GraphQLCatalogRepository
) : AccountService {
    /**
     * Built from the session already stored at construction, so a saved token starts the flow as
     * LoggedIn rather than LoggedOut.
     */
    private val userState = MutableStateFlow(toUserState(accountStorage.connectionStateInfo))
    /**
     * Has no replay or buffer, so an event emitted while nobody collects is dropped, and emit
     * suspends until current collectors take it.
     */
    override val events = MutableSharedFlow<AccountEvent>()

    override suspend fun logout() {
        logger.debug { "logout" }

        if (accountStorage.connectionStateInfo == null) {
            throw NotLoggedInException()
        }
        // The session is cleared before the event is emitted, so a collector reacting to
        // LogoutEvent gets null from getUserData.
        accountStorage.connectionStateInfo = null
        userState.value = UserState.LoggedOut
        events.emit(AccountEvent.LogoutEvent)
    }

    override suspend fun login(token: String) {
        logger.debug { "loginWithToken" }

        if (accountStorage.connectionStateInfo != null) {
            throw AlreadyLoggedInException()
        }

        val userData = ConnectionStateInfo(token)
        accountStorage.connectionStateInfo = userData
        userState.value = UserState.LoggedIn(userData)
        events.emit(AccountEvent.LoginEvent)
    }

    override suspend fun assignLocalPurchases(assignmentMode: AssignmentMode) {
        logger.debug { "assignLocalPurchases[assignmentMode=$assignmentMode]" }

        if (accountStorage.connectionStateInfo == null) {
            throw NotLoggedInException()
        }

        // Because this when covers every constant, adding a mode to AssignmentMode stops
        // compilation here until it is handled.
        val mode = when (assignmentMode) {
            AssignmentMode.UNASSIGNED -> AssignmentMode.UNASSIGNED
            AssignmentMode.REASSIGN -> AssignmentMode.REASSIGN
            AssignmentMode.ASSIGN -> AssignmentMode.ASSIGN
        }

        val result = graphQLCatalogRepository.assignLocalPurchases(mode)

        if (!result.success) {
            // A null errorCode and both unknown codes all become UNKNOWN, while
            // INVALID_ACCOUNT_TOKEN maps to the cause of the same name.
            val cause = when (result.errorCode) {
                AssignLocalPurchasesError.INVALID_ACCOUNT_TOKEN -> AssignLocalPurchasesErrorCause.INVALID_ACCOUNT_TOKEN
                AssignLocalPurchasesError.UNSUPPORTED_ACCOUNT_TOKEN -> AssignLocalPurchasesErrorCause.UNSUPPORTED_ACCOUNT_TOKEN
                AssignLocalPurchasesError.UNKNOWN__,
                AssignLocalPurchasesError.UNKNOWN,
                null -> AssignLocalPurchasesErrorCause.UNKNOWN
            }
            throw AssignLocalPurchasesFailedException(cause, result.errorMessage)
        }

        // Only reached on success, because any failed result throws first.
        events.emit(AccountEvent.PurchasesAssignedEvent)
    }

    /**
     * Returns the same flow instance that login and logout update.
     */
    fun getUserState(): MutableStateFlow<UserState> {
        return userState
    }

    override fun getUserData(): ConnectionStateInfo? {
        return accountStorage.connectionStateInfo
    }

    private fun toUserState(connectionStateInfo: ConnectionStateInfo?): UserState {
        val userState = if (connectionStateInfo == null) {
            UserState.LoggedOut
        } else {
            UserState.LoggedIn(connectionStateInfo)
        }
        return userState
    }

    companion object : KLogging()
}
