/*
 * Room stores DownloadState as its uppercased name and reads it back by case-insensitive match,
 * mapping null or unknown text to NONE.
 */
package app.content.db

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.DownloadState

class DownloadStateConverter {
    @TypeConverter
    fun toDatabaseString(checksumType: DownloadState): String = checksumType.name.uppercase()

    @TypeConverter
    fun fromDatabaseString(value: String?): DownloadState = DownloadState.values()
        .firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: DownloadState.NONE
}
