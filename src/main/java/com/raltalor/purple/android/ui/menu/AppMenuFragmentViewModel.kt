package com.raltalor.purple.android.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.menu.AppMenuEntry
import com.raltalor.purple.android.menu.AppMenuSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The state of the app menu screen: the rows of the menu entries and the active [State.entry].
 */
class AppMenuFragmentViewModel(appMenuManager: AppMenuSource) : ViewModel() {

    data class State(val items: List<MenuAdapterItem>, val entry: AppMenuEntry?)

    val state: StateFlow<State?> =
        combine(appMenuManager.entriesFlow, appMenuManager.activeEntryFlow) { menu, activeEntry ->
            State(menu?.entries.orEmpty().map { MenuAdapterItem(it) }, activeEntry)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
