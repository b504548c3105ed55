/*
 * Extends PreferenceStore with an initialize step that takes a key string.
 */
package app.preferences

interface InitializablePreferenceStore : PreferenceStore {
    fun initialize(key: String)
}
