/*
 * Wraps the repository's getIssueState as a standalone suspend function object by delegating to
 * the bound reference.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model2.CatalogIssueState

internal class GraphQLCatalogRepositoryGetProductsContentsClosure3x1x1x1(
    repository: GraphQLCatalogRepository,
) : suspend (
    String,
    String,
    Int,
) -> CatalogIssueState by repository::getIssueState
