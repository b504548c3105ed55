package database.migrations

import K0.g_2

object AddPageLabelMigration : H0.b_2(11, 12) {

    override fun a(database: g_2) {
        database.C("ALTER TABLE bookmarks ADD COLUMN page_label TEXT;")
    }
}
