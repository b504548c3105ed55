package com.raltalor.purple.android.presenter.storytelling

/**
 * Thrown when the [com.raltalor.purple.android.commons.bundle.ContentBundle] of an issue can't be loaded; wraps the cause.
 */
class ContentBundleLoadException(cause: Throwable) : Exception(cause)
