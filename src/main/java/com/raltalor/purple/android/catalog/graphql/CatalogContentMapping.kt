/*
 * Turns content query parameters into catalog API inputs, and the API's content fragments into
 * catalog posts, bundles, issues, publications, taxonomies, collections and search results. A
 * content is classified by checking onPost, then onBundle, then onIssue; a content with none of
 * these fails. Issues need a suspend getIssueState callback for the state of the issue and of its
 * preview, which is why the content, collection and search result mappings are suspend functions.
 * Search results rebuild a ContentFields from their own fragment so that issues and bundles take
 * the same toCatalogContent path. The publication and taxonomy mappings are inline and leave
 * building their contents page to a caller-supplied lambda.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.AuthorsFields
import app.catalog.adapter3.CollectionsConnectionFields
import app.catalog.adapter3.ContentFields
import app.catalog.adapter3.ContentsConnectionFields
import app.catalog.adapter3.PostSearchResultFields
import app.catalog.adapter3.SearchResultConnectionFields
import app.catalog.graphql.ContentSearchResultComparator
import app.catalog.graphql.IssuePageComparator
import app.catalog.model2.BundleSearchResult
import app.catalog.model2.IssueSearchResult
import app.catalog.model2.PageHit
import app.catalog.model2.PostSearchResult
import app.catalog.model2.SearchResult
import app.catalog.model2.ContentSearchResultComparator as ContentSearchResultComparatorParam
import app.catalog.model2.IssuePageComparator as IssuePageComparatorParam
import app.catalog.adapter3.PublicationsConnection
import app.catalog.adapter3.ContentMetadataFields
import app.catalog.adapter3.ContentPurchaseDataFields
import app.catalog.adapter3.PostBlocksFields
import app.catalog.adapter3.PostMetadataFields
import app.catalog.adapter3.ResourceFields
import app.catalog.adapter3.SeoFields
import app.catalog.adapter3.TaxonomyFields
import app.catalog.adapter3.TaxonomySummaryFields
import app.catalog.graphql.AccessFilter
import app.catalog.graphql.AuthorsFilter
import app.catalog.graphql.BooleanFilter
import app.catalog.graphql.BundleTypeFilter
import app.catalog.graphql.CollectionFilter
import app.catalog.graphql.ContentComparator
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.ContentListContentFilter
import app.catalog.graphql.ContentListFilter
import app.catalog.graphql.ContentTypeFilter
import app.catalog.graphql.DateComparator
import app.catalog.graphql.DateFilter
import app.catalog.graphql.IntComparator
import app.catalog.graphql.IntFilter
import app.catalog.graphql.PropertyComparator
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.PublicationComparator
import app.catalog.graphql.PublicationFilter
import app.catalog.graphql.PublicationTypeFilter
import app.catalog.graphql.StringComparator
import app.catalog.graphql.TaxonomyComparator
import app.catalog.graphql.TaxonomyFilter
import app.catalog.graphql.TaxonomyListContentFilter
import app.catalog.graphql.TaxonomyListFilter
import app.catalog.model2.BundleSummary
import app.catalog.model2.BundledContent
import app.catalog.model2.CatalogAuthor
import app.catalog.model2.CatalogBundle
import app.catalog.model2.CatalogCollection
import app.catalog.model2.CatalogIssueState
import app.catalog.model2.ContentElement
import app.catalog.model2.CatalogPost
import app.catalog.model2.CatalogPostBlock
import app.catalog.model2.CatalogResource
import app.catalog.model2.CatalogTaxonomy
import app.catalog.model2.DefaultCatalogIssue
import app.catalog.model2.DefaultCatalogPreviewIssue
import app.catalog.model2.Identifiable
import app.catalog.model2.Page
import app.catalog.model2.PublicationsItem
import app.catalog.model2.PurchaseData
import app.catalog.model2.TaxonomySummary
import app.catalog.model2.toDate
import app.catalog.model2.toOptional
import com.raltalor.purple.android.catalog.type.PropertyValueType as InputPropertyValueType
import app.catalog.model2.AccessFilter as AccessFilterParam
import app.catalog.model2.AuthorsFilter as AuthorsFilterParam
import app.catalog.model2.BooleanFilter as BooleanFilterParam
import app.catalog.model2.BundleTypeFilter as BundleTypeFilterParam
import app.catalog.model2.CollectionFilter as CollectionFilterParam
import app.catalog.model2.ContentComparator as ContentComparatorParam
import app.catalog.model2.ContentFilter as ContentFilterParam
import app.catalog.model2.ContentListContentFilter as ContentListContentFilterParam
import app.catalog.model2.ContentListFilter as ContentListFilterParam
import app.catalog.model2.ContentTypeFilter as ContentTypeFilterParam
import app.catalog.model2.DateComparator as DateComparatorParam
import app.catalog.model2.DateFilter as DateFilterParam
import app.catalog.model2.IntComparator as IntComparatorParam
import app.catalog.model2.IntFilter as IntFilterParam
import app.catalog.model2.PropertyComparator as PropertyComparatorParam
import app.catalog.model2.PropertyFilter as PropertyFilterParam
import app.catalog.model2.PublicationComparator as PublicationComparatorParam
import app.catalog.model2.PublicationFilter as PublicationFilterParam
import app.catalog.model2.PublicationTypeFilter as PublicationTypeFilterParam
import app.catalog.model2.StringComparator as StringComparatorParam
import app.catalog.model2.TaxonomyComparator as TaxonomyComparatorParam
import app.catalog.model2.TaxonomyFilter as TaxonomyFilterParam
import app.catalog.model2.TaxonomyListContentFilter as TaxonomyListContentFilterParam
import app.catalog.model2.TaxonomyListFilter as TaxonomyListFilterParam

// The content parameters of the web pages as inputs of the catalog API, and the contents the catalog API answers as
// the catalog model the web pages receive.

internal fun PropertyFilterParam.toInput(): PropertyFilter =
    PropertyFilter(and?.map { it.toInput() }.toOptional(), or?.map { it.toInput() }.toOptional(), key?.toInput().toOptional())

/**
 * The value is required and passed unwrapped; only negated and operation are wrapped with
 * toOptional.
 */
