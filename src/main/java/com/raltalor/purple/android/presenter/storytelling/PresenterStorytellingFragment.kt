/*
 * Shows storytelling content inside an issue pager, adding a progress overlay and an in-page error
 * screen to the base storytelling fragment. onAttach fills the lateinit dependencies from the
 * parent IssuePagerFragment before super runs, so later lifecycle calls can read them.
 * onCreateView inflates the progress layout into the base view, and onViewCreated colours its bar;
 * showProgressIfNeeded and hideProgressBar toggle that layout. On a load failure, handleError
 * inflates a web view into the content frame once, maps the exception to an error code and loads
 * an error page. That page's JavaScript callback hides the frame and recreates the engine.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.unwrapDownloadException
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.ui.web.PurpleWebViewContext
import com.raltalor.purple.android.ui.web.WebViewListener
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment
import com.raltalor.purple.storytellingengine.android.EngineConfig
import com.raltalor.purple.storytellingengine.android.StorytellingParserException
import databinding.StorytellingErrorBinding
import app.injection.IssuePagerConfiguration
import app.injection.MultiIssuePager
import mu.KLogging
import metadata.MetadataManager
import com.raltalor.purple.android.R
import widget.ProgressBarUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class PresenterStorytellingFragment : StorytellingFragment() {

    companion object : KLogging() {
        fun newInstance(params: BaseStorytellingFragment.SavedState) = PresenterStorytellingFragment()
            .apply { arguments = params.toBundle() }
    }

    lateinit var kioskContext: KioskContext
    lateinit var appResourcesManager: ResourceStore
    lateinit var baseStorytellingConfig: EngineConfig
    lateinit var purpleWebViewContext: PurpleWebViewContext
    lateinit var contentManager: IssuePagerConfiguration
    lateinit var metadataManager: MetadataManager

    private var rootView: View? = null

    private var binding: StorytellingErrorBinding? = null

    /**
     * This is resolved once: the configured error page is used only if its path exists in the app
     * resources, otherwise the bundled asset page.
     */
    private val errorUrl by lazy {
        val url = resources.getString(R.string.error_page_url)

        val path = Uri.parse(url).path
        if (appResourcesManager.exists(path.orEmpty())) {
            url
        } else {
            "file:///android_asset/errors/content.html"
        }
    }

    /**
     * It is kept in a field so that clearViews can remove the same instance it added.
     */
    private val backNavigationListener = WebViewListener {
        findNavController().popBackStack()
    }

    override fun onResume() {
        super.onResume()
        val parent = parentFragment
        if (parent is IssuePagerFragment) {
            // Each time this page resumes it reports its content to the parent pager; a null
            // content is skipped.
            content?.let { parent.setCurrentContent(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView was set in onCreateView, which runs before this, so it is non-null unless the
        // layout lacks progress_layout.
        progressBar = rootView?.findViewById<ProgressBar?>(R.id.progress_bar).also {
            ProgressBarUtils.setColor(it, R.color.progress_bar)
        }
    }

    override fun hideProgressBar() {
        // This hides the whole progress layout, not only the bar.
        rootView?.visibility = View.GONE
    }

    override fun clearViews() {
        super.clearViews()
        // The error web view, if one was inflated, is torn down, and the binding is cleared so the
        // next error inflates a fresh one.
        binding?.webView?.run {
            removeListener(backNavigationListener)
            removeJavascriptInterface("_issuePager")
            destroy()
        }
        binding = null
    }

    override fun handleError(filename: String, e: Throwable) {
        super.handleError(filename, e)

        val contentFrame = contentFrame ?: return

        // A binding that already exists is reused across repeated errors, so the listener and the
        // JS bridge are attached only once per binding.
        binding = binding ?: StorytellingErrorBinding.inflate(layoutInflater, contentFrame, true).apply {
            webView.initialize(purpleWebViewContext)
            webView.addListener(backNavigationListener)

            // Find MultiIssuePager in parent fragments to pass to the JS interface
            var pager = parentFragment
            // This walks up the fragment chain. Some ancestor must implement MultiIssuePager, or
            // the !! below throws.
            while (pager != null && pager !is MultiIssuePager) {
                pager = pager.parentFragment
            }
            webView.addJavascriptInterface(
                IssuePagerJavaScriptInterface(webView, multiIssuePager = pager!! as MultiIssuePager) {
                    // The page calls this through the _issuePager bridge to clear the error screen
                    // and restart the engine.
                    contentFrame.isGone = true
                    releaseEngine()
                    createEngine()
                },
                "_issuePager"
            )
        }

        // Download wrappers are unwrapped first. For example, an UnknownHostException maps to
        // NETWORK, and any unlisted type maps to UNKNOWN.
        val errorCode = when (e.unwrapDownloadException()) {
            is SocketTimeoutException,
            is NetworkException,
            is UnknownHostException,
            is OfflineException -> "NETWORK"
            is NotEnoughFreeSpaceException -> "INSUFFICIENT_SPACE"
            is InvalidRequestException -> "CONTENT_NOT_AVAILABLE"
            is StorytellingParserException -> "CONTENT_CORRUPT"
            else -> "UNKNOWN"
        }
        // For example, with errorCode NETWORK this yields the error URL plus the query
        // errorCode=NETWORK, keeping any query the URL already has.
        val url =
            errorUrl.toUri().buildUpon().appendQueryParameter("errorCode", errorCode).build()
                .toString()
        binding?.webView?.loadUrl(url)
        contentFrame.isVisible = true
    }

    override fun showProgressIfNeeded() {
        if (shouldShowProgress()) {
            rootView?.visibility = View.VISIBLE
        }
    }

    /**
     * Injection must happen before super.onAttach so the fields are ready. The parent must be an
     * IssuePagerFragment, or the cast throws.
     */
    override fun onAttach(context: Context) {
        (parentFragment as IssuePagerFragment).getInjector().inject(this)
        super.onAttach(context)
    }

    override fun buildEngineConfig() = baseStorytellingConfig

    override val metadataFactory: MetadataManager get() = metadataManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view must be a ViewGroup; the progress layout is appended as its last child,
        // which draws it above the content.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            inflater.inflate(
                R.layout.storytelling_progress,
                it as ViewGroup,
                true
            )

            // Find the progress layout, so that we can show/hide it when needed
            rootView = it.findViewById(R.id.progress_layout)
        }
    }
}
