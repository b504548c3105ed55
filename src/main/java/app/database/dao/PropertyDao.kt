/*
 * Room DAO over properties: each read returns all rows linked to one issue_id or one
 * publication_id, and an empty list when there are none. Insert skips a conflicting row and
 * returns -1 for it, and update rewrites an existing row matched by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Property2

/**
 * Legacy kiosk database (kiosk.db): properties of issues, publications, subscriptions and categories.
 */
@Dao
abstract class PropertyDao {

    @Query("SELECT * FROM properties WHERE issue_id = :issueId")
    abstract fun getByIssueId(issueId: String): List<Property2>

    @Query("SELECT * FROM properties WHERE publication_id = :publicationId")
    abstract fun getByPublicationId(publicationId: String): List<Property2>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(property: Property2): Long

    @Update
    abstract fun update(property: Property2)
}
