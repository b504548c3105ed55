/*
 * Rebuilds the single required navigation argument of the app-status error dialog from a Bundle
 * and gives the argument object value equality. fromBundle is the only way in from a Bundle, and
 * it reads the same "response_code" key that SplashFragmentDirections writes, so the two keys must
 * stay in sync.
 */
package com.raltalor.purple.android.ui.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raltalor.purple.android.status.AppGuardResponseCode
import java.io.Serializable

class AppStatusErrorDialogFragmentArgs(
    val responseCode: AppGuardResponseCode,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AppStatusErrorDialogFragmentArgs {
            // Set before any read so that a Parcelable or Serializable value of an app class can
            // be unmarshalled with this class's loader.
            bundle.setClassLoader(AppStatusErrorDialogFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("response_code")) {
                // This checks the declared type, not the stored value; an enum passes through the
                // Serializable test, since java.lang.Enum implements Serializable.
                if (!Parcelable::class.java.isAssignableFrom(AppGuardResponseCode::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AppGuardResponseCode::class.java)
                ) {
                    throw UnsupportedOperationException(
                        AppGuardResponseCode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                @Suppress("UNCHECKED_CAST")
                val responseCode = bundle.get("response_code")
                    ?: throw IllegalArgumentException(
                        "Argument \"response_code\" is marked as non-null but was passed a null value.",
                    )
                // The cast throws ClassCastException if the key holds a value of some other type.
                return AppStatusErrorDialogFragmentArgs(responseCode as AppGuardResponseCode)
            }
            throw IllegalArgumentException("Required argument \"response_code\" is missing and does not have an android:defaultValue")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStatusErrorDialogFragmentArgs) return false

        return responseCode == other.responseCode
    }

    override fun hashCode(): Int {
        return responseCode.hashCode()
    }

    override fun toString(): String {
        return "AppStatusErrorDialogFragmentArgs(responseCode=$responseCode)"
    }
}
