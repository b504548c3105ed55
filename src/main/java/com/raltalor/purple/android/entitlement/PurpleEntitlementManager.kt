/*
 * Keeps the app's sign-in state for the catalog service and moves it through the login and logout
 * flows. The state, tokens, login name and change reason live in the preference store. Two state
 * flows mirror the state in memory, and every transition goes through updateLoginState so that
 * storage and flows stay in step. There are four ways to log in: credentials, an external token,
 * given tokens, or a browser OAuth round trip with PKCE. The OAuth flow suspends in handleOauth
 * until a redirect action URL comes back. Logout either calls the repository directly or runs the
 * browser logout page, and both paths end in resetLocalData.
 */
package com.raltalor.purple.android.entitlement

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginStateChange
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.tracking.TrackingManager
import app.stage.factory.KioskConfigurationManager
import mu.KLogging
import metadata.MetadataManager
import app.catalog.model2.EntitlementResult
import app.preferences.PreferenceStore
import util.encodeBase64
import util.encodeBase64Bytes
import util.sha256
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.HttpException
import javax.inject.Provider

/**
 * [EntitlementManager] implementation which uses the [GraphQLCatalogRepository] to perform
 * GraphQL requests to the Catalog API
 */
class PurpleEntitlementManager(
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val persistentDataService: PreferenceStore,
    private val trackingManager: TrackingManager,
    private val userManager: UserManager,
    private val metadataManager: MetadataManager,
    internal val actionUrlManager: ActionUrlManager,
    private val kioskManagerProvider: Provider<KioskManager>,
    private val catalogRepository: GraphQLCatalogRepository,
    private val entitlementAPI: TokenService
) : EntitlementManager, MetadataManager.MetadataListener {

    /**
     * Companion object to provide static logger instance
     */
    companion object : KLogging()

    /**
     * Starts from the persisted state, with transient states already resolved by loadLoginState.
     * Property initializers run in declaration order, so this runs before the init block.
     */
    private val mutableLoginState: MutableStateFlow<EntitlementManager.LoginState> =
        MutableStateFlow(loadLoginState())

    /**
     * Calls loadLoginState a second time; it returns the same value because the first call has
     * already persisted any default it derived.
     */
    private val mutableLoginStateChange: MutableStateFlow<LoginStateChange> =
        MutableStateFlow(LoginStateChange(loadLoginState(), loadLoginStateChangeReason()))

    @Suppress("SpellCheckingInspection")
    private var oauthPerformUrl = Uri.parse("purple://entitlement/oauth/perform")
        .buildUpon()
        .scheme(actionUrlManager.deepLinkScheme)
        .build()
        .toString()

    /**
     * The tracking flag is seeded from the stored token at construction. Registering as a metadata
     * listener lets the metadata manager pull the values from getMetadata.
     */
    init {
        trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", hasAccessToken())
        metadataManager.addListener(this)
    }

    /**
     * Read-only view; only updateLoginState writes the backing flow.
     */
    override val loginState: StateFlow<EntitlementManager.LoginState> = mutableLoginState

    /**
     * Carries the state together with its reason. It is assigned just before loginState, so both
     * flows always end up holding the same state.
     */
    override val stateChangeReason: StateFlow<LoginStateChange> = mutableLoginStateChange

    /**
     * A token made only of whitespace counts as absent.
     */
    open fun hasAccessToken(): Boolean {
        return !accessToken.isNullOrBlank()
    }

    /**
     * True only after an authentication error from the server has been recorded. Refresh and
     * verification check it first so they can fail fast instead of going back to the server.
     */
    private fun hasInvalidCredentials(): Boolean {
        return loginState.value == EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS
    }

    /**
     * Turns any failure into an EntitlementError and updates the state as a side effect. An
     * authentication error marks the credentials invalid whatever the current state is. Any other
     * error returns a half-finished login (LOGGING_IN) to LOGGED_OUT and leaves every other state
     * untouched.
     */
    private fun mapEntitlementError(
        throwable: Throwable,
        loginStateChangeReason: EntitlementManager.LoginStateChangeReason
    ): EntitlementError {
        return when (throwable) {
            is EntitlementError -> {
                if (throwable.isAuthenticationError) {
                    logger.warn { "mapEntitlementError: -> LOGGED_IN_INVALID_CREDENTIALS" }
                    updateLoginState(
                        EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS,
                        loginStateChangeReason
                    )
                } else if (mutableLoginStateChange.value.loginState == EntitlementManager.LoginState.LOGGING_IN) {
                    // Example: a network EntitlementError raised during loginWithExternalToken
                    // moves LOGGING_IN to LOGGED_OUT, but the same error while LOGGED_IN changes
                    // nothing.
                    updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, loginStateChangeReason)
                }
                throwable
            }
            else -> {
                if (mutableLoginStateChange.value.loginState == EntitlementManager.LoginState.LOGGING_IN) {
                    updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, loginStateChangeReason)
                }
                // Unknown failures are wrapped with an empty message and keep the original as the
                // cause.
                EntitlementError(EntitlementError.Code.UNKNOWN, message = "", cause = throwable)
            }
        }
    }

    /**
     * Server-side logout without a browser. Local data is cleared whether the repository call
     * succeeds or fails; the failure is then rethrown to the caller.
     */
    private suspend fun performBackChannelLogout(accessToken: String) {
        @Suppress("TooGenericExceptionCaught")
        updateLoginState(EntitlementManager.LoginState.LOGGING_OUT, EntitlementManager.LoginStateChangeReason.USER)
        try {
            catalogRepository.logout(accessToken, this.refreshToken)
        } catch (throwable: Throwable) {
            resetLocalData()
            throw throwable
        }
        resetLocalData()
    }

    /**
     * Browser logout through the provider's logout page. Local data is cleared only after the
     * redirect arrives.
     */
    private suspend fun performFrontChannelLogout(activity: ComponentActivity, oauthLogoutUrl: String) {
        // With rejected credentials there is no valid session left to end in the browser, so only
        // local data is cleared.
        if (hasInvalidCredentials()) {
            resetLocalData()
            return
        }
        if (!isLoggedIn) {
            return
        }
        // This step is not reached for the LOGGED_OUT or LOGGING_* states, because of the
        // isLoggedIn guard above.
        updateLoginState(EntitlementManager.LoginState.LOGGING_OUT, EntitlementManager.LoginStateChangeReason.USER)
        try {
            handleOauth(activity, oauthLogoutUrl) {
                // If the user abandons the browser page the session counts as still active, so the
                // state goes back to LOGGED_IN.
                updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
            }
        } catch (throwable: Throwable) {
            updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
            // Cancellation and entitlement errors pass through unchanged. HTTP failures carry the
            // response error body as their message, and I/O failures become NETWORK errors.
            throw when (throwable) {
                is EntitlementError -> {
                    throwable
                }
                is OAuthLoginCancelledException -> {
                    throwable
                }
                is HttpException -> {
                    EntitlementError(EntitlementError.Code.UNKNOWN, cause = throwable, message = throwable.response()?.errorBody()?.string())
                }
                is IOException -> {
                    EntitlementError(EntitlementError.Code.NETWORK, cause = throwable)
                }
                else -> {
                    EntitlementError(EntitlementError.Code.UNKNOWN, cause = throwable)
                }
            }
        }
        resetLocalData()
    }

    /**
     * Removes the access token from persistent storage
     */
    private fun clearAccessToken() {
        // Also clears the tracking flag, so analytics reflect the loss of the token.
        persistentDataService.remove("PREF_ENTITLEMENT_ACCESS_TOKEN")
        trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", false)
    }

    private fun clearUsername() {
        persistentDataService.remove("PREF_ENTITLEMENT_USERNAME")
    }

    /**
     * Removes the refresh token from persistent storage
     */
    private fun clearRefreshToken() {
        persistentDataService.remove("PREF_ENTITLEMENT_REFRESH_TOKEN")
    }

    /**
     * Loads the persisted [EntitlementManager.LoginState]
     */
    private fun loadLoginState(): EntitlementManager.LoginState {
        // A stored null means nothing has been persisted yet.
        val storedState = persistentDataService.getString("PREF_ENTITLEMENT_LOGIN_STATE", null)

        return if (storedState == null) {
            // First run or cleared storage: the state is derived from whether an access token
            // survives, then persisted so later loads skip this branch.
            val defaultState = if (hasAccessToken()) {
                EntitlementManager.LoginState.LOGGED_IN
            } else {
                EntitlementManager.LoginState.LOGGED_OUT
            }
            saveLoginState(defaultState)
            defaultState
        } else {
            // Transient states cannot be resumed after a process restart. An interrupted login
            // becomes LOGGED_OUT. An interrupted logout is judged by whether the token is still
            // stored, for example token present → LOGGED_IN.
            when (val state = EntitlementManager.LoginState.parse(storedState)) {
                EntitlementManager.LoginState.LOGGING_IN -> EntitlementManager.LoginState.LOGGED_OUT
                EntitlementManager.LoginState.LOGGING_OUT -> {
                    if (hasAccessToken()) {
                        EntitlementManager.LoginState.LOGGED_IN
                    } else {
                        EntitlementManager.LoginState.LOGGED_OUT
                    }
                }
                else -> state
            }
        }
    }

    /**
     * Loads the persisted [EntitlementManager.LoginStateChangeReason]
     */
    private fun loadLoginStateChangeReason(): EntitlementManager.LoginStateChangeReason {
        // Mirrors loadLoginState: a missing reason defaults to NONE and is persisted at once.
        val storedState = persistentDataService.getString("PREF_ENTITLEMENT_LOGIN_STATE_CHANGE_REASON", null)

        return if (storedState == null) {
            val defaultState = EntitlementManager.LoginStateChangeReason.NONE
            saveLoginStateChangeReason(defaultState)
            defaultState
        } else {
            EntitlementManager.LoginStateChangeReason.parse(storedState)
        }
    }

    private fun saveAccessToken(accessToken: String) {
        // Logs only the token length, never its value.
        logger.debug { "saveAccessToken: ${accessToken.length} characters" }
        persistentDataService.putString("PREF_ENTITLEMENT_ACCESS_TOKEN", accessToken)
    }

    private fun saveUsername(loginName: String) {
        persistentDataService.putString("PREF_ENTITLEMENT_USERNAME", loginName)
    }

    private fun saveLoginState(loginState: EntitlementManager.LoginState) {
        persistentDataService.putString("PREF_ENTITLEMENT_LOGIN_STATE", loginState.name)
    }


    /**
     * Saves the given [EntitlementManager.LoginStateChangeReason] to the persistent storage
     */
    private fun saveLoginStateChangeReason(loginStateChangeReason: EntitlementManager.LoginStateChangeReason) {
        persistentDataService.putString("PREF_ENTITLEMENT_LOGIN_STATE_CHANGE_REASON", loginStateChangeReason.name)
    }

    private fun saveRefreshToken(refreshToken: String) {
        logger.debug { "saveRefreshToken: ${refreshToken.length} characters" }
        persistentDataService.putString("PREF_ENTITLEMENT_REFRESH_TOKEN", refreshToken)
    }

    
    /**
     * Opens the OAuth URL in an external browser and suspends until a redirect action URL matching
     * the perform pattern is delivered. The random state value ties the redirect to this request.
     * The onCancel callback is handed to the cancellation handler so the caller can roll its state
     * back.
     */
    private suspend fun handleOauth(activity: ComponentActivity, oauthUrl: String, onCancel: () -> Unit): ActionUrl {
        val state = UUID.randomUUID().toString().encodeBase64()
        val result = suspendCancellableCoroutine<ActionUrl> { continuation ->
            if (!kioskConfigurationManager.isOauthLoginEnabled) {
                // Thrown inside the suspend block, so the caller receives it directly and the
                // handler registrations below never happen.
                throw IllegalArgumentException("OAuth not available")
            }
            val regex = Pattern.compile("purple://entitlement/oauth/perform(.*)", 0)

            // Registered before the browser opens, so a fast redirect cannot arrive before
            // anything is listening for it.
            val urlWaiter = ActionUrlWaiter(
                regex,
                this,
                continuation
            )

            // Empty holder for a coroutine job, shared between the cancellation handler and the
            // lifecycle closure below.
            val job = AtomicReference<Job?>()

            // Receives the cancel callback, this manager, the waiter and the job holder.
            continuation.invokeOnCancellation(PurpleEntitlementManagerHandleOauthClosure2x2(onCancel, this, urlWaiter, job))

            actionUrlManager.addActionUrlHandler(urlWaiter)
            val oauthUrlWithState = Uri.parse(oauthUrl).buildUpon()
                .appendQueryParameter("state", state)
                .appendQueryParameter("redirect_uri", oauthPerformUrl)
                .build()
                .toString()
            // SINGLE_TOP is passed to the launch call, so the redirect can reach the running
            // activity instead of stacking a new one.
            if (ActivityUtils.openExternalUrl(activity, oauthUrlWithState, Intent.FLAG_ACTIVITY_SINGLE_TOP)) {
                activity.lifecycleScope.launch {
                    // Returning to the activity without a redirect means the flow was abandoned
                    PurpleEntitlementManagerHandleOauthClosure2x3(activity, job, state, continuation, onCancel, this@PurpleEntitlementManager, urlWaiter)
                        .invoke(this)
                }
            } else {
                // No browser could be opened, so the suspension ends at once with an UNKNOWN
                // error.
                continuation.cancel(EntitlementError(EntitlementError.Code.UNKNOWN))
            }
        }
        // Rejects a redirect whose state does not match what was sent. A missing state is
        // tolerated only when no code is present either: state null with only an error parameter
        // passes, but state null with a code fails.
        val returnedState = result.uri.getQueryParameter("state")
        if (returnedState != state && (returnedState != null || result.uri.getQueryParameter("code") != null)) {
            throw EntitlementError(EntitlementError.Code.AUTHENTICATION_ERROR)
        }
        return result
    }

    /**
     * A null or blank value deletes the token. Saving a token does not set the tracking flag; the
     * login paths set it themselves.
     */
    open fun updateAccessToken(accessToken: String?) {
        logger.debug { "updateAccessToken: present=${!accessToken.isNullOrBlank()}" }
        if (accessToken.isNullOrBlank()) {
            clearAccessToken()
        } else {
            saveAccessToken(accessToken)
        }
    }

    /**
     * Whitespace-only names such as "  " are removed rather than stored. The predicate also trims
     * control characters below space.
     */
    open fun updateLoginName(loginName: String?) {
        logger.debug { "updateLoginName: $loginName" }
        when {
            loginName == null || loginName.trim { it <= ' ' }.isEmpty() -> clearUsername()
            else -> saveUsername(loginName)
        }
    }

    /**
     * Persists first, so a crash right after an observer reacts still leaves matching state on
     * disk. The state-change flow is set before the plain state flow.
     */
    fun updateLoginState(loginState: EntitlementManager.LoginState, loginStateChangeReason: EntitlementManager.LoginStateChangeReason) {
        saveLoginState(loginState)
        saveLoginStateChangeReason(loginStateChangeReason)
        mutableLoginStateChange.value = LoginStateChange(loginState, loginStateChangeReason)
        mutableLoginState.value = loginState
    }

    /**
     * Like updateAccessToken, a blank value removes the stored refresh token instead of saving it.
     */
    open fun updateRefreshToken(refreshToken: String?) {
        logger.debug { "updateRefreshToken: present=${!refreshToken.isNullOrBlank()}" }
        when {
            refreshToken.isNullOrBlank() -> clearRefreshToken()
            else -> saveRefreshToken(refreshToken)
        }
    }

    /**
     * For Entitlement usage metadata
     */
    override fun getMetadata(): Map<String, String?> {
        // When there is no app config or no entitlement config, the mode falls back to the value
        // of AuthConfig.None. Token values are reported as stored, and may be null.
        val parameters = listOf(
            "entitlement_forced_login_enabled" to kioskConfigurationManager.isForcedLogin.toString(),
            "entitlement_mode" to (kioskConfigurationManager.appConfig()?.entitlementConfig?.mode
                ?: AuthConfig.None.mode),
            "entitlement_login" to loginName,
            "entitlement_token" to accessToken,
            "entitlement_refresh_token" to refreshToken
        )
        return parameters.toMap()
    }

    /**
     * Returns the roles of the current user
     *
     * @return A list containing the user's roles
     */
    override val roles: List<String>
        get() = userManager.roles.value

    /**
     * Retrieves the access token from persistent storage
     */
    override val accessToken: String?
        get() = persistentDataService.getString("PREF_ENTITLEMENT_ACCESS_TOKEN", null)

    /**
     * Retrieves the refresh token from persistent storage
     */
    override val refreshToken: String?
        get() = persistentDataService.getString("PREF_ENTITLEMENT_REFRESH_TOKEN", null)

    /**
     * Requests a new access token with the stored refresh token
     */
    override suspend fun refreshAccessToken() {
        // Read once, so the check and the network call use the same value.
        val token = refreshToken
        // No network call is made without a refresh token or once the credentials have been
        // rejected; both cases report an authentication error.
        if (token.isNullOrBlank() || hasInvalidCredentials()) {
            throw EntitlementError(EntitlementError.Code.AUTHENTICATION_ERROR)
        }
        val newToken = try {
            catalogRepository.refreshEntitlement(token)
        } catch (throwable: Throwable) {
            // Only an authentication failure changes the state, and it is marked AUTOMATIC because
            // no user action triggered it. Network and other errors are rethrown with the state
            // untouched.
            if (throwable is EntitlementError && throwable.isAuthenticationError) {
                logger.warn { "refreshAccessToken: -> LOGGED_IN_INVALID_CREDENTIALS" }
                updateLoginState(
                    EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS,
                    EntitlementManager.LoginStateChangeReason.AUTOMATIC
                )
            }
            throw throwable
        }
        updateAccessToken(newToken.accessToken)
        // The stored refresh token is kept when the response carries no new one.
        newToken.refreshToken?.let { updateRefreshToken(it) }
    }

    /**
     * Updates login state for current session and retrieves entitlement object for current logged-in user.
     */
    override suspend fun verifyLogin(): EntitlementProfile {
        // Verifies the stored access token, refreshing it once when it is rejected. On success it
        // stores the token and roles returned by the server but never changes the login state.
        val token = accessToken
        if (token.isNullOrBlank()) {
            // No token: an empty profile is returned instead of an error, and the state stays as
            // it is.
            return EntitlementResult("", null, emptyList())
        }
        val entitlement = try {
            catalogRepository.verifyEntitlement(token)
        } catch (throwable: Throwable) {
            if (throwable is EntitlementError && throwable.isAuthenticationError) {
                logger.debug { "verifyLogin: authentication failed: ${throwable.message}" }
                val refresh = refreshToken
                // An expired access token with no refresh token cannot be recovered, so the error
                // is mapped, which marks the credentials invalid.
                if (refresh.isNullOrBlank()) {
                    throw mapEntitlementError(throwable, EntitlementManager.LoginStateChangeReason.AUTOMATIC)
                }
                logger.warn { "verifyLogin: refreshing the access token" }
                // Get a new access token and verify the login again
                try {
                    refreshAccessToken()
                } catch (ex: Exception) {
                    // A failed refresh reports the original verification error, not the refresh
                    // error.
                    throw mapEntitlementError(throwable, EntitlementManager.LoginStateChangeReason.AUTOMATIC)
                }
                return try {
                    // Retries with the newly stored token. Errors from the retry are mapped again;
                    // mapping an already mapped EntitlementError returns it unchanged.
                    verifyLogin()
                } catch (retryThrowable: Throwable) {
                    throw mapEntitlementError(retryThrowable, EntitlementManager.LoginStateChangeReason.AUTOMATIC)
                }
            }
            throw mapEntitlementError(throwable, EntitlementManager.LoginStateChangeReason.AUTOMATIC)
        }
        saveAccessToken(entitlement.accessToken)
        userManager.updateRoles(entitlement.roles)
        return entitlement
    }

    /**
     * Example: entitlement on, login-on-start on and no stored token → true. Any stored token,
     * even a rejected one, → false.
     */
    override fun shouldShowLogin(): Boolean {
        val entitlementEnabled = kioskConfigurationManager.isEntitlementEnabled
        val loginOnStart = kioskConfigurationManager.isLoginOnStartEnabled
        val hasAccessToken = hasAccessToken()
        return entitlementEnabled && loginOnStart && !hasAccessToken
    }

    /**
     * Decided by config alone, independent of the current login state.
     */
    override val entitlementType: EntitlementManager.EntitlementType
        get() = if (kioskConfigurationManager.isOauthLoginEnabled) {
            EntitlementManager.EntitlementType.OAUTH
        } else {
            EntitlementManager.EntitlementType.NORMAL
        }

    /**
     * Performs a login process to the Catalog API with the given credentials
     *
     * @param username the user's name or mail
     * @param password the user's password
     * @return A [EntitlementProfile] with the access token
     */
    override suspend fun loginWithUsernameAndPassword(username: String, password: String): EntitlementProfile {
        // LOGGED_IN_INVALID_CREDENTIALS does not count as logged in, so a user whose credentials
        // were rejected can sign in again here.
        if (isLoggedIn) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
        val entitlement = try {
            catalogRepository.loginWithCredentials(username, password)
        } catch (throwable: Throwable) {
            // Any failure returns the state to LOGGED_OUT before the error is normalized.
            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
            throw when (throwable) {
                is EntitlementError -> throwable
                is IOException -> EntitlementError(EntitlementError.Code.NETWORK, cause = throwable)
                else -> EntitlementError(EntitlementError.Code.UNKNOWN, cause = throwable)
            }
        }
        // Tokens and roles are persisted before the state becomes LOGGED_IN, so observers reacting
        // to the state already find them.
        saveAccessToken(entitlement.accessToken)
        updateLoginName(username)
        // Falls back to the currently stored refresh token when the response has none.
        updateRefreshToken(entitlement.refreshToken ?: refreshToken)
        userManager.updateRoles(entitlement.roles)
        trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", true)
        updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
        return entitlement
    }

    /**
     * Resets the kiosk manager first; it is fetched through the provider only when this runs. The
     * reason is always recorded as USER, including when this runs after a failed back-channel
     * logout.
     */
    override suspend fun resetLocalData() {
        logger.debug { "resetLocalData" }
        kioskManagerProvider.get().reset()
        clearAccessToken()
        clearRefreshToken()
        clearUsername()
        userManager.updateRoles(emptyList())
        updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
    }

    override val loginName: String?
        get() = persistentDataService.getString("PREF_ENTITLEMENT_USERNAME", null)

    /**
     * accessTokenOnly alters only the access token, and refreshTokenOnly only the refresh token.
     * With both false both are altered, and with both true neither is. Missing tokens are skipped.
     */
    override fun clearTokens(accessTokenOnly: Boolean, refreshTokenOnly: Boolean) {
        if (!refreshTokenOnly) {
            // Prepend 'devtest_' to the access token
            accessToken?.let { updateAccessToken("devtest_" + it) }
        }
        if (!accessTokenOnly) {
            // Prepend 'devtest_' to the refresh token
            refreshToken?.let { updateRefreshToken("devtest_" + it) }
        }
    }

    /**
     * Only the exact LOGGED_IN state counts; LOGGED_IN_INVALID_CREDENTIALS does not.
     */
    override val isLoggedIn: Boolean
        get() = loginState.value == EntitlementManager.LoginState.LOGGED_IN

    override val isLoggingIn: Boolean
        get() = loginState.value == EntitlementManager.LoginState.LOGGING_IN

    /**
     * Example: token stored but state LOGGED_IN_INVALID_CREDENTIALS → false.
     */
    override fun hasValidToken(): Boolean {
        return hasAccessToken() && !hasInvalidCredentials()
    }

    override suspend fun showLogin(activity: ComponentActivity) {
        // OAuth runs the browser flow here and discards the returned profile. Otherwise an
        // internal action URL is dispatched for the action URL manager's handlers.
        if (entitlementType == EntitlementManager.EntitlementType.OAUTH) {
            loginWithUi(activity)
        } else {
            actionUrlManager.handleActionUrl(ActionUrl(Uri.parse("purple://kiosk/entitlement/login/open"), emptyMap()))
        }
    }

    override suspend fun logout(activity: ComponentActivity) {
        val token = accessToken
        // With a token, the path depends on config: an OAuth logout URL selects the browser
        // logout, and anything else uses the server call.
        if (!token.isNullOrBlank()) {
            val authConfig = kioskConfigurationManager.authConfig()
            val oauthLogoutUrl = (authConfig as? AuthConfig.OAuth)?.logoutUrl
            if (oauthLogoutUrl != null) {
                performFrontChannelLogout(activity, oauthLogoutUrl)
            } else {
                performBackChannelLogout(token)
            }
        } else {
            // No token means no server session, so stored data is cleared in place. Unlike
            // resetLocalData, this path does not reset the kiosk manager.
            clearAccessToken()
            clearRefreshToken()
            clearUsername()
            userManager.updateRoles(emptyList())
            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
        }
    }

    override fun isLoggingOut(): Boolean {
        return loginState.value == EntitlementManager.LoginState.LOGGING_OUT
    }

    /**
     * Browser login using the authorization code grant with PKCE. The plain verifier stays in
     * memory while only its SHA-256 challenge goes into the browser URL; the token request later
     * proves possession of the verifier.
     */
    override suspend fun loginWithUi(activity: ComponentActivity): EntitlementProfile {
        if (isLoggedIn) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        val oauth = kioskConfigurationManager.authConfig() as? AuthConfig.OAuth
        if (oauth === null) {
            throw IllegalArgumentException("OAuth not available")
        } else {
            val verifier = UUID.randomUUID().toString()
            // The challenge is the SHA-256 of the verifier, encoded with the project's base64
            // helper, which matches the S256 method named below.
            val challenge = verifier.sha256().encodeBase64Bytes()
            // setQueryParameter replaces any response_type already in the configured login URL,
            // while the challenge parameters are appended.
            val oauthUrl = oauth.loginUrl.toHttpUrl().newBuilder()
                .setQueryParameter("response_type", "code")
                .addQueryParameter("code_challenge", challenge)
                .addQueryParameter("code_challenge_method", "S256")
                .toString()
            updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
            val entitlement = try {
                // If the user abandons the browser, the cancel callback returns the state to
                // LOGGED_OUT.
                val result = handleOauth(activity, oauthUrl) {
                    updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                }
                val code = result.uri.getQueryParameter("code")
                if (code != null) {
                    // The redirect URI must equal the one sent to the authorize endpoint, so the
                    // same oauthPerformUrl is reused.
                    val token = entitlementAPI.requestToken(
                        oauth.tokenUrl,
                        oauth.clientId,
                        "authorization_code",
                        code,
                        verifier,
                        oauthPerformUrl
                    )
                    EntitlementResult(token.accessToken, token.refreshToken, token.roles)
                } else {
                    val error = result.uri.getQueryParameter("error")
                    // A redirect without a code carries the provider's error name, mapped to a
                    // code; a missing error parameter is looked up as an empty name.
                    throw EntitlementError(EntitlementError.Code.fromName(error.orEmpty()))
                }
            } catch (throwable: Throwable) {
                // Every failure, including cancellation, leaves the state LOGGED_OUT. Errors are
                // normalized the same way as in front-channel logout.
                updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                throw when (throwable) {
                    is EntitlementError -> throwable
                    is OAuthLoginCancelledException -> throwable
                    is HttpException -> EntitlementError(EntitlementError.Code.UNKNOWN, cause = throwable, message = throwable.response()?.errorBody()?.string())
                    is IOException -> EntitlementError(EntitlementError.Code.NETWORK, cause = throwable)
                    else -> EntitlementError(EntitlementError.Code.UNKNOWN, cause = throwable)
                }
            }
            saveAccessToken(entitlement.accessToken)
            // Unlike the credential login, a missing refresh token here deletes any stored one.
            updateRefreshToken(entitlement.refreshToken)
            userManager.updateRoles(entitlement.roles)
            updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
            trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", true)
            return entitlement
        }
    }

    /**
     * Exchanges a token from another system for a session. Only the access token and roles are
     * stored; the refresh token and login name are left untouched.
     */
    override suspend fun loginWithExternalToken(externalToken: String): EntitlementProfile {
        if (isLoggedIn) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
        val entitlement = try {
            catalogRepository.loginWithExternalToken(externalToken)
        } catch (throwable: Throwable) {
            // mapEntitlementError returns the state to LOGGED_OUT, or marks the credentials
            // invalid when the server rejects the token.
            throw mapEntitlementError(throwable, EntitlementManager.LoginStateChangeReason.USER)
        }
        saveAccessToken(entitlement.accessToken)
        userManager.updateRoles(entitlement.roles)
        updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
        trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", true)
        return entitlement
    }

    /**
     * There is no already-logged-in check. The tokens are stored first because verifyLogin reads
     * the access token from storage and may use the refresh token.
     */
    override suspend fun loginWithTokens(accessToken: String, refreshToken: String?, loginName: String?, roles: List<String>): EntitlementProfile {
        updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
        saveAccessToken(accessToken)
        updateRefreshToken(refreshToken)
        updateLoginName(loginName)
        userManager.updateRoles(roles)
        val entitlement = try {
            verifyLogin()
        } catch (throwable: Throwable) {
            // verifyLogin has already mapped the error with reason AUTOMATIC, which moves
            // LOGGING_IN to LOGGED_OUT, so this second mapping leaves a non-authentication failure
            // in that state. An authentication failure is recorded again as invalid credentials,
            // now with reason USER.
            throw mapEntitlementError(throwable, EntitlementManager.LoginStateChangeReason.USER)
        }
        saveAccessToken(entitlement.accessToken)
        userManager.updateRoles(entitlement.roles)
        updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
        trackingManager.setBooleanParameter("HAS_ENTITLEMENT_LOGIN", true)
        return entitlement
    }
}
