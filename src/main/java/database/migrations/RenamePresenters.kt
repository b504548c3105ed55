package database.migrations

import K0.g_2

object RenamePresenters : H0.b_2(21, 22) {
    override fun a(db: g_2) {
        db.C("UPDATE bookmarks SET presenter = 'ChannelContentPresenter' WHERE presenter = 'ChannelPresenter'")
        db.C("UPDATE bookmarks SET presenter = 'KioskContentPresenter' WHERE presenter = 'StorytellingPresenter'")
    }
}
