/*
 * Writes dependencies straight into the fields of an IssuePagerFragment, with one static method
 * per field. The injector also keeps a provider per dependency. The static methods cannot reach
 * those instance fields, so they take their values as arguments. Each method sets a different
 * fragment field, so call order does not matter. A repeated call overwrites the earlier value, and
 * null is stored without a check.
 */
package app.injection;

import javax.inject.Provider;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import content.storage.ContentDirectory;
import com.raltalor.purple.android.presenter.ManagersSource;
import injection.ViewModelFactory;

public final class IssuePagerFragmentInjector {
    private final Provider<StorytellingFragmentFactory> storytellingPresenter;

    /**
     * Holds the IssuePagerConfiguration provider; that value is written to the fragment by
     * injectStateRepository.
     */
    private final Provider<IssuePagerConfiguration> stateRepository;

    private final Provider<ContentDirectory> repositoryProvider;

    private final Provider<TrackingManager> tracker;

    /**
     * Holds the ManagersSource provider; the fragment receives that value in presenterContext.
     */
    private final Provider<ManagersSource> contentNavigator;

    private final Provider<ViewModelFactory<IssuePagerFragmentViewModel>> viewModelProvider;

    private final Provider<ActionUrlManager> actionUrlManager;

    private final Provider<SharingManager> sharingManager;

    /**
     * Provides the PurchaseManager that injectPurchases writes to purchasesManager.
     */
    private final Provider<PurchaseManager> purchases;

    private final Provider<OpenContentParams> openContentParams;

    /**
     * Only stores the providers; none is resolved when the injector is created.
     */
    public IssuePagerFragmentInjector(Provider<StorytellingFragmentFactory> storytellingPresenter,
            Provider<IssuePagerConfiguration> stateRepository,
            Provider<ContentDirectory> repositoryProvider,
            Provider<TrackingManager> tracker, Provider<ManagersSource> contentNavigator,
            Provider<ViewModelFactory<IssuePagerFragmentViewModel>> viewModelProvider,
            Provider<ActionUrlManager> actionUrlManager, Provider<SharingManager> sharingManager,
            Provider<PurchaseManager> purchases,
            Provider<OpenContentParams> openContentParams) {
        this.storytellingPresenter = storytellingPresenter;
        this.stateRepository = stateRepository;
        this.repositoryProvider = repositoryProvider;
        this.tracker = tracker;
        this.contentNavigator = contentNavigator;
        this.viewModelProvider = viewModelProvider;
        this.actionUrlManager = actionUrlManager;
        this.sharingManager = sharingManager;
        this.purchases = purchases;
        this.openContentParams = openContentParams;
    }

    /**
     * The fragment fields assigned in this class must stay public, since IssuePagerFragment lives
     * in another package.
     */
    public static void injectActionUrlManager(IssuePagerFragment instance,
                                              ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    /**
     * The ManagersSource argument lands in the fragment's presenterContext field.
     */
    public static void injectContentNavigator(IssuePagerFragment instance,
                                              ManagersSource contentNavigator) {
        instance.presenterContext = contentNavigator;
    }

    /**
     * Stores the purchase manager in the fragment's purchasesManager field.
     */
    public static void injectPurchases(IssuePagerFragment instance, PurchaseManager purchasesManager) {
        instance.purchasesManager = purchasesManager;
    }

    public static void injectOpenContentParams(IssuePagerFragment instance,
                                               OpenContentParams openContentParams) {
        instance.openContentParams = openContentParams;
    }

    /**
     * The argument is an IssuePagerConfiguration, and it goes into issuePagerConfiguration.
     */
    public static void injectStateRepository(IssuePagerFragment instance,
                                             IssuePagerConfiguration managersSource) {
        instance.issuePagerConfiguration = managersSource;
    }

    /**
     * Unlike the other methods, this one passes the Provider itself, so no ContentDirectory is
     * resolved during injection. The fragment receives the provider and calls get on it whenever
     * it needs a value.
     */
    public static void injectRepositoryProvider(IssuePagerFragment instance,
                                                       Provider<ContentDirectory> repositoryProvider) {
        instance.purpleContentProviderProvider = repositoryProvider;
    }

    public static void injectSharingManager(IssuePagerFragment instance,
                                            SharingManager sharingManager) {
        instance.sharingManager = sharingManager;
    }

    public static void injectStorytellingPresenter(IssuePagerFragment instance,
                                                   StorytellingFragmentFactory storytellingPresenter) {
        instance.storytellingFragmentFactory = storytellingPresenter;
    }

    public static void injectTracker(IssuePagerFragment instance, TrackingManager tracker) {
        instance.trackingManager = tracker;
    }

    /**
     * Hands over the view model factory rather than a built IssuePagerFragmentViewModel.
     */
    public static void injectViewModelProvider(IssuePagerFragment instance,
                                               ViewModelFactory<IssuePagerFragmentViewModel> viewModelProvider) {
        instance.viewModelFactory = viewModelProvider;
    }
}
