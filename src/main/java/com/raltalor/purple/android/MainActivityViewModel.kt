/*
 * Tracks four startup steps as flags stored in SavedStateHandle, plus a permission answer kept
 * only in memory. Each step setter sets both its StateFlow and its saved key to true, and no code
 * here sets one back to false. The four flows feed one StateFlow that is true only once every step
 * is done. Callers can suspend until that happens or until a permission answer arrives.
 */
package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import mu.KLogging

class MainActivityViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * A missing key reads as false, so a fresh handle starts with every step undone.
     */
    private fun getFlag(key: String): Boolean {
        return savedState.get<Boolean>(key) ?: false
    }

    private fun setFlag(key: String) {
        savedState[key] = true
    }

    /**
     * Null means no answer yet. The value is not saved, so it resets on recreation.
     */
    private val permissionGranted = MutableStateFlow<Boolean?>(null)

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted.value = granted
    }

    suspend fun awaitPermissionGranted() = permissionGranted.filterNotNull().first()

    private val splashScreenDone = MutableStateFlow(getFlag("splashScreenDoneState"))

    fun setSplashScreenDone() {
        splashScreenDone.value = true
        setFlag("splashScreenDoneState")
    }

    private val onboardingDone = MutableStateFlow(getFlag("onboardingDoneState"))

    fun setOnboardingDone() {
        onboardingDone.value = true
        setFlag("onboardingDoneState")
    }

    private val entitlementDone = MutableStateFlow(getFlag("entitlementDoneState"))

    fun setEntitlementDone() {
        entitlementDone.value = true
        setFlag("entitlementDoneState")
    }

    private val homeDone = MutableStateFlow(getFlag("homeDoneState"))

    fun setHomeDone() {
        homeDone.value = true
        setFlag("homeDoneState")
    }

    /**
     * The value starts as false and, under WhileSubscribed, updates only while something collects
     * it, so callers must collect it rather than just read its value.
     */
    private val initializationDoneState = combine(
        splashScreenDone,
        onboardingDone,
        entitlementDone,
        homeDone
    ) { splashScreenDone, onboardingDone, entitlementDone, homeDone ->
        splashScreenDone && onboardingDone && entitlementDone && homeDone
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    fun getInitializationDoneState(): StateFlow<Boolean> = initializationDoneState

    // As soon as it is true it is always true
    suspend fun waitUntilInitializationDone() {
        initializationDoneState.first { it }
    }

    companion object : KLogging()
}
