package com.raltalor.purple.android.entitlement

/**
 * The situation that triggered a login attempt.
 */
enum class LoginMode {
  /** Used for login triggered by the user interface. */
  MANUAL_LOGIN,

  /** Used for login at app start. */
  APP_START_LOGIN,

  /** Used for a repeated login. */
  RELOGIN,
}
