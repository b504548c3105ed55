/*
 * Builds content URIs for the app's issue content provider, whose authority is the package name
 * followed by .issuecontentprovider.
 */
package app.di

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

interface IssueContentUris {
    companion object {

        fun getAuthority(context: Context): String {
            return "${context.packageName}.issuecontentprovider"
        }

        fun buildIssueUri(context: Context, issueId: String, fileName: String?): Uri {
            val builder = Uri.Builder()
            builder.scheme(ContentResolver.SCHEME_CONTENT)
            builder.authority(getAuthority(context))
            builder.appendPath(issueId)
            if (fileName != null) {
                val parsedFileName = Uri.parse(fileName)
                builder.appendEncodedPath(parsedFileName.encodedPath)
                builder.encodedFragment(parsedFileName.fragment)
            }
            return builder.build()
        }
    }
}
