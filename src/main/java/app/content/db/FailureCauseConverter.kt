/*
 * Room converts the optional DownloadFailureCause to and from its uppercased name, and null stays
 * null in both directions.
 */
package app.content.db

import androidx.room.TypeConverter
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

class FailureCauseConverter {
    @TypeConverter
    fun toDatabaseString(failureCause: DownloadFailureCause?): String? =
        failureCause?.name?.uppercase()

    @TypeConverter
    fun fromDatabaseString(value: String?): DownloadFailureCause? =
        value?.let {
            // There is no fallback here: a non-null value matching no constant makes first throw
            // NoSuchElementException.
            DownloadFailureCause.values().first { cause ->
                cause.name.equals(it, true)
            }
        }
}
