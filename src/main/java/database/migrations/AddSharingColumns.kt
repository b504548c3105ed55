package database.migrations

import K0.g_2

object AddSharingColumns : H0.b_2(24, 25) {
    override fun a(database: g_2) {
        database.C("ALTER TABLE bookmarks ADD COLUMN pageId TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN pageAlias TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingEnabled INTEGER NOT NULL DEFAULT 0;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingText TEXT;")
        database.C("ALTER TABLE bookmarks ADD COLUMN sharingUrl TEXT;")
    }
}
