package app.content.db

import com.raltalor.purple.android.content.manager.database.StorageType

class StorageTypeMapper {

  fun toName(storageType: StorageType): String {
    return storageType.name.uppercase()
  }

  fun fromName(value: String?): StorageType {
    // A null value matches no entry either, so it also becomes INTERNAL.
    return StorageType.entries.find { entry -> entry.name.equals(value, ignoreCase = true) }
      // Unknown names fall back to INTERNAL instead of failing.
      ?: StorageType.INTERNAL
  }

}
