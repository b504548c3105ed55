package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle

/**
 * Turns the activity's factory into a function from SavedStateHandle to the view model, passing
 * each call on to create.
 */
internal class MainActivityViewModelClosure2x1(private val activity: MainActivity) : (SavedStateHandle) -> MainActivityViewModel {
    override fun invoke(it: SavedStateHandle): MainActivityViewModel {
        return activity.mainActivityViewModelFactory.create(it)
    }
}
