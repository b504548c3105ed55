/*
 * Bundles the services a web view layer may reach (accounts, entitlements, purchases, catalog,
 * issue content, kiosk, bookmarks, consent, tracking, sharing and connectivity) together with a
 * dispatcher provider and a coroutine scope into one read-only value. Code that needs these can
 * then take this single object instead of twenty separate parameters.
 */
package com.raltalor.purple.android.ui.web

import app.di2.AccountService
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.tracking.TrackingManager
import content.storage.DownloadableIssueService
import metadata.MetadataManager
import util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope

/**
 * As a data class, equals, hashCode and toString are generated over all twenty properties, so two
 * contexts are equal only when every dependency compares equal. copy(trackingManager = t) returns
 * a new context that keeps the other nineteen references. Each property is a non-null val with no
 * default, so every one must be passed at construction.
 */
data class PurpleWebViewContext(
    val accountService: AccountService,
    val actionUrlManager: ActionUrlManager,
    val appResourcesManager: ResourceStore,
    val bookmarkManager: BookmarkRepository,
    val connectivityService: ConnectivityService,
    val consentManagementPlatform: ConsentManagementPlatform,
    val dispatcherProvider: DispatcherProvider,
    val downloadableIssueService: DownloadableIssueService,
    val entitlementManager: EntitlementManager,
    val graphQLCatalogRepository: GraphQLCatalogRepository,
    val issueCleanupManager: IssueCleanupManager,
    val issueContentManager: IssueContentManager,
    val kioskContext: KioskContext,
    val kioskManager: KioskManager,
    val kioskPurchasesManager: PurchaseManager,
    val metadataManager: MetadataManager,
    val subscriptionCodesManager: SubscriptionCodeManager,
    val trackingManager: TrackingManager,
    val sharingManager: SharingManager,
    val appCoroutineScope: CoroutineScope,
)
