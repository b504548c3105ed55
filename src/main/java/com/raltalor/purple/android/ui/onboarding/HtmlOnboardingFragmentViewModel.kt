package com.raltalor.purple.android.ui.onboarding

import androidx.lifecycle.ViewModel
import com.raltalor.purple.android.config.AppConfigProvider
import onboarding.OnboardingManager

/**
 * ViewModel for the onboarding page: at app start the onboarding URL of the app's dynamic configuration, when opened
 * by its action URL (manual mode) the app's configured custom URL.
 */
class HtmlOnboardingFragmentViewModel(
    private val appConfigProvider: AppConfigProvider,
    private val onboardingManager: OnboardingManager
) : ViewModel() {

    fun getOnboardingUrl(manualMode: Boolean): String =
        if (manualMode) appConfigProvider.customUrl() else onboardingManager.onboardingUrl

    fun onboardingCompleted() {
        onboardingManager.setOnboardingCompleted()
    }
}