internal fun DateFilterParam.toInput() = DateFilter(negated.toOptional(), operation.toOptional(), value)

/**
 * Same shape as the date filter, with the value passed unwrapped.
 */
internal fun IntFilterParam.toInput() = IntFilter(negated.toOptional(), operation.toOptional(), value)

/**
 * Carries only the value, with no negation or operation.
 */
internal fun BooleanFilterParam.toInput() = BooleanFilter(value)

/**
 * The access, content type, bundle type and publication type filters share one shape: a negation
 * flag and a value, both wrapped.
 */
internal fun AccessFilterParam.toInput() = AccessFilter(negated.toOptional(), value.toOptional())

internal fun ContentTypeFilterParam.toInput() = ContentTypeFilter(negated.toOptional(), value.toOptional())

internal fun BundleTypeFilterParam.toInput() = BundleTypeFilter(negated.toOptional(), value.toOptional())

internal fun PublicationTypeFilterParam.toInput() = PublicationTypeFilter(negated.toOptional(), value.toOptional())

/**
 * Email and name are string filters converted with the API mapping's StringFilterParam.toInput;
 * the operation is passed without conversion.
 */
internal fun AuthorsFilterParam.toInput() =
    AuthorsFilter(email?.toInput().toOptional(), name?.toInput().toOptional(), negated.toOptional(), operation.toOptional())

/**
 * The content sub-filter is rebuilt with its operation and a value converted by its own toInput;
 * size is an int filter.
 */
internal fun ContentListFilterParam.toInput(): ContentListFilter =
    ContentListFilter(
        content?.let { ContentListContentFilter(it.operation.toOptional(), it.value.toInput()) }.toOptional(),
        negated.toOptional(),
        size?.toInput().toOptional()
    )

/**
 * The and and or entries recurse through this function; contents is a content list filter, so a
 * publication filter can carry nested content conditions.
 */
internal fun PublicationFilterParam.toInput(): PublicationFilter =
    PublicationFilter(
        AND = and?.map { it.toInput() }.toOptional(),
        OR = or?.map { it.toInput() }.toOptional(),
        contents = contents?.toInput().toOptional(),
        id = id?.toInput().toOptional(),
        language = language?.toInput().toOptional(),
        properties = properties?.toInput().toOptional(),
        type = type?.toInput().toOptional()
    )

/**
 * Same recursive shape as the publication filter, with the extra taxonomy fields internalId, name
 * and parentId.
 */
