/*
 * A settings row that lets the user pick a storage from a spinner and delete its content through a
 * confirmation dialog. Its dependencies are injected from the hosting activity while it is being
 * constructed. Each bind builds a fresh adapter, loads the storages on IO and pushes the resulting
 * usage list into the adapter on the main thread. The delete button is enabled only when the
 * selected entry reports content. The selected storage id is written to the saved-state bundle and
 * applied again after every load, because the list arrives asynchronously, after restoration has
 * already happened.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ConfigProvider as HasPurpleActivityComponent
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import util.getActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mu.KLogging

/**
 * The row is its own spinner listener, so every selection change can refresh the delete button.
 */
class DeleteContentPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.dropdownPreferenceStyle,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes),
    AdapterView.OnItemSelectedListener {

    companion object : KLogging()

    @Inject
    @Suppress("LateinitUsage")
    lateinit var contentManager: ContentManager

    @Inject
    @Suppress("LateinitUsage")
    lateinit var downloadableIssueService: DownloadableIssueService

    private var spinner: Spinner? = null

    private var button: Button? = null

    private lateinit var storagesAdapter: StoragesAdapter

    /**
     * This is the bundle from the last restore. It is kept after use, so every later load applies
     * the saved selection again.
     */
    private var savedState: Bundle? = null

    /**
     * Parent of every load coroutine. Because it is a SupervisorJob, the scope stays usable after
     * its children are cancelled or fail.
     */
    private val job = SupervisorJob()

    private val scope = job.scopeWithDispatcher(dispatcher = Dispatchers.Main)

    init {
        // Nothing is written to shared preferences; the row only triggers actions.
        setPersistent(false)
        injectComponent(context)
        setLayoutResource(R.layout.fragment_settings_preference_delete)
        setWidgetLayoutResource(R.layout.preference_widget_delete_content)
    }

    private fun injectComponent(context: Context) {
        val activity = context.getActivity()
        // Throws IllegalArgumentException when the context's activity does not implement the
        // config provider, so construction fails outside such activities.
        require(activity is HasPurpleActivityComponent) { "Cannot use outside of PurpleBaseActivity" }
        activity.config.inject(this)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The row itself ignores taps; only the spinner and the button respond.
        holder.itemView.setOnClickListener(null)
        holder.itemView.isClickable = false
        val context = context
        val adapter = StoragesAdapter(context).apply {
            itemResId = R.layout.preference_widget_spinner_item
            dropDownViewResId = R.layout.preference_widget_spinner_item
        }
        storagesAdapter = adapter
        spinner = holder.itemView.findViewById<Spinner>(R.id.spinner).apply {
            onItemSelectedListener = this@DeleteContentPreference
            this.adapter = adapter
        }
        button = holder.itemView.findViewById<Button>(R.id.delete_content).apply {
            // The button stays disabled until the first load calls updateDeleteButton.
            isEnabled = false
            setOnClickListener {
                val activity = this.context.getActivity() as FragmentActivity
                spinner?.let {
                    val storage = adapter.getItem(it.selectedItemPosition).storage
                    DeleteStorageConfirmDialogFragment
                        .newInstance(storage)
                        .show(activity.supportFragmentManager, DeleteStorageConfirmDialogFragment.TAG)
                }
            }
        }
        // Cancels any load from an earlier bind, so it cannot fill an adapter that is no longer
        // shown.
        job.cancelChildren()
        scope.launch(Dispatchers.IO) {
            contentManager
                .getStorages()
                .let { flowOf(it) }
                .storageUsageInfo(contentManager, downloadableIssueService)
                .onEach {
                    setStorageItems(it)
                    updateDeleteButton()
                    savedState?.let(::restoreSelection)
                }
                .flowOn(Dispatchers.Main)
                .collect()
        }
    }

    override fun onDetached() {
        job.cancelChildren()
        super.onDetached()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // The cast relies on the state coming from onSaveInstanceState below, which always
            // returns a Bundle.
            val myState = state as Bundle
            super.onRestoreInstanceState(myState.getParcelable("superState"))
            // The selection is applied later, once items exist, by the load started in
            // onBindViewHolder.
            savedState = myState
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val myState = Bundle().apply {
            putParcelable("superState", superState)
            spinner?.let { sp ->
                if (sp.selectedItemPosition >= 0) {
                    // Only the storage id is saved. A null id or no selection leaves the "source"
                    // key absent.
                    storagesAdapter.getItem(sp.selectedItemPosition).storage.id
                        ?.let { putString("source", it) }
                }
            }
        }
        return myState
    }

    private fun restoreSelection(bundle: Bundle) {
        // Without a saved id the current selection is left alone. An id that is no longer listed
        // falls back to the first entry.
        val source = bundle.getString("source") ?: return
        val position = storagesAdapter.items.indexOfFirst { it.storage.id == source }
        spinner?.setSelection(if (position < 0) 0 else position)
    }

    private fun updateDeleteButton() {
        spinner?.let { sp ->
            val contentCount = sp.adapter?.count ?: 0
            button?.run {
                // Example: with three items, a position of 5 is clamped to 2 before getItem, and
                // the button turns on only if that storage's contentSize is above zero.
                isEnabled =
                    sp.selectedItemPosition != AdapterView.INVALID_POSITION && storagesAdapter.getItem(
                        sp.selectedItemPosition.coerceAtLeast(0).coerceAtMost(contentCount - 1)
                    )
                        .contentSize > 0
            }
        }
    }

    private fun setStorageItems(storages: List<StorageUsageInfo>) {
        // Replaces the whole list, so repeated loads never duplicate entries.
        storagesAdapter.clear()
        storagesAdapter.addAll(storages)
        storagesAdapter.notifyDataSetChanged()
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Only the view with the spinner id refreshes the button.
        when (parent.id) {
            R.id.spinner -> {
                updateDeleteButton()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // NOP
    }
}
