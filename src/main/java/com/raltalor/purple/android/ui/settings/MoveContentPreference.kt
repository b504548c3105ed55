/*
 * Shows a settings row where the user picks a source and a destination storage from two spinners
 * and starts moving content between them. Each bind builds one adapter shared by both spinners,
 * cancels earlier work, then loads storages with usage info on IO and applies each result on Main.
 * After each result it refreshes the move button and reapplies any restored selection. Clicking
 * move compares the source's total package size with the destination's free space and shows either
 * MoveContentProgressDialogFragment or CannotMoveDialog. The chosen storage ids survive recreation
 * through the instance-state Bundle, and all coroutines share one SupervisorJob-backed scope.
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
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOf
import mu.KLogging
import util.getActivity

class MoveContentPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.preference.R.attr.dropdownPreferenceStyle,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes), AdapterView.OnItemSelectedListener {

    private var sourceSpinner: Spinner? = null

    private var destSpinner: Spinner? = null

    private var moveButton: Button? = null

    @Inject
    lateinit var contentManager: ContentManager

    @Inject
    lateinit var downloadableIssueService: DownloadableIssueService

    private lateinit var storagesAdapter: StoragesAdapter

    private var pendingState: Bundle? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the job or its siblings, and
     * cancelChildren leaves the job active, so the scope can still be used after a rebind.
     */
    private val job: CompletableJob = SupervisorJob()

    private val scope: CoroutineScope = job.scopeWithDispatcher(Dispatchers.Main)

    init {
        // Nothing is written to SharedPreferences, so the selection is kept only through
        // onSaveInstanceState and onRestoreInstanceState.
        setPersistent(false)
        // Injection runs during construction, so creating this preference in an activity that is
        // not a HasPurpleActivityComponent throws IllegalArgumentException.
        injectComponent(context)
        setLayoutResource(R.layout.moveContentTitle)
        setWidgetLayoutResource(R.layout.moveContentSummary)
    }

    private fun injectComponent(context: Context) {
        val component = when (val activity = context.getActivity()) {
            is HasPurpleActivityComponent -> activity.config
            else -> throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
        component.inject(this)
    }

    private fun restoreSelection(bundle: Bundle) {
        val sourceStorageId = bundle.getString(KEY_SOURCE_STORAGE)
        val destStorageId = bundle.getString(KEY_DEST_STORAGE)
        // Saved ids are matched against the current adapter items, so this only finds them after
        // updateStorages has filled the adapter.
        val items = storagesAdapter.items
        sourceSpinner?.apply {
            setSelection(items.indexOfFirst { it.storage.id == sourceStorageId })
        }
        destSpinner?.apply {
            setSelection(items.indexOfFirst { it.storage.id == destStorageId })
        }
    }

    private fun updateButtonState() {
        val source = sourceSpinner ?: return
        val dest = destSpinner ?: return
        val button = moveButton ?: return
        val sourceSelectedPosition =
            source.selectedItemPosition.coerceIn(0, storagesAdapter.count - 1)
        // The comparison uses the raw positions, while the clamped one is used only to fetch the
        // source item.
        if (source.selectedItemPosition != dest.selectedItemPosition) {
            val sourceStorage = source.getItemAtPosition(sourceSelectedPosition) as StorageUsageInfo
            scope.launch {
                val issues = manageablePackages(contentManager, downloadableIssueService, sourceStorage.storage)
                // The button is enabled only if the source storage has at least one manageable
                // package.
                button.isEnabled = issues.isNotEmpty()
            }
        } else {
            button.isEnabled = false
        }
    }

    private fun updateStorages(storages: List<StorageUsageInfo>) {
        storagesAdapter.clear()
        storagesAdapter.addAll(storages)
        storagesAdapter.notifyDataSetChanged()
        val source = sourceSpinner
        val dest = destSpinner
        if (source != null && dest != null) {
            // A position of -1 means nothing is selected yet, so defaults are applied only on the
            // first load and later emissions keep the user's choice.
            if (source.selectedItemPosition == -1) {
                source.setSelection(0)
            }
            if (dest.selectedItemPosition == -1) {
                // Defaults the destination to the second storage when there is more than one. For
                // example, a size of 3 gives 1, and a size of 1 gives 0, which is the same storage
                // as the source.
                val pos = 1 % storages.size
                dest.setSelection(pos)
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // prevent row click events
        with(holder.itemView) {
            setOnClickListener(null)
            isClickable = false
        }

        // A new adapter is made on each bind and stored in storagesAdapter, which the other
        // methods read. Because both spinners use it, equal positions mean the same storage.
        val adapter = StoragesAdapter(context).apply {
            dropDownViewResId = R.layout.storageItem
            itemResId = R.layout.storageItem
        }.also { storagesAdapter = it }
        sourceSpinner = holder.itemView.findViewById<Spinner>(R.id.sourceSpinner).apply {
            onItemSelectedListener = this@MoveContentPreference
            setAdapter(adapter)
        }
        destSpinner = holder.itemView.findViewById<Spinner>(R.id.destSpinner).apply {
            onItemSelectedListener = this@MoveContentPreference
            setAdapter(adapter)
        }
        moveButton = holder.itemView.findViewById<Button>(R.id.moveButton).apply {
            isEnabled = false
            setOnClickListener { _ ->
                val activity = context.getActivity() as FragmentActivity
                val source = sourceSpinner
                val destination = destSpinner
                if (source != null && destination != null) {
                    // Positions are read at click time, so the move uses the current selection.
                    val sourceStorage: StorageUsageInfo = adapter.getItem(source.selectedItemPosition)
                    val destinationStorage: StorageUsageInfo = adapter.getItem(destination.selectedItemPosition)

                    scope.launch {
                        val sourceUsages =
                            manageablePackagesWithSize(contentManager, downloadableIssueService, sourceStorage.storage)
                        val totalUsage = sourceUsages.map { (_, size) -> size }.sum()
                        // The comparison is strict. For example, 500 bytes free against a total of
                        // 500 bytes shows CannotMoveDialog.
                        if (destinationStorage.freeSpace > totalUsage) {
                            MoveContentProgressDialogFragment.newInstance(
                                sourceStorage.storage,
                                destinationStorage.storage
                            ).show(activity.supportFragmentManager, MoveContentProgressDialogFragment.TAG)
                        } else {
                            CannotMoveDialog.create().show(activity.supportFragmentManager, CannotMoveDialog.tag)
                        }
                    }
                }
            }
        }
        // stop work started by an earlier bind
        job.cancelChildren()

        scope.launch(Dispatchers.IO) {
            val storages = contentManager.getStorages()
            flowOf(storages)
                .storageUsageInfo(contentManager, downloadableIssueService)
                .collect { updatedStorages ->
                    withContext(Dispatchers.Main) {
                        updateStorages(updatedStorages)
                        updateButtonState()
                        // pendingState is never reset here, so the saved selection is applied
                        // after every emission and every later bind.
                        pendingState?.let {
                            restoreSelection(it)
                        }
                    }
                }
        }
    }

    override fun onDetached() {
        // Only the children are cancelled, so a later bind can launch new work in the same scope.
        job.cancelChildren()
        super.onDetached()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // The cast relies on the state coming from onSaveInstanceState here, which always
            // returns a Bundle.
            val myState = state as Bundle
            super.onRestoreInstanceState(myState.getParcelable(KEY_SUPER_STATE))
            // The spinners may not be bound or filled yet, so the selection is kept until storages
            // load.
            pendingState = myState
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // The result is null when the spinner is not bound, and then a null id is stored under the
        // key.
        val sourceStorage =
            sourceSpinner?.let {
                storagesAdapter.getItem(it.selectedItemPosition)
            }?.storage?.id
        val destStorage =
            destSpinner?.let {
                storagesAdapter.getItem(it.selectedItemPosition)
            }?.storage?.id

        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, superState)
            putString(KEY_SOURCE_STORAGE, sourceStorage)
            putString(KEY_DEST_STORAGE, destStorage)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Both spinners share this listener, so the parent's id tells which one changed.
        if (parent.id == R.id.sourceSpinner || parent.id == R.id.destSpinner) {
            updateButtonState()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit


    /**
     * These are the keys of the Bundle built in onSaveInstanceState and read back on restore.
     */
    companion object : KLogging() {
        private const val KEY_SUPER_STATE = "superState"
        private const val KEY_SOURCE_STORAGE = "source"
        private const val KEY_DEST_STORAGE = "dest"
    }
}