internal fun TaxonomyFilterParam.toInput(): TaxonomyFilter =
    TaxonomyFilter(
        AND = and?.map { it.toInput() }.toOptional(),
        OR = or?.map { it.toInput() }.toOptional(),
        contents = contents?.toInput().toOptional(),
        id = id?.toInput().toOptional(),
        internalId = internalId?.toInput().toOptional(),
        name = name?.toInput().toOptional(),
        parentId = parentId?.toInput().toOptional(),
        properties = properties?.toInput().toOptional(),
        type = type?.toInput().toOptional()
    )

/**
 * Mirrors the content list filter: an optional content sub-filter, a negation flag and a size
 * filter.
 */
internal fun TaxonomyListFilterParam.toInput() =
    TaxonomyListFilter(
        content?.let { TaxonomyListContentFilter(it.operation.toOptional(), it.value.toInput()) }.toOptional(),
        negated.toOptional(),
        size?.toInput().toOptional()
    )

/**
 * The widest filter; nested parameters such as publication and taxonomies recurse through their
 * own toInput functions, so the depth of the input follows the depth of the parameter.
 */
internal fun ContentFilterParam.toInput(): ContentFilter =
    ContentFilter(
        AND = and?.map { it.toInput() }.toOptional(),
        OR = or?.map { it.toInput() }.toOptional(),
        access = access?.toInput().toOptional(),
        alias = alias?.toInput().toOptional(),
        authors = authors?.toInput().toOptional(),
        bundleType = bundleType?.toInput().toOptional(),
        contentType = contentType?.toInput().toOptional(),
        externalId = externalId?.toInput().toOptional(),
        id = id?.toInput().toOptional(),
        bundleId = bundleId?.toInput().toOptional(),
        postType = postType?.toInput().toOptional(),
        productId = productId?.toInput().toOptional(),
        properties = properties?.toInput().toOptional(),
        publication = publication?.toInput().toOptional(),
        publicationDate = publicationDate?.toInput().toOptional(),
        purchased = purchased?.toInput().toOptional(),
        taxonomies = taxonomies?.toInput().toOptional()
    )

/**
 * Only the sort criteria present on the parameter are built; each simple comparator carries just
 * its direction.
 */
internal fun ContentComparatorParam.toInput() =
    ContentComparator(
        index = index?.let { IntComparator(it.direction) }.toOptional(),
        name = name?.let { StringComparator(it.direction) }.toOptional(),
        property = property?.let {
            // The value type is converted by constant name and throws IllegalArgumentException if
            // the API enum has no match.
            PropertyComparator(it.direction, it.key, InputPropertyValueType.valueOf(it.valueType.name))
        }.toOptional(),
        publicationDate = publicationDate?.let { DateComparator(it.direction) }.toOptional()
    )

/**
 * When two SEO entries share a key, the later one wins.
 */
private fun List<SeoFields>.toSeoMetadata() = associate { it.key to it.value }

private fun AuthorsFields.toCatalogAuthor() = CatalogAuthor(name, email)

private fun ResourceFields.toCatalogResource() = CatalogResource(id, url, contentLength, type)

/**
 * parentId, children, sequence and level are copied as is; blocks stay a flat list linked by ids,
 * with no tree built here.
 */
private fun PostBlocksFields.toCatalogPostBlock() =
    CatalogPostBlock(
        id,
        type,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        parentId,
        children,
        sequence,
        level,
        html
    )

/**
 * A null seoMetadata stays null instead of becoming an empty map.
 */
internal fun TaxonomySummaryFields.toTaxonomySummary() =
    TaxonomySummary(
        id,
        internalId,
        name,
        type,
        parentId,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        seoMetadata?.map { it.seoFields }?.toSeoMetadata()
    )

/**
 * Purchase options for which toDatabasePurchaseOption returns null are dropped, and toSet removes
 * duplicates.
 */
private fun ContentPurchaseDataFields.toPurchaseData() =
    PurchaseData(purchaseData.purchased, purchaseData.purchasedBy.mapNotNull { it.toDatabasePurchaseOption() }.toSet())

/**
 * Shared by plain posts, bundled posts and post search results; purchase and post fragments are
 * passed separately because each caller holds them in a different wrapper. Blocks, preview blocks,
 * resources and preview resources stay null when absent.
 */
