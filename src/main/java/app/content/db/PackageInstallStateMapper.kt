/*
 * Converts PackageInstallState values to their uppercase names and back, matching stored names
 * case-insensitively.
 */
package app.content.db

import com.raltalor.purple.android.content.PackageInstallState

class PackageInstallStateMapper {

  fun toName(checksumType: PackageInstallState): String {
    return checksumType.name.uppercase()
  }

  fun fromName(value: String?): PackageInstallState {
    // first throws NoSuchElementException when value is null or matches no entry.
    return PackageInstallState.values().first { it.name.equals(value, ignoreCase = true) }
  }

}
