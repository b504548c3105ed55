/*
 * Room DAO for the table of contents settings of each publication: findByPublicationId returns
 * that publication's single row or null, insert skips an existing row and returns -1, and update
 * rewrites a row; TocSettingsDaoImpl implements all three.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.TocSettings

/**
 * Legacy kiosk database (kiosk.db): table of contents settings of the publications.
 */
@Dao
abstract class TocSettingsDao {

    @Query("SELECT * FROM toc_settings WHERE publication_id = :publicationId")
    abstract fun findByPublicationId(publicationId: String): TocSettings?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(tocSettings: TocSettings): Long

    @Update
    abstract fun update(tocSettings: TocSettings)
}
