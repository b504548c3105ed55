package onboarding

import app.preferences.PreferenceStore
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.StringLookup

/**
 * Decides whether the app shows its onboarding (a web page that the app's dynamic configuration names under
 * [ONBOARDING_URL_KEY]) at app start: once for each app version, until the onboarding is completed for it
 * (the version stored under [ONBOARDING_COMPLETED_KEY]).
 */
class OnboardingManager(
    private val appConfigProvider: AppConfigProvider,
    private val dynamicConfig: StringLookup,
    private val preferenceStore: PreferenceStore
) {

    fun shouldShowOnboarding(): Boolean {
        val onboardingUrl = dynamicConfig.lookup(ONBOARDING_URL_KEY)
        val completedVersion = preferenceStore.getString(ONBOARDING_COMPLETED_KEY, null)
        return !onboardingUrl.isNullOrBlank() && completedVersion != appConfigProvider.appVersion
    }

    val onboardingUrl: String
        get() = dynamicConfig.lookup(ONBOARDING_URL_KEY).orEmpty()

    fun setOnboardingCompleted() {
        preferenceStore.putString(ONBOARDING_COMPLETED_KEY, appConfigProvider.appVersion)
    }

    companion object {
        const val ONBOARDING_URL_KEY = "onboarding_url"
        const val ONBOARDING_COMPLETED_KEY = "onboarding_completed_version"
    }
}
