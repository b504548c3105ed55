/*
 * Rebuilds typed navigation arguments from a Bundle. Both the open-content parameters and the
 * extras bundle must be present and non-null before the data class is built.
 */
package app.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raltalor.purple.android.kiosk.OpenContentParams
import java.io.Serializable

data class ContentLoaderFragmentArgs(
    val openContentParams: OpenContentParams,
    val optionalExtras: Bundle,
) : NavArgs {
    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentLoaderFragmentArgs {
            // Set before any read so that Parcelable values inside the bundle are unmarshalled
            // with this class's loader.
            bundle.classLoader = ContentLoaderFragmentArgs::class.java.classLoader
            // Each argument is checked for presence, then type support, then a non-null value, in
            // that order, so a key stored with a null value passes here and fails at the null
            // check.
            if (!bundle.containsKey("openContentParams")) {
                throw IllegalArgumentException("Required argument \"openContentParams\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(OpenContentParams::class.java) && !Serializable::class.java.isAssignableFrom(
                    OpenContentParams::class.java
                )
            ) {
                throw UnsupportedOperationException(OpenContentParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type makes the cast throw ClassCastException instead of the
            // IllegalArgumentException on the right.
            val openContentParams = bundle.get("openContentParams") as OpenContentParams?  ?: throw IllegalArgumentException(
                "Argument \"openContentParams\" is marked as non-null but was passed a null value."
            )
            if (!bundle.containsKey("optionalExtras")) {
                throw IllegalArgumentException("Required argument \"optionalExtras\" is missing and does not have" + " an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java) && !Serializable::class.java.isAssignableFrom(
                    Bundle::class.java
                )
            ) {
                throw UnsupportedOperationException(Bundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Runs the same three checks as above; an extras bundle that is present but empty is
            // accepted.
            val optionalExtras = bundle.get("optionalExtras") as Bundle?
            if (optionalExtras == null) {
                throw IllegalArgumentException(
                    "Argument \"optionalExtras\" is marked as" + " non-null but was passed a null value."
                )
            }
            return ContentLoaderFragmentArgs(openContentParams, optionalExtras)
        }
    }
}
