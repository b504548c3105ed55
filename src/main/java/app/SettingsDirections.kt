/*
 * Builds argument-free NavDirections from the toStorages and toAbout action IDs, through a
 * companion because the constructor is private.
 */
package app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.raltalor.purple.android.R

public class SettingsDirections private constructor() {
  public companion object {
    public fun toStorages(): NavDirections = ActionOnlyNavDirections(R.id.toStorages)

    public fun toAbout(): NavDirections = ActionOnlyNavDirections(R.id.toAbout)
  }
}
