package app.di

import content.storage.RequestFactory
import app.issue.IssueIds
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.content.manager.database.PackageBundle
import okhttp3.t_2

class CatalogService(
    private val catalogRepository: GraphQLCatalogRepository,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val issueContentUrlBuilder: IssueContentUrlBuilder
) : RequestFactory {

    override fun createRequest(packageBundle: PackageBundle): t_2 {
        val contentId = packageBundle.contentId
        val normalizedId = IssueIds.normalize(contentId)
        val issue = catalogRepository.findIssueById(normalizedId)
            ?: catalogRepository.findIssueByExternalId(normalizedId)
            ?: catalogRepository.findIssueByAlias(normalizedId)
            ?: throw IllegalArgumentException("No content found for content id: $contentId")
        // A package URL is used as is; otherwise the URL is built from the kiosk configuration
        val issueContentUrl = packageBundle.url?.let { t_2.k.d(it) }?.k()
            ?: t_2.k.d(kioskConfigurationManager.baseUrl)
                .k()
                .c("packages")
                .c(kioskConfigurationManager.kioskId)
                .c(packageBundle.id)
                .c(packageBundle.path)
        return t_2.k.d(
            issueContentUrlBuilder
                .buildUri(issue, issueContentUrl.toString())
                .toString()
        )
    }
}
