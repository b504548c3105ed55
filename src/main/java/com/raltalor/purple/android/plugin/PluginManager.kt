package com.raltalor.purple.android.plugin

/** Loads the [Plugin]s that the app declares. */
interface PluginManager {

    fun getPlugins(): List<Plugin>
}
