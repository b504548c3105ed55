/*
 * Room stores FileState as its uppercased name; reading matches case-insensitively and treats null
 * or unknown text as MISSING.
 */
package app.content.db

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.FileState

class FileStateConverter {
    @TypeConverter
    fun toDatabaseString(fileState: FileState): String = fileState.name.uppercase()

    @TypeConverter
    fun fromDatabaseString(value: String?): FileState = FileState.values()
        .firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: FileState.MISSING
}