private fun ContentMetadataFields.toCatalogPost(purchase: ContentPurchaseDataFields, post: PostMetadataFields) =
    CatalogPost(
        id = id,
        publicationId = publication.id,
        version = version,
        name = name,
        description = description,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate.toDate().time,
        unpublishDate = unpublishDate?.toDate()?.time,
        lastModified = lastModified.toDate().time,
        index = index,
        productId = productId,
        access = access,
        purchaseData = purchase.toPurchaseData(),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
        seoMetadata = seoMetadata?.map { it.seoFields }?.toSeoMetadata(),
        thumbnails = thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url },
        thumbnailsExtended = thumbnails.map { it.thumbnailFields }.toThumbnailsExtended(),
        bundleId = post.bundleId,
        postType = post.postType,
        authors = post.authors.map { it.authorsFields.toCatalogAuthor() },
        bundles = post.bundles.map { BundleSummary(it.bundleSummaryFields.id, it.bundleSummaryFields.bundleType) },
        taxonomies = post.taxonomies.map { it.taxonomySummaryFields.toTaxonomySummary() },
        content = post.blocks?.map { it.postBlocksFields.toCatalogPostBlock() },
        previewContent = post.previewBlocks?.map { it.postBlocksFields.toCatalogPostBlock() },
        contentHtml = post.contentHtml,
        previewContentHtml = post.previewContentHtml,
        resources = post.resources?.map { it.resourceFields.toCatalogResource() },
        previewResources = post.previewResources?.map { it.resourceFields.toCatalogResource() }
    )

/**
 * The issue, post or bundle these fields describe; [getIssueState] answers the state of an issue (issue id, package
 * `<publicationId>/<id>`, version).
 */
internal suspend fun ContentFields.toCatalogContent(
    getIssueState: suspend (String, String, Int) -> CatalogIssueState
): Identifiable {
    // These derived values serve the bundle and issue branches; the post branch derives its own
    // copies inside toCatalogPost.
    val metadata = contentMetadataFields
    val properties = metadata.properties.associate { it.propertyFields.key to it.propertyFields.value }
    val seoMetadata = metadata.seoMetadata?.map { it.seoFields }?.toSeoMetadata()
    val thumbnails = metadata.thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url }
    val thumbnailsExtended = metadata.thumbnails.map { it.thumbnailFields }.toThumbnailsExtended()
    // The post check comes first, and the early return skips the bundle and issue branches.
    onPost?.let { return metadata.toCatalogPost(contentPurchaseDataFields, it.postMetadataFields) }
    onBundle?.let { bundle ->
        val fields = bundle.bundleMetadataFields
        // Copies the shared metadata, then adds the bundle's type, authors, taxonomies and posts.
        return CatalogBundle(
            id = metadata.id,
            publicationId = metadata.publication.id,
            version = metadata.version,
            name = metadata.name,
            description = metadata.description,
            alias = metadata.alias,
            externalId = metadata.externalId,
            publicationDate = metadata.publicationDate.toDate().time,
            unpublishDate = metadata.unpublishDate?.toDate()?.time,
            lastModified = metadata.lastModified.toDate().time,
            index = metadata.index,
            productId = metadata.productId,
            access = metadata.access,
            purchaseData = contentPurchaseDataFields.toPurchaseData(),
            properties = properties,
            seoMetadata = seoMetadata,
            thumbnails = thumbnails,
            thumbnailsExtended = thumbnailsExtended,
            bundleType = fields.bundleType,
            authors = fields.authors.map { it.authorsFields.toCatalogAuthor() },
            taxonomies = fields.taxonomies.map { it.taxonomySummaryFields.toTaxonomySummary() },
            contents = fields.contents?.map {
                // Each bundled entry is a post, keyed by its own content id and mapped with
                // toCatalogPost.
                val post = it.content
                BundledContent(
                    post.contentMetadataFields.id,
                    post.contentMetadataFields.toCatalogPost(post.contentPurchaseDataFields, post.postMetadataFields)
                )
            }
        )
    }
    // A content that is not a post, a bundle or an issue fails here with IllegalStateException.
    val issue = checkNotNull(onIssue) { "Content ${metadata.id} is neither an issue, a post nor a bundle" }.issueMetadataFields
    // The package id joins publication and content ids; for example, publication "p1" and content
    // "42" give "p1/42".
    val contentId = metadata.publication.id + "/" + metadata.id
    // The preview gets its own id from toPreviewKey, and its package id is built the same way from
    // the publication id.
    val previewId = metadata.id.toPreviewKey()
    // Named arguments are evaluated in written order, so the preview's state is requested before
    // the issue's own state.
    return DefaultCatalogIssue(
        id = metadata.id,
        publicationId = metadata.publication.id,
        version = metadata.version,
        name = metadata.name,
        description = metadata.description,
        alias = metadata.alias,
        externalId = metadata.externalId,
        publicationDate = metadata.publicationDate.toDate().time,
        unpublishDate = metadata.unpublishDate?.toDate()?.time,
        lastModified = metadata.lastModified.toDate().time,
        index = metadata.index,
        productId = metadata.productId,
        access = metadata.access,
        purchaseData = contentPurchaseDataFields.toPurchaseData(),
        properties = properties,
        seoMetadata = seoMetadata,
        thumbnails = thumbnails,
        thumbnailsExtended = thumbnailsExtended,
        previewIssue = issue.previewContentLength?.let {
            // The preview exists only when previewContentLength is present; it shares the issue's
            // version and passes null in its fourth slot.
            DefaultCatalogPreviewIssue(
                previewId,
                metadata.version,
                it,
                null,
                getIssueState(previewId, metadata.publication.id + "/" + previewId, metadata.version)
            )
        },
        state = getIssueState(metadata.id, contentId, metadata.version),
        contentLength = issue.contentLength,
        numberOfPages = issue.numberOfPages
    )
}

