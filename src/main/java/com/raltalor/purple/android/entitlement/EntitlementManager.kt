package com.raltalor.purple.android.entitlement

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * [loginState] and [stateChangeReason] are StateFlows, so new collectors receive the current value
 * at once.
 */
interface EntitlementManager {

  /** Type of the entitlement service. */
  val entitlementType: EntitlementType

  /** Current login state. */
  val loginState: StateFlow<LoginState>

  /** Reason of last change in [loginState]. */
  val stateChangeReason: StateFlow<LoginStateChange>

  /** Login name of the currently logged in user. */
  val loginName: String?

  /** Currently valid api access token. */
  val accessToken: String?

  /** Currently valid api refresh token. */
  val refreshToken: String?

  /** True if a login is currently in progress. */
  val isLoggingIn: Boolean

  /** True if a user is currently logged in. */
  val isLoggedIn: Boolean

  /** List of roles of the logged in user. */
  val roles: List<String>

  /** True if current [accessToken] and [refreshToken] are valid */
  fun hasValidToken(): Boolean

  /**
   * Logins with user name and password.
   *
   * @return an [EntitlementProfile] object with data set from the login attempt
   */
  suspend fun loginWithUsernameAndPassword(username: String, password: String): EntitlementProfile

  /**
   * Logins with an external API access token.
   *
   * @param externalToken external api token
   * @return an [EntitlementProfile] object with data set from the login attempt
   */
  suspend fun loginWithExternalToken(externalToken: String): EntitlementProfile

  /**
   * Logins with access tokens, refresh tokens and login name.
   *
   * @param accessToken the access token to check
   * @param refreshToken the refresh-token
   * @param loginName the username of the current user
   * @param roles list of roles this user has
   */
  suspend fun loginWithTokens(
    accessToken: String,
    refreshToken: String?,
    loginName: String?,
    roles: List<String>,
  ): EntitlementProfile

  /** Clears all stored entitlement information. */
  suspend fun resetLocalData()

  /** Clears stored tokens. */
  fun clearTokens(accessTokenOnly: Boolean, refreshTokenOnly: Boolean)

  /** Shows the login screen. */
  suspend fun showLogin(activity: ComponentActivity)

  /** Logins with separate login. */
  suspend fun loginWithUi(activity: ComponentActivity): EntitlementProfile

  /** Refreshes and returns the [EntitlementProfile]. */
  suspend fun verifyLogin(): EntitlementProfile

  /** Logout from entitlement service. */
  suspend fun logout(activity: ComponentActivity)

  /** Requests a new [accessToken] with the [refreshToken]. */
  suspend fun refreshAccessToken()

  /** True if the login screen is to be shown at app start. */
  fun shouldShowLogin(): Boolean

  /** True if a logout is currently in progress. */
  fun isLoggingOut(): Boolean

  /** A change of [loginState] with its reason. */
  data class LoginStateChange(val loginState: LoginState, val reason: LoginStateChangeReason)

  /** Current state of entitlement login or session */
  enum class LoginState {
    /** State when no [accessToken] is present. */
    LOGGED_OUT,

    /** State while a login is running. */
    LOGGING_IN,

    /** State when login successfully has completed. */
    LOGGED_IN,

    /** State when logged in but the credentials are invalid. */
    LOGGED_IN_INVALID_CREDENTIALS,
    LOGGING_OUT;

    companion object {

      /** Parses [state], falling back to [LOGGED_OUT] for unknown values. */
      @JvmStatic
      fun parse(state: String): LoginState {
        // valueOf throws for any name that is not an exact, case-sensitive constant name, so
        // "logged_in" or "" parse to LOGGED_OUT.
        return try {
          LoginState.valueOf(state)
        } catch (exception: Exception) {
          LOGGED_OUT
        }
      }
    }
  }

  /** Reason of last change in [loginState]. */
  enum class LoginStateChangeReason {
    /** No specific reason. */
    NONE,

    /** A login or logout was performed by the user herself. */
    USER,

    /** A login or logout was performed without a specific user action. */
    AUTOMATIC;

    companion object {

      /** Parses [state], falling back to [NONE] for unknown values. */
      @JvmStatic
      fun parse(state: String): LoginStateChangeReason {
        // Same rule as LoginState.parse: unknown, misspelled or differently cased names all become
        // NONE.
        return try {
          LoginStateChangeReason.valueOf(state)
        } catch (exception: Exception) {
          NONE
        }
      }
    }
  }

  /**
   * A missing or unparsable type has no fallback here, unlike LoginState and
   * LoginStateChangeReason.
   */
  enum class EntitlementType {
    NORMAL,
    OAUTH,
  }
}
