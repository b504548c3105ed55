/*
 * Abstract base for the app's view models; adds nothing to ViewModel.
 */
package com.raltalor.purple.android

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