/** A page of these contents, each one mapped by [toContent]. */
internal suspend fun ContentsConnectionFields.toContentsPage(toContent: suspend (ContentsConnectionFields.Content) -> Identifiable) =
    pageInfo.pageInfoFields.toPage(totalCount, edges.map { toContent(it.content) })

/** The publication with the page of its contents that [contents] answers. */
internal inline fun PublicationsConnection.Publication.toPublicationsItem(contents: () -> Page<Identifiable>?): PublicationsItem {
    // As the function is inline, the contents lambda is evaluated once, after all the fields, and
    // may suspend or return from the caller.
    val fields = publicationMetadataFields
    return PublicationsItem(
        id = fields.id,
        externalId = fields.externalId,
        name = fields.name,
        description = fields.description,
        type = fields.type,
        index = fields.index,
        language = fields.language,
        currentContentId = fields.currentContentId,
        thumbnails = fields.thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url },
        thumbnailsExtended = fields.thumbnails.map { it.thumbnailFields }.toThumbnailsExtended(),
        properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value },
        contents = contents()
    )
}

/**
 * Only the comparators present on the parameter are built; the property comparator converts its
 * value type by name.
 */
internal fun PublicationComparatorParam.toInput() =
    PublicationComparator(
        currentContentPublicationDate = currentContentPublicationDate?.let { DateComparator(it.direction) }.toOptional(),
        index = index?.let { IntComparator(it.direction) }.toOptional(),
        property = property?.let {
            PropertyComparator(it.direction, it.key, InputPropertyValueType.valueOf(it.valueType.name))
        }.toOptional()
    )

/** The taxonomy with the page of its contents that [contents] answers for its contents connection. */
internal inline fun TaxonomyFields.Taxonomy.toCatalogTaxonomy(
    contents: (TaxonomyFields.ContentsConnection) -> Page<Identifiable>
): CatalogTaxonomy {
    // When contentsConnection is null, the contents lambda is not called and contents is null.
    val fields = taxonomyMetadataFields
    return CatalogTaxonomy(
        id = fields.id,
        internalId = fields.internalId,
        name = fields.name,
        description = fields.description,
        parentId = fields.parentId,
        type = fields.type,
        thumbnails = fields.thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url },
        thumbnailsExtended = fields.thumbnails.map { it.thumbnailFields }.toThumbnailsExtended(),
        properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value },
        seoMetadata = fields.seoMetadata?.map { it.seoFields }?.toSeoMetadata(),
        contents = contentsConnection?.let(contents)
    )
}

/**
 * The id and name both use string comparators; property works as in the other comparators.
 */
internal fun TaxonomyComparatorParam.toInput() =
    TaxonomyComparator(
        id = id?.let { StringComparator(it.direction) }.toOptional(),
        name = name?.let { StringComparator(it.direction) }.toOptional(),
        property = property?.let {
            PropertyComparator(it.direction, it.key, InputPropertyValueType.valueOf(it.valueType.name))
        }.toOptional()
    )

/**
 * The and and or entries recurse; id, name and properties use their own toInput.
 */
internal fun CollectionFilterParam.toInput(): CollectionFilter =
    CollectionFilter(
        and?.map { it.toInput() }.toOptional(),
        or?.map { it.toInput() }.toOptional(),
        id?.toInput().toOptional(),
        name?.toInput().toOptional(),
        properties?.toInput().toOptional()
    )

