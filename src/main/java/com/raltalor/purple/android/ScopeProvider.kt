package com.raltalor.purple.android

/**
 * Define a way to provide a [ScopeComponent].
 */
interface ScopeProvider {

    /**
     * Return a [ScopeComponent] for consumption.
     */
    val scope: PurpleApplicationComponent
}
