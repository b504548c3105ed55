/*
 * Schema step from version 5 to 6 that rewrites stored download states: IDLE rows become QUEUED
 * and CANCELLING rows become FAILED.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DownloadStateResetMigration : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("UPDATE package_downloads SET state = 'QUEUED' WHERE state = 'IDLE'")
        db.execSQL("UPDATE package_downloads SET state = 'FAILED' WHERE state = 'CANCELLING'")
    }
}
