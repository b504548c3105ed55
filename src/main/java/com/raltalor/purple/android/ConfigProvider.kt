package com.raltalor.purple.android

/**
 * Gives access to the [AppComponent].
 */
interface ConfigProvider {

    /**
     * Returns the [AppComponent] instance.
     */
    fun getConfig(): AppComponent
}
