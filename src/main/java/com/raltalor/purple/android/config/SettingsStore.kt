/*
 * Key-value settings storage. Values are read and written by string key, or with an Int resource
 * reference in place of the key. Getters take a default for a missing value. Listeners added
 * through addSettingListener are told the key of each changed setting.
 */
package com.raltalor.purple.android.config

import androidx.annotation.WorkerThread

interface SettingsStore {

    /**
     * Its callback is annotated to run on a worker thread.
     */
    interface OnSettingChangedListener {

        /**
         * Invoked when a single setting changed.
         *
         * @param key the reference of the changed setting
         */
        @WorkerThread
        fun onSettingChanged(key: String)
    }

    fun addSettingListener(updateListener: OnSettingChangedListener)

    fun getStringRes(keyRes: Int, defValue: String): String

    fun setStringRes(keyRes: Int, value: String)

    fun getString(key: String, defValue: String): String

    fun setString(key: String, value: String)

    fun getIntRes(keyRes: Int, defValue: Int): Int

    fun getInt(key: String, defValue: Int): Int

    fun setInt(key: String, value: Int)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getBooleanRes(keyRes: Int, defaultValue: Boolean): Boolean

    fun setBooleanRes(keyRes: Int, value: Boolean)

    /**
     * Returns null instead of a default when there is no value.
     */
    fun getBooleanOrNull(key: String): Boolean?

    fun setBoolean(key: String, value: Boolean)
}
