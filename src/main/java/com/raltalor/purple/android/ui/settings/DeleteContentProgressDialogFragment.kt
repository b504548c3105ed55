/*
 * Shows a progress dialog that the user cannot cancel while content in a given Storage is deleted.
 * newInstance puts the Storage into the arguments, and onCreate reads it back. onCreateDialog
 * inflates the progress bar and text, and onStart collects the view model's deletion flow into
 * them. The dialog dismisses itself once deletion completes or fails.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.R
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.InjectableFragment
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteProgress.Completed
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteProgress.Error
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteProgress.Idle
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel.DeleteProgress.InProgress
import injection.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging
import com.raltalor.purple.android.R as ThemeR

class DeleteContentProgressDialogFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DeleteContentProgressDialogViewModel>

    /**
     * Lazy, so the factory is first read after injectComponent has filled viewModelFactory.
     */
    private val viewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory)
                .get(DeleteContentProgressDialogViewModel::class.java)
    }

    /**
     * Stays null until onCreateDialog runs, or if the layout has no view with that id; updates in
     * onStart use safe calls for this reason.
     */
    var progressBar: ProgressBar? = null
        private set
    var progressText: TextView? = null
        private set
    private lateinit var fromStorage: Storage
    /**
     * Kept so that a repeated onStart does not start a second collection while the first one is
     * still active.
     */
    private var deleteJob: Job? = null

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // Throws if no arguments were set or the value is missing, and the cast fails if the value
        // is not a Storage; newInstance sets it correctly.
        fromStorage = requireNotNull(requireArguments().getParcelable<Parcelable>(ARG_FROM)) as Storage
    }

    override fun onStart() {
        super.onStart()
        if (deleteJob?.isActive == true) return
        deleteJob = viewModel.deleteContent(fromStorage)
                .onEach { state ->
                    if (state != Idle) {
                        when (state) {
                            Completed -> {
                                logger().debug { "Deletion complete" }
                                dismiss()
                            }
                            is Error -> {
                                logger().error(state.error) { "Error: ${state.error.message}" }
                                dismiss()
                            }
                            is InProgress -> {
                                logger().debug { "Progress: $state" }
                                val total = state.total
                                val deleted = state.deleted
                                progressBar?.let {
                                    it.isIndeterminate = false
                                    // Multiplies before dividing so integer division keeps a
                                    // percentage, e.g. 3 of 12 deleted gives 300 / 12 = 25. A
                                    // total of zero throws ArithmeticException, which the catch
                                    // below handles.
                                    it.progress = deleted * 100 / total
                                }
                                progressText?.text = getString(R.string.delete_content_progress, deleted, total)
                            }
                            Idle -> Unit
                        }
                    }
                }
                .flowOn(Dispatchers.Main)
                .catch { e ->
                    logger().error(e) { "Error: ${e.message}" }
                    dismiss()
                }
                .launchIn(lifecycleScope)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflating through the themed wrapper styles the views to match the dialog.
        val contextThemeWrapper = ContextThemeWrapper(context, ThemeR.style.DialogTheme)
        val inflater = LayoutInflater.from(contextThemeWrapper)
        val view = inflater.inflate(R.layout.dialog_delete_content_progress, null, false)
        progressBar = view.findViewById<ProgressBar?>(R.id.progress_bar)?.apply {
            // Matches the 0 to 100 percentage computed in onStart.
            max = 100
        }
        progressText = view.findViewById(R.id.progress_text)
        return AlertDialog.Builder(requireActivity(), ThemeR.style.DialogTheme)
            .setTitle(R.string.delete_content_title)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    companion object : KLogging() {
        /**
         * Exposed as a static field so Java callers can read it directly.
         */
        @JvmField
        val TAG: String = DeleteContentProgressDialogFragment::class.java.simpleName
        private const val ARG_FROM = "from"

        fun newInstance(
            fromPath: Storage
        ): DeleteContentProgressDialogFragment {
            return DeleteContentProgressDialogFragment().apply {
                // The Storage is stored in the arguments so that a fragment recreated by the
                // system can still read it in onCreate.
                arguments = Bundle().apply {
                    putParcelable(ARG_FROM, fromPath)
                }
            }
        }
    }
}
