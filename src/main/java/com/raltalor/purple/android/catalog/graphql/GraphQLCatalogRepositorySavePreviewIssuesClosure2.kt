/*
 * Writes preview issues through the repository. For each one it saves the publication, the
 * underlying issue and the preview issue. It then deletes stored contents the preview no longer
 * lists and saves the preview's current contents.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.db.PreviewIssue

/**
 * Store the [previewIssues] and its contents in the database.
 */
internal class GraphQLCatalogRepositorySavePreviewIssuesClosure2(
    private val previewIssues: List<PreviewIssue>,
    private val repository: GraphQLCatalogRepository
) : suspend () -> Unit {

    override suspend fun invoke() {
        previewIssues.forEach { previewIssue ->
            repository.savePublication(previewIssue.issue.publication)
            repository.saveIssue(previewIssue.issue)
            repository.savePreviewIssue(previewIssue)
            // Stored contents are looked up by the preview issue's id, not the underlying issue's
            // id. Any whose id matches nothing in previewIssue.issueContents are deleted. For
            // example, stored ids 4 and 5 against listed id 5 delete id 4.
            repository.dao.findByPreviewIssueId(previewIssue.id)
                .filter { newIssueContent ->
                    previewIssue.issueContents.none { oldIssueContent ->
                        oldIssueContent.id == newIssueContent.id
                    }
                }
                .let { orphanedContent ->
                    repository.dao.deleteIssueContents(orphanedContent)
                }
            // This runs after the delete, so an empty issueContents list leaves no stored contents
            // for this preview issue.
            previewIssue.issueContents.forEach { issueContent ->
                repository.saveIssueContent(issueContent)
            }
        }
    }
}
