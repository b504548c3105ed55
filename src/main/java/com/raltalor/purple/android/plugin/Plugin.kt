package com.raltalor.purple.android.plugin

/**
 * A plugin of the app, declared in the manifest as a meta-data entry whose key is the plugin's class name
 * and whose value is `com.raltalor.purple.android.plugin.PurplePlugin`; it is created with the [PluginContext].
 */
abstract class Plugin(protected val pluginContext: PluginContext) {

    /** The version of the plugin and of the library it configures. */
    abstract val version: String
}
