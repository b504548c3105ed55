package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.MenuFields
import app.catalog.adapter3.MenuItemsFields
import app.catalog.adapter3.PageInfoFields
import app.catalog.adapter3.PathSegmentFields
import app.catalog.adapter3.RedirectFields
import app.catalog.adapter3.ThumbnailFields
import app.catalog.graphql.AppSettingFilter
import app.catalog.graphql.MapFilter
import app.catalog.graphql.MenuFilter
import app.catalog.graphql.StringFilter
import app.catalog.model2.CatalogCollectionMatch
import app.catalog.model2.CatalogContentMatch
import app.catalog.model2.CatalogMenu
import app.catalog.model2.CatalogMenuItem
import app.catalog.model2.Page
import app.catalog.model2.PathSegmentLookupResult
import app.catalog.model2.Redirect
import app.catalog.model2.Thumbnail
import app.catalog.model2.toOptional
import com.raltalor.purple.android.catalog.type.StringOperation as InputStringOperation
import app.catalog.model2.AppSettingFilter as AppSettingFilterParam
import app.catalog.model2.MapFilter as MapFilterParam
import app.catalog.model2.MenuFilter as MenuFilterParam
import app.catalog.model2.StringFilter as StringFilterParam

// The parameters of the web pages (app.catalog.model2) as inputs of the catalog API, and the answers of the catalog
// API as the catalog model the web pages receive.

private fun StringOperation.toInput() = InputStringOperation.valueOf(name)

internal fun StringFilterParam.toInput() =
    StringFilter(negated.toOptional(), operation?.toInput().toOptional(), value.toOptional(), values.toOptional())

internal fun MapFilterParam.toInput() =
    MapFilter(
        key,
        keyOperation?.toInput().toOptional(),
        negated.toOptional(),
        operation?.toInput().toOptional(),
        value.toOptional(),
        values.toOptional()
    )

internal fun AppSettingFilterParam.toInput(): AppSettingFilter =
    AppSettingFilter(and?.map { it.toInput() }.toOptional(), or?.map { it.toInput() }.toOptional(), key?.toInput().toOptional())

internal fun MenuFilterParam.toInput(): MenuFilter =
    MenuFilter(
        and?.map { it.toInput() }.toOptional(),
        or?.map { it.toInput() }.toOptional(),
        name?.toInput().toOptional(),
        properties?.toInput().toOptional()
    )

internal fun <T> PageInfoFields.toPage(totalCount: Int?, nodes: List<T>): Page<T> =
    Page(hasNextPage, totalCount, endCursor.orEmpty(), nodes)

/** The thumbnails by kind, with their properties. */
internal fun List<ThumbnailFields>.toThumbnailsExtended(): Map<String, Thumbnail> =
    associate { it.kind to Thumbnail(it.url, it.properties.associate { p -> p.propertyFields.key to p.propertyFields.value }) }

internal fun MenuItemsFields.toCatalogMenuItem() =
    CatalogMenuItem(
        id,
        sortIndex,
        parentId,
        url,
        name,
        title,
        description,
        target,
        cssClasses,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        thumbnails.map { it.thumbnailFields }.toThumbnailsExtended()
    )

internal fun MenuFields.Menu.toCatalogMenu() =
    CatalogMenu(
        id,
        name,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        menuItems?.map { it.menuItemsFields.toCatalogMenuItem() }
    )

internal fun RedirectFields.toRedirect() = Redirect(id, identifier, type, target, statusCode)

/** The segment with its collection and content matches (the only matches the web pages know). */
internal fun PathSegmentFields.toPathSegmentLookupResult() =
    PathSegmentLookupResult(
        identifier,
        matches.mapNotNull { match ->
            match.onCollectionMatch?.collectionMatchFields?.let { CatalogCollectionMatch(id = it.id, name = it.name) }
                ?: match.onContentMatch?.contentMatchFields?.let {
                    CatalogContentMatch(id = it.id, contentType = it.contentType, postType = it.postType)
                }
        }
    )
