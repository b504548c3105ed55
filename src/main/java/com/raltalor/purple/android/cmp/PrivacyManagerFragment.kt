/*
 * Shows the consent platform's privacy settings inside this screen and closes the screen on
 * rejection or error. Once the view is created, the settings flow is collected. Each ShowView
 * replaces the container's contents, while ShowError and Rejected pop the back stack. With
 * DefaultConsentManagementPlatform the flow yields Rejected at once, so the screen closes
 * immediately.
 */
package com.raltalor.purple.android.cmp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import databinding.PrivacyManagerBinding
import navigation.ContainerIds
import app.navigation.LayoutIds

class PrivacyManagerFragment :
    ComponentFragment(LayoutIds.PRIVACY_MANAGER) {

    /**
     * Filled by component.inject in injectComponent. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentManagementPlatform: ConsentManagementPlatform

    private var binding: PrivacyManagerBinding? = null

    /**
     * Gets [PrivacyManagerBinding] that is non-null only between [onCustomViewCreated] and [onCustomViewDestroyed].
     */
    private fun requireBinding() = binding!!

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun getActionBarConfig() = ActionBarConfig(
        showActionBar = false,
        lockAppMenu = true,
        showStatusBar = true
    )

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        // Must be set before the collection below runs, because ShowView handling reads it through
        // requireBinding.
        binding = PrivacyManagerBinding.bind(view)
        launchWhenResumed {
            consentManagementPlatform.showPrivacySettings(requireActivity(), ContainerIds.PRIVACY_CONTAINER)
                .collect { event ->
                    when (event) {
                        is ConsentScreenEvent.ShowView -> {
                            // Old views are removed first so that only the latest platform view
                            // fills the container.
                            requireBinding().container.let { container ->
                                container.removeAllViews()
                                container.addView(
                                    event.view,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        }
                        is ConsentScreenEvent.ShowError -> {
                            CrashReportManager.logException("Error showing privacy manager", event.exception)
                            findNavController().popBackStack()
                        }
                        ConsentScreenEvent.Rejected -> findNavController().popBackStack()
                        // Accepted and Dismissed leave the screen open.
                        ConsentScreenEvent.Accepted -> {}
                        ConsentScreenEvent.Dismissed -> {}
                    }
                }
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // Cleared so the destroyed view is not kept alive. A later requireBinding call throws
        // NullPointerException.
        binding = null
    }
}
