package app.catalog.db

import android.net.Uri

interface ContentSource {

    val url: String

    companion object Utils {

        /**
         * @return The file name including the extension.
         */
        fun getFileName(source: ContentSource): String? {
            val uri = Uri.parse(source.url)
            // The query and fragment are dropped, and the result is null when the URL has no path
            // segment.
            return uri.lastPathSegment
        }

    }

}
