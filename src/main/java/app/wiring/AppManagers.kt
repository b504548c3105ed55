package app.wiring

import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.entitlement.UserManager as EntitlementManager2
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.tracking.TrackingManager
import content.storage.ContentManager
import metadata.MetadataManager
import com.raltalor.purple.android.presenter.ManagersSource

/**
 * Holds the app's managers; only some of them are exposed through [ManagersSource].
 */
class AppManagers(
    private val appMenuManager: AppMenuSource,
    override val trackingManager: TrackingManager,
    override val softBookmarkManager: SoftBookmarkStore,
    private val settingsManager: SettingsStore,
    private val actionUrlManager: ActionUrlManager,
    private val bookmarkManager: BookmarkRepository,
    override val presenter: ContentPresenter,
    private val userManager: EntitlementManager2,
    private val contentManager: ContentManager,
    private val kioskContext: KioskContext,
    private val kioskManager: KioskManager,
    private val issueContentManager: IssueContentManager,
    private val kioskPurchasesManager: PurchaseManager,
    override val configurationManager: AppConfigProvider,
    private val metadataManager: MetadataManager,
    private val pluginManager: PluginManager,
) : ManagersSource
