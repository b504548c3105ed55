/*
 * Room stores ChecksumType as its uppercased constant name and reads it back by case-insensitive
 * name match.
 */
package app.content.db

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.manager.database.ChecksumType

class ChecksumTypeConverter {
    @TypeConverter
    fun toDatabaseString(checksumType: ChecksumType): String = checksumType.name.uppercase()

    @TypeConverter
    fun fromDatabaseString(value: String?): ChecksumType = ChecksumType.values()
        .firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: ChecksumType.NONE
}
