package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.GetMenusParams
import app.catalog.model2.CatalogMenu
import app.catalog.model2.Page
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches [menus][CatalogMenu] from the repository.
 *
 * It uses the values of [params] to filter and paginate the [menus][CatalogMenu].
 *
 * @return a page of [menus][CatalogMenu] fetched from the repository.
 */
internal class CatalogJavaScriptInterfaceGetMenusClosure1x1(
    private val catalogJavaScriptInterface: CatalogJavaScriptInterface,
    private val params: GetMenusParams
) : suspend (CoroutineScope) -> Page<CatalogMenu> {

    /**
     * This does not switch dispatchers, so the repository call runs in whatever context the caller
     * provides.
     */
    override suspend fun invoke(scope: CoroutineScope): Page<CatalogMenu> {
        val repository = catalogJavaScriptInterface.repository
        val menuFilter = params.menuFilter
        val first = params.first
        val after = params.after
        val fetchOptions = params.fetchOptions
        val includeItems = params.includeItems
        // Every value from params, including includeItems, is passed to the repository unchanged.
        return repository.loadMenus(menuFilter, first, after, fetchOptions, includeItems)
    }
}
