package com.raltalor.purple.android

abstract class BaseViewModel : androidx.lifecycle.Q_2()
