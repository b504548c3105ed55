/*
 * Builds the three navigation actions the splash screen can take, each as a NavDirections that
 * pairs an action id from NavigationActions with a freshly built arguments Bundle. The private
 * constructor and private action classes leave the companion functions as the only entry point,
 * and these return only the NavDirections interface. Each arguments getter creates a new Bundle on
 * every read.
 */
package com.raltalor.purple.android.ui.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.navigation.NavigationActions
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.status.AppGuardResponseCode
import java.io.Serializable

public class SplashFragmentDirections private constructor() {
  /**
   * Defaults to LoginMode.MANUAL_LOGIN when the caller passes nothing; being a data class, it
   * compares by loginMode.
   */
  private data class NavigateToEntitlementLogin(
    public val loginMode: LoginMode = LoginMode.MANUAL_LOGIN,
  ) : NavDirections {
    public override val actionId: Int = NavigationActions.navigateToEntitlementLogin

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // If LoginMode is neither Parcelable nor Serializable, neither branch runs and the Bundle
        // comes back without a "loginMode" entry instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(LoginMode::class.java)) {
          result.putParcelable("loginMode", this.loginMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginMode::class.java)) {
          result.putSerializable("loginMode", this.loginMode as Serializable)
        }
        return result
      }
  }

  /**
   * A plain class with equals, hashCode and toString written out over responseCode alone, so two
   * instances with equal codes are equal.
   */
  private class NavigateToAppStatusErrorDialog(
    private val responseCode: AppGuardResponseCode,
  ) : NavDirections {
    public override val actionId: Int = NavigationActions.navigateToAppStatusErrorDialog

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)) {
          // The "response_code" key is the one AppStatusErrorDialogFragmentArgs.fromBundle reads.
          result.putParcelable("response_code", this.responseCode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)) {
          result.putSerializable("response_code", this.responseCode as Serializable)
        } else {
          // Unlike the login action, an unsupported type fails here instead of leaving the key
          // out.
          throw UnsupportedOperationException(AppGuardResponseCode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is NavigateToAppStatusErrorDialog) {
        return false
      }
      if (this.responseCode != other.responseCode) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      return this.responseCode.hashCode()
    }

    public override fun toString(): String {
      return "NavigateToAppStatusErrorDialog(responseCode=${this.responseCode})"
    }
  }

  private data class NavigateToOnboarding(
    public val manualMode: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = NavigationActions.navigateToOnboarding

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Booleans go straight into the Bundle; with the default, manualMode is true.
        result.putBoolean("manualMode", this.manualMode)
        return result
      }
  }

  public companion object {
    public fun navigateToEntitlementLogin(loginMode: LoginMode = LoginMode.MANUAL_LOGIN):
        NavDirections = NavigateToEntitlementLogin(loginMode)

    public fun navigateToAppStatusErrorDialog(responseCode: AppGuardResponseCode): NavDirections =
        NavigateToAppStatusErrorDialog(responseCode)

    public fun navigateToOnboarding(manualMode: Boolean = true): NavDirections =
        NavigateToOnboarding(manualMode)
  }
}
