/*
 * Writes a list of database issues through the repository, one issue at a time. For each issue it
 * saves the publication, then the issue, then deletes stored contents the issue no longer lists,
 * and finally saves the issue's current contents.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.db.DatabaseCatalogIssue

/**
 * Store the [issues] and its contents in the database.
 */
internal class GraphQLCatalogRepositorySaveIssuesClosure2(
    private val issues: List<DatabaseCatalogIssue>,
    private val repository: GraphQLCatalogRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The order is parent first: the publication, then the issue, then its contents.
        issues.forEach { issue ->
            repository.savePublication(issue.publication)
            repository.saveIssue(issue)
            // Stored rows whose id matches no entry in issue.issueContents are deleted. In this
            // filter, newIssueContent is the stored row. For example, stored ids 1, 2 and 3
            // against listed ids 2 and 3 delete only id 1.
            repository.dao.findByIssueId(issue.id)
                .filter { newIssueContent ->
                    issue.issueContents.none { oldIssueContent ->
                        oldIssueContent.id == newIssueContent.id
                    }
                }
                .let { orphanedContent ->
                    repository.dao.deleteIssueContents(orphanedContent)
                }
            // Saving happens after the delete. If issueContents is empty, every stored content for
            // the issue is removed and nothing is saved.
            issue.issueContents.forEach { issueContent ->
                repository.saveIssueContent(issueContent)
            }
        }
    }
}
