/*
 * Declares the injector used by the main activity and the screens it shows. Each inject overload
 * fills the injected members of one activity, fragment, dialog or preference type.
 * presenterComponentBuilder starts a child component for presenters, and the component itself is
 * made through Builder, which takes the MainActivity. Kotlin picks an overload from the argument's
 * declared type, so callers must pass their own concrete type, not a plain Fragment or Preference.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.cmp.PrivacyManagerFragment
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import com.raltalor.purple.android.ui.about.AppInfoFragment
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment
import com.raltalor.purple.android.ui.menu.AppMenuFragment
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment
import com.raltalor.purple.android.ui.settings.DeleteContentPreference
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference
import com.raltalor.purple.android.ui.settings.MoveContentPreference
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.settings.StoragePreference
import com.raltalor.purple.android.ui.settings.TrackingPreference
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment
import com.raltalor.purple.android.ui.splash.InitializationRetryDialogFragment
import com.raltalor.purple.android.ui.splash.SplashFragment
import com.raltalor.purple.android.ui.web.WebFragment
import com.raltalor.purple.android.presenter.storytelling.PresenterComponent

/**
 * The injector of the main activity and of the fragments and preferences that it shows
 * (an activity-scoped subcomponent of the [PurpleApplicationComponent]).
 */
interface AppComponent {

    /**
     * The screen's injected fields stay unset until this runs, so a screen must call it before
     * reading them.
     */
    fun inject(fragment: AppInfoFragment)

    fun inject(fragment: AppMenuFragment)

    fun inject(fragment: AppStatusErrorDialogFragment)

    fun inject(fragment: AppUpdateDialogFragment)

    fun inject(fragment: DefaultStorageMissingDialogFragment)

    /**
     * Preferences are filled the same way as fragments, through their own overloads.
     */
    fun inject(preference: DeleteContentPreference)

    fun inject(fragment: DeleteContentProgressDialogFragment)

    fun inject(fragment: ExternalStorageFoundDialogFragment)

    fun inject(fragment: HtmlEntitlementLoginFragment)

    fun inject(fragment: HtmlOnboardingFragment)

    fun inject(fragment: InitializationRetryDialogFragment)

    fun inject(preference: IssueCleanupIssueCountPreference)

    fun inject(preference: IssueCleanupMaxDaysPreference)

    fun inject(preference: IssueCleanupModePreference)

    /**
     * The activity passed to the builder is also injected through this overload.
     */
    fun inject(activity: MainActivity)

    fun inject(preference: MoveContentPreference)

    fun inject(fragment: MoveContentProgressDialogFragment)

    fun inject(fragment: PrivacyManagerFragment)

    fun inject(fragment: SettingsFragment)

    fun inject(fragment: SplashFragment)

    fun inject(preference: StoragePreference)

    fun inject(preference: TrackingPreference)

    fun inject(fragment: WebFragment)

    /**
     * Starts the presenter component from this one.
     */
    fun presenterComponentBuilder(): PresenterComponent.Builder

    /**
     * Takes the MainActivity that the component is built for, then build returns the component.
     */
    interface Builder {
        fun activity(activity: MainActivity): Builder

        fun build(): AppComponent
    }
}