/** The collection with its elements (its contents, [getIssueState] answering the states of its issues). */
internal suspend fun CollectionsConnectionFields.Collection.toCatalogCollection(
    getIssueState: suspend (String, String, Int) -> CatalogIssueState
): CatalogCollection {
    // Elements are mapped one after another, each issue suspending on getIssueState, so the page's
    // order is kept.
    val fields = collectionsMetadataFields
    // A missing elements connection gives null contents, not an empty page.
    return CatalogCollection(
        fields.id,
        fields.name,
        fields.properties.associate { it.propertyFields.key to it.propertyFields.value },
        elementsConnection?.elementsConnectionFields?.let { elements ->
            elements.pageInfo.pageInfoFields.toPage(
                elements.totalCount,
                elements.edges.mapNotNull { edge ->
                    edge.element.onContentElement?.contentElementFields?.let { element ->
                        element.content?.let {
                            // Only content elements with a non-null content reach here; other
                            // elements are dropped by mapNotNull, so the page can hold fewer nodes
                            // than totalCount.
                            ContentElement(
                                id = it.contentFields.contentMetadataFields.id,
                                sortIndex = element.sortIndex,
                                content = it.contentFields.toCatalogContent(getIssueState)
                            )
                        }
                    }
                }
            )
        }
    )
}

/**
 * Relevance is passed as is, wrapped with toOptional; the publication date becomes a date
 * comparator only when set.
 */
internal fun ContentSearchResultComparatorParam.toInput() =
    ContentSearchResultComparator(
        publicationDate = publicationDate?.let { DateComparator(it.direction) }.toOptional(),
        relevance = relevance.toOptional()
    )

/**
 * Same pattern: an int comparator for the page index and relevance passed through.
 */
internal fun IssuePageComparatorParam.toInput() =
    IssuePageComparator(index = index?.let { IntComparator(it.direction) }.toOptional(), relevance = relevance.toOptional())

/**
 * Reuses toCatalogPost, so a post search result carries the same post model as a plain post.
 */
private fun PostSearchResultFields.toPostSearchResult() =
    PostSearchResult(
        post = post.contentMetadataFields.toCatalogPost(post.contentPurchaseDataFields, post.postMetadataFields),
        excerpt = excerpt
    )

/** The issue (with its page hits), post (with its excerpt) or bundle (with its posts) the search found. */
internal suspend fun SearchResultConnectionFields.ContentSearchResult.toSearchResult(
    getIssueState: suspend (String, String, Int) -> CatalogIssueState
): SearchResult {
    // The rebuilt ContentFields holds only the issue part, so toCatalogContent takes the issue
    // branch, and the cast to DefaultCatalogIssue matches what that branch returns.
    onIssueSearchResult?.issueSearchResultFields?.let { result ->
        val issue = result.issue
        return IssueSearchResult(
            issue = ContentFields(
                issue.__typename,
                ContentFields.OnIssue(issue.__typename, issue.issueMetadataFields),
                null,
                null,
                issue.contentMetadataFields,
                issue.contentPurchaseDataFields
            ).toCatalogContent(getIssueState) as DefaultCatalogIssue,
            pageHits = result.pagesConnection.edges.map {
                // Each page hit is copied field by field from its edge.
                with(it.pageHit) { PageHit(excerpt, pageIndex, pageNumber, pageLabel, pageTitle, elementAlias) }
            }
        )
    }
    // The rebuilt ContentFields holds only the bundle part, so the bundle branch runs and the cast
    // to CatalogBundle holds; the matching posts are mapped as post search results.
    onBundleSearchResult?.bundleSearchResultFields?.let { result ->
        val bundle = result.bundle
        return BundleSearchResult(
            bundle = ContentFields(
                bundle.__typename,
                null,
                null,
                ContentFields.OnBundle(bundle.__typename, bundle.bundleMetadataFields),
                bundle.contentMetadataFields,
                bundle.contentPurchaseDataFields
            ).toCatalogContent(getIssueState) as CatalogBundle,
            posts = result.posts.map { it.postSearchResultFields.toPostSearchResult() }
        )
    }
    // Anything that is neither an issue nor a bundle result must be a post result; otherwise this
    // throws IllegalStateException naming the type.
    return checkNotNull(onPostSearchResult) { "Search result $__typename is neither an issue, a post nor a bundle" }
        .postSearchResultFields.toPostSearchResult()
}
