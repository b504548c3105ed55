package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.widget.TextView
import androidx.preference.DialogPreference
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.R
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import javax.inject.Inject
import mu.KLogging
import util.ContextUtils

class IssueCleanupIssueCountPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = 0
) :
    DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    @Inject
    lateinit var settingsManagerDataStore: SettingsManagerDataStore

    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    private var titleView: TextView? = null
    private var summaryView: TextView? = null

    private var value = ""

    init {
        injectDependencies(context)
        setPreferenceDataStore(settingsManagerDataStore)
        val amountLimit = issueCleanupManager.amountLimit.toString()
        setValue(amountLimit)
        setSummary(amountLimit)
    }

    private fun injectDependencies(context: Context) {
        val activity = ContextUtils.getActivity(context)
        if (activity is ConfigProvider) {
            activity.config.inject(this)
        } else {
            throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
    }


    private fun updateViewAlpha(enabled: Boolean) {
        val alpha = if (enabled) 1.0f else 0.3f
        titleView?.alpha = alpha
        summaryView?.alpha = alpha
    }

    override fun shouldDisableDependents(): Boolean {
        return value.isBlank() || super.shouldDisableDependents()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        titleView = holder.itemView.findViewById(android.R.id.title)
        summaryView = holder.itemView.findViewById(android.R.id.summary)
        updateViewAlpha(isEnabled)
    }

    override fun onDependencyChanged(dependency: Preference, disableDependent: Boolean) {
        super.onDependencyChanged(dependency, disableDependent)
        updateViewAlpha(!disableDependent)
    }


    fun getValue(): String {
        return value
    }

    override fun onGetDefaultValue(array: TypedArray, index: Int): Any? {
        return array.getString(index)?.toInt()
    }

    fun setValue(value: String) {
        val changed = shouldDisableDependents()
        // Leading zeros are dropped; a blank value disables dependents
        this.value = value.trimStart('0')
        setSummary(this.value)
        persistInt(this.value.toIntOrNull() ?: 0)
        val nowDisabled = shouldDisableDependents()
        if (nowDisabled != changed) {
            notifyDependencyChange(nowDisabled)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {

            super.onRestoreInstanceState(state.superState)
            setValue(state.value)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        if (isPersistent()) {
            return super.onSaveInstanceState()
        }

        val superState = super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE

        val myState = SavedState(superState)
        myState.value = getValue()
        return myState
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        setValue(getPersistedInt(defaultValue as Int).toString())
        super.onSetInitialValue(defaultValue)
    }

    private class SavedState : BaseSavedState {
        var value = ""

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel?) : super(source) {
            value = source?.readString() ?: ""
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(value)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object : KLogging()
}
