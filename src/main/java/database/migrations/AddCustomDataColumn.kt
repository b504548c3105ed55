package database.migrations

import K0.g_2

/**
 * Version 26 -> Version 27
 *
 *
 * Add customData to bookmarks
 */
object AddCustomDataColumn : H0.b_2(26, 27) {
    override fun a(database: g_2) {
        database.C("ALTER TABLE `bookmarks` ADD COLUMN `customData` TEXT NOT NULL DEFAULT '{}'")
    }
}
