/*
 * Shows a dialog that cannot be cancelled while stored content is moved from one Storage to
 * another. The factory packs both storages into the arguments, and onCreate reads them back.
 * onCreateDialog builds a view with a 0–100 progress bar and a counter text. onStart subscribes to
 * the view model's state flow, updates those views on each Progress, and dismisses the dialog on
 * Complete or on an error.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.InjectableFragment
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel.UiState
import injection.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging
import app.navigation.DialogStrings
import resources.Ids
import app.navigation.Layouts
import themes.DialogTheme

class MoveContentProgressDialogFragment : InjectableFragment() {
    companion object : KLogging() {
        @JvmField
        val TAG = MoveContentProgressDialogFragment::class.java.simpleName

        /**
         * Both storages must go through this factory. onCreate requires the "from" and "to"
         * arguments and throws if either is missing.
         */
        fun newInstance(
            fromPath: Storage,
            toPath: Storage,
        ): MoveContentProgressDialogFragment {
            return MoveContentProgressDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable("from", fromPath)
                        putParcelable("to", toPath)
                    }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MoveContentProgressDialogViewModel>

    private lateinit var fromStorage: Storage
    private lateinit var toStorage: Storage
    private var moveJob: Job? = null

    /**
     * Resolved on first use, which happens in onStart, so viewModelFactory must be injected before
     * then. The view model survives configuration changes, so a recreated dialog attaches to the
     * same move.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(MoveContentProgressDialogViewModel::class.java)
    }

    var progressBar: ProgressBar? = null
        private set
    var progressText: TextView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog; it closes itself on Complete or
        // on an error.
        isCancelable = false
        fromStorage = requireNotNull(requireArguments().getParcelable("from"))
        toStorage = requireNotNull(requireArguments().getParcelable("to"))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val localInflater = LayoutInflater.from(ContextThemeWrapper(context, DialogTheme.THEME))
        val view: View = localInflater.inflate(Layouts.moveContentProgressDialog, null, false)
        // The max is 100 so progress can be set as a percentage. Either view lookup may yield
        // null, which the updates in onStart handle through safe calls.
        progressBar = view.findViewById<ProgressBar>(Ids.progressBar)?.apply {
            this.max = 100
        }
        progressText = view.findViewById<TextView>(Ids.progressText)
        return AlertDialog.Builder(requireContext(), DialogTheme.THEME)
            .setTitle(DialogStrings.moveContentTitle)
            .setView(view)
            .setCancelable(false)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The collected StateFlow never completes, so the collecting job stays active while the
        // lifecycle scope lives. This check stops a second collector from being launched when the
        // fragment starts again.
        if (moveJob?.isActive == true) return
        // Calling moveContent again does not restart the move. The view model starts it once and
        // returns the same state, whose current value is delivered to the new collector at once.
        moveJob = viewModel.moveContent(
            oldStorage = fromStorage,
            newStorage = toStorage
        ).onEach { uiState: MoveContentProgressDialogViewModel.UiState ->
            when (uiState) {
                UiState.Idle -> {
                    // nothing to do here
                }

                is UiState.Progress -> {
                    logger().info { "Progress: $uiState" }

                    val moveOperation = uiState.moveOperation
                    val total = moveOperation.total
                    val done = moveOperation.done
                    progressBar?.apply {
                        isIndeterminate = false
                        // This is an integer percentage rounded down: done 3 of total 8 gives 300
                        // / 8 = 37.
                        progress = done * 100 / total
                    }
                    progressText?.apply {
                        visibility = View.VISIBLE
                        text = getString(DialogStrings.moveContentProgress, done, total)
                    }
                }

                UiState.Complete -> {
                    logger().info { "Move complete" }
                    // The view model also emits Complete after a failed move, so this branch
                    // closes the dialog in both cases.
                    dismiss()
                }
            }
        }.catch { e ->
            logger().error(e) { "Error: ${e.message}" }
            // catch sits after onEach, so exceptions thrown by the view updates above are also
            // caught here, logged, and close the dialog.
            dismiss()
        }.launchIn(lifecycleScope)
    }

    override fun injectComponent(component: AppComponent) {
        // Fills viewModelFactory, which the lazy viewModel needs.
        component.inject(this)
    }
}
