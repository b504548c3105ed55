package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A [ViewModelProvider.Factory] that makes its view model with [create], from the [SavedStateHandle] of the
 * activity or fragment that asks for it.
 */
fun <VM : ViewModel> createViewModelFactory(create: (SavedStateHandle) -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            modelClass.cast(create(extras.createSavedStateHandle()))!!
    }
