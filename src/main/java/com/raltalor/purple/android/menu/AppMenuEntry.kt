package com.raltalor.purple.android.menu

/**
 * An entry of the [AppMenu].
 */
sealed class AppMenuEntry {

    abstract val title: String?

    /** The action url that the entry opens. */
    abstract val url: String?

    /** The roles that may see the entry, see [PurpleAppMenuManager.isAccessible]. */
    abstract val access: String?

    abstract val iconUrl: String?

    abstract val activeIconUrl: String?

    data class Item(
        override val title: String?,
        override val url: String?,
        override val access: String?,
        override val iconUrl: String?,
        override val activeIconUrl: String?
    ) : AppMenuEntry()

    /**
     * Orders the entries by their titles.
     */
    object EntryOrder : Comparator<AppMenuEntry> {
        override fun compare(first: AppMenuEntry, second: AppMenuEntry): Int =
            compareValues(first.title?.lowercase(), second.title?.lowercase())
    }
}
