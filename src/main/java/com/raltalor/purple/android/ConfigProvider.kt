package com.raltalor.purple.android

/**
 * Gives access to the [AppComponent].
 */
interface ConfigProvider {

    /**
     * The [AppComponent] instance.
     */
    val config: AppComponent
}
