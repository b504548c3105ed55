/*
 * Drives the entitlement login screen. It exposes the configured login URL as state, a flow that
 * reports whether a login or logout is under way, and one-shot navigation events. State starts as
 * Idle and becomes Loaded during construction. When the user asks to close, closeRequested picks
 * Finish, Restart or Proceed from the login mode, the forced-login setting and whether a login is
 * running.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mu.KLogging

/**
 * ViewModel for the entitlement login page.
 */
@Suppress("unused")
class HtmlEntitlementLoginFragmentViewModel(
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val purpleKioskManager: KioskManager,
    private val entitlementManager: EntitlementManager,
    private val loginMode: LoginMode
) : ViewModel() {

    sealed class State {

        object Idle : State()

        data class Loaded(val url: String) : State()

        object Failed : State()
    }

    sealed class Event {

        object Restart : Event()

        object Finish : Event()

        object Proceed : Event()
    }

    /**
     * Maps each entitlement state change to true only while logging in or out.
     * distinctUntilChanged drops repeats, so LOGGED_OUT followed by LOGGED_IN yields a single
     * false.
     */
    val loggingIn: Flow<Boolean> = entitlementManager
        .stateChangeReason
        .map {
            when (it.loginState) {
                EntitlementManager.LoginState.LOGGED_OUT,
                EntitlementManager.LoginState.LOGGED_IN,
                EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS -> {
                    false
                }

                EntitlementManager.LoginState.LOGGING_IN,
                EntitlementManager.LoginState.LOGGING_OUT -> {
                    true
                }
            }
        }.distinctUntilChanged()

    private val _state = MutableStateFlow<State>(State.Idle)

    val state = _state.asStateFlow()

    /**
     * With replay 0, events emitted while nothing collects are not kept. The one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy.
     */
    private val _events = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1
    )

    val events = _events.asSharedFlow()

    /**
     * Init blocks run in declaration order, so this synchronous load sets Loaded before the second
     * init block launches its coroutine.
     */
    init {
        loadHtml()
    }

    private fun getLoginUrl(): String {
        return kioskConfigurationManager.getEntitlementLoginUrl()
    }

    /**
     * Reads the URL from configuration on every call rather than caching it.
     */
    private fun loadHtml() {
        val url = getLoginUrl()
        logger.debug { "Loading entitlement login url $url" }
        _state.value = State.Loaded(url)
    }

    fun closeRequested() {
        logger.debug { "closeRequested" }
        val forcedLoginEnabled = kioskConfigurationManager.isForcedLogin
        logger.info { "closeRequested: forcedLoginEnabled=$forcedLoginEnabled, loginMode=$loginMode" }
        when (loginMode) {
            // A manual login screen can always be closed.
            LoginMode.MANUAL_LOGIN -> {
                _events.tryEmit(Event.Finish)
            }

            LoginMode.APP_START_LOGIN -> {
                // At app start, a closed screen restarts only when forced login is on and no login
                // is running; otherwise the flow proceeds.
                if (!entitlementManager.isLoggingIn && forcedLoginEnabled) {
                    _events.tryEmit(Event.Restart)
                } else {
                    _events.tryEmit(Event.Proceed)
                }
            }

            LoginMode.RELOGIN -> {
                // On relogin, a running login finishes at once. Without forced login, local data
                // is reset first, and with forced login the request is ignored.
                if (entitlementManager.isLoggingIn) {
                    _events.tryEmit(Event.Finish)
                } else if (!forcedLoginEnabled) {
                    // Reset the entitlement state, then finish whether or not the reset succeeded
                    viewModelScope.launch {
                        try {
                            entitlementManager.resetLocalData()
                            _events.tryEmit(Event.Finish)
                        } catch (exception: Exception) {
                            logger.warn { "Could not delete content: $exception" }

                            _events.tryEmit(Event.Finish)
                        }
                    }
                } else {
                    // ignored
                    logger.warn { "Ignoring close request because force login is enabled" }
                }
            }
        }
    }

    companion object : KLogging()

    /**
     * Reloads inside viewModelScope. StateFlow skips values equal to the current one, so an
     * unchanged URL leaves collectors with no new emission.
     */
    init {
        viewModelScope.launch {
            loadHtml()
        }
    }
}
