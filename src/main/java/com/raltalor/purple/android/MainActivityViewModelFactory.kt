package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle

/**
 * Factory to create an instance of [MainActivityViewModel].
 */
interface MainActivityViewModelFactory {

    /**
     * Creates a new instance for the given [savedStateHandle].
     */
    fun create(savedStateHandle: SavedStateHandle): MainActivityViewModel
}
