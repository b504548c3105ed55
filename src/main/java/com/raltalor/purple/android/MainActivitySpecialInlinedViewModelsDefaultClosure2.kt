/*
 * Supplies the activity's ViewModelStore, reading it at each call rather than capturing it when
 * the object is built.
 */
package com.raltalor.purple.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
