/*
 * Shows a dialog with a grid of the issue's shareable pages, with the page given at creation
 * already selected, and shares the text of the selected pages through one intent. Dependencies are
 * injected in onAttach and the page list is built in onCreate. onCreateView and onViewCreated then
 * inflate the layout into a FrameLayout and wire it through initView. The lazy adapter reads
 * pages, so it must not be touched before onCreate. On a configuration change the layout is
 * inflated again into the same FrameLayout, and the dialog closes once the share activity returns.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseDialogFragment
import app.injection.ComponentHost
import app.injection.IssuePagerConfiguration
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging
import com.raltalor.purple.android.R
import share.PageItem
import sharing.ShareIntentFactory
import utils.ByteFormatter

class MultiPageShareDialogFragment : BaseDialogFragment() {
    companion object : KLogging() {

        @JvmField
        val TAG: String = MultiPageShareDialogFragment::class.java.simpleName

        private const val ARG_PAGE_ID = "ARG_PAGE_ID"

        private const val REQUEST_CODE_SHARE = 1005

        /**
         * The page id goes into the arguments so it survives recreation; onCreate reads it back
         * and throws if it is missing.
         */
        fun newInstance(pageId: String): MultiPageShareDialogFragment {
            return MultiPageShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PAGE_ID, pageId)
                }
            }
        }
    }

    @Inject
    lateinit var sharingManager: SharingManager

    @Inject
    lateinit var issuePagerConfiguration: IssuePagerConfiguration

    /**
     * Holds only pages that have sharing data; any page whose id equals initialPageId starts out
     * selected.
     */
    lateinit var pages: List<PageItem>

    private lateinit var initialPageId: String

    /**
     * Lazy so that it is built only after injection has supplied the issue id and onCreate has
     * filled pages.
     */
    private val pagesAdapter by lazy { MultiPageShareAdapter(requireContext(), issuePagerConfiguration.issueId, pages) }

    private lateinit var frameLayout: FrameLayout

    override fun onAttach(context: Context) {
        // The injector comes from the parent fragment if it provides one, otherwise from the hosting context
        val parent = parentFragment
        val injector = if (parent is ComponentHost) {
            parent.getInjector()
        } else {
            // check throws IllegalStateException with this message when neither the parent
            // fragment nor the context can inject.
            check(context is ComponentHost) {
                "Unknown parent fragment or context for ${MultiPageShareDialogFragment::class.java.`package`?.name ?: ""}.${MultiPageShareDialogFragment::class.java.simpleName}: $parent / $context"
            }
            context.getInjector()
        }
        injector.inject(this)
        super.onAttach(context)
    }

    /**
     * Tablet in portrait gives 2 columns, tablet in landscape or phone in portrait gives 3, and
     * phone in landscape gives 5. Any orientation other than portrait counts as landscape.
     */
    private fun getColumnCount(orientation: Int): Int {
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        val isTablet = ByteFormatter.isTablet(requireContext())
        return when {
            isTablet && isPortrait -> 2
            isTablet && !isPortrait || !isTablet && isPortrait -> 3
            else -> 5
        }
    }

    private fun initView(rootView: View) {
        // A click on the root view closes the dialog.
        rootView.setOnClickListener { onCloseClick(it) }

        val layoutManager = GridLayoutManager(context, getColumnCount(resources.configuration.orientation), GridLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.pages_recycler_view).apply {
            this.layoutManager = layoutManager
            adapter = pagesAdapter
        }
        (rootView.findViewById<View>(R.id.share_button)).apply {
            setOnClickListener { onShareClick(it) }
            // If the root already has a valid layout, scroll to the first selected page now;
            // otherwise wait for its next layout pass.
            if (rootView.isLaidOut && !rootView.isLayoutRequested) {
                val positionToScrollTo = pagesAdapter.getItems().indexOfFirst { it.selected }
                layoutManager.scrollToPositionWithOffset(positionToScrollTo, 0)
            } else {

                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed at once so the scroll runs only for the first layout change.
                        rootView.removeOnLayoutChangeListener(this)
                        val positionToScrollTo = pagesAdapter.getItems().indexOfFirst { it.selected }
                        layoutManager.scrollToPositionWithOffset(positionToScrollTo, 0)
                    }
                })
            }

            // The share button is dimmed to 0.6 alpha while no page is selected; the collection
            // ends with the fragment's lifecycle scope.
            pagesAdapter.hasSelectionUpdates()
                    .onEach { alpha = if (it) 1.0f else 0.6f }
                    .launchIn(lifecycleScope)
        }
    }

    private fun onCloseClick(view: View) = dismiss()

    @Suppress("DEPRECATION")
    private fun onShareClick(view: View) {
        // Share texts of the selected pages are joined with newlines in list order, and pages
        // whose text is null are skipped. For example, texts A and C give "A\nC". If no text
        // remains, nothing is shared.
        pagesAdapter.getItems()
                .filter { it.selected }
                .mapNotNull {
                    sharingManager.getPageShareText(
                            it.id,
                            it.alias,
                            it.sharing,
                            issuePagerConfiguration.issueId
                    )
                }
                .reduceOrNull { acc, text -> acc + "\n" + text }
                ?.let { sharePages(it) }
    }

    private fun sharePages(text: String) {
        // Any exception while building or starting the intent is only logged, and the share is
        // then not tracked.
        try {
            ShareIntentFactory.create(text, requireActivity())
                    .also { startActivityForResult(it, REQUEST_CODE_SHARE) }
            (parentFragment as? IssuePagerFragment)?.trackContentShared()
        } catch (e: Exception) {
            logger.warn { "No activity to handle the share intent" }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window spans the full width and wraps its height; the null background removes the
        // window's default drawable.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The dialog closes whatever the result code was; the state-loss variant allows the
        // dismissal even if the result arrives after state has been saved.
        if (requestCode == REQUEST_CODE_SHARE) dismissAllowingStateLoss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Swaps in a freshly inflated layout so the grid picks the column count for the new
        // orientation. The same lazy adapter is reused, so the selections are kept.
        frameLayout.apply {
            removeAllViews()
            addView(LayoutInflater.from(this@MultiPageShareDialogFragment.context).inflate(R.layout.dialog_multi_page_share, null, false))
            initView(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialPageId = requireArguments().getString(ARG_PAGE_ID)!!

        // contents must be non-null. Entries without sharing data are left out, and each entry
        // whose id matches the argument is marked selected.
        pages = issuePagerConfiguration.contentBundle.index.contents!!
                .asSequence()
                .filter { it.sharing != null }
                .map { PageItem(it.id, it.alias, it.pageLabel, it.pageIndex, it.sharing, it.thumbnailUrl, it.id == initialPageId) }
                .toList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This wrapper stays as the fragment's root so that onConfigurationChanged can replace its
        // child.
        frameLayout = FrameLayout(requireActivity())

        LayoutInflater.from(context).also {
            frameLayout.addView(it.inflate(R.layout.dialog_multi_page_share, null, false))
        }

        return frameLayout
    }
}
