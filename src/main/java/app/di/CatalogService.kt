/*
 * Turns a package bundle into the HTTP URL used to fetch its content. It resolves the bundle's
 * content id to a catalog issue and takes a base URL from the bundle or from the kiosk
 * configuration. The issue URL builder then adds the issue's query parameters, and the result is
 * returned as an HttpUrl.
 */
package app.di

import content.storage.RequestFactory
import app.catalog.model.ContentIds
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.content.manager.database.PackageBundle
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class CatalogService(
    private val catalogRepository: GraphQLCatalogRepository,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val issueContentUrlBuilder: IssueContentUrlBuilder
) : RequestFactory {

    override fun createRequest(packageBundle: PackageBundle): HttpUrl {
        val contentId = packageBundle.contentId
        val normalizedId = ContentIds.issueIdFor(contentId)
        // Lookups run in order by id, external id, alias and post, and the first non-null one
        // wins. The suspending post lookup blocks the calling thread through runBlocking. An id
        // that matches nothing raises IllegalArgumentException.
        val issue = catalogRepository.findIssueById(normalizedId)
            ?: catalogRepository.findIssueByExternalId(normalizedId)
            ?: catalogRepository.findIssueByAlias(normalizedId)
            ?: runBlocking { catalogRepository.getPost(normalizedId) }
            ?: throw IllegalArgumentException("No content found for content id: $contentId")
        // A package URL is used as is; otherwise the URL is built from the kiosk configuration
        val issueContentUrl = packageBundle.url?.let { it.toHttpUrl() }?.newBuilder()
            ?: kioskConfigurationManager.baseUrl().toHttpUrl()
                .newBuilder()
                .addPathSegment("packages")
                .addPathSegment(kioskConfigurationManager.kioskId)
                .addPathSegment(packageBundle.id)
                .addPathSegment(packageBundle.path)
        return issueContentUrlBuilder
                .buildUri(issue, issueContentUrl.toString())
                .toString()
                .toHttpUrl()
    }
}
