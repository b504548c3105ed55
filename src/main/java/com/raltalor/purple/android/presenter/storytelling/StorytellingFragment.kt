/*
 * Adds content-specific behaviour to the base storytelling engine fragment, with its configuration
 * held in ConfigArguments, which is read from and written to a Bundle. When the engine is created,
 * it adds a document loader, extension resources and a "_metadata" JavaScript interface to the
 * subclass's engine config. Engine events, errors, blocking actions and detach are passed to the
 * parent fragment when that parent implements StorytellingListener, and engine creation lets a
 * StorytellingFragmentInjector parent inject this fragment. Preview content can get a banner whose
 * texts depend on the purchase flag. In a "test" build without log forwarding, the engine's log
 * messages are shown in a dialog once, two seconds after the first resume.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.storytelling.util.ColorParser
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.ui.web.metadata.MetadataJavascriptInterface
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment
import com.raltalor.purple.storytellingengine.android.EngineConfig
import com.raltalor.purple.storytellingengine.android.StorytellingContext
import com.raltalor.purple.storytellingengine.android.StorytellingLog
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction
import util.DefaultDispatcherProvider
import app.injection.StorytellingFragmentInjector
import app.injection.StorytellingListener
import kotlinx.coroutines.delay
import metadata.MetadataManager
import org.slf4j.LoggerFactory
import app.stage.Stage
import com.raltalor.purple.android.R as UiR
import app.util.UrlChecks
import app.storytelling.util.BundleUtils
import app.storytelling.util.WidgetTreeUtils
import widget.ProgressBarUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the metadata manager and the base engine config; everything else is layered on
 * top here.
 */
abstract class StorytellingFragment :
    BaseStorytellingFragment<StorytellingFragment.ConfigArguments>() {

    /**
     * When true, onSaveInstanceState skips the base class, so no instance state is written for
     * this fragment.
     */
    var skipStateSaving = false

    /**
     * Set in onCreateView and cleared in clearViews; onDetach dereferences it with !!, so the
     * engine must detach while the view exists.
     */
    private var backgroundView: View? = null

    /**
     * Stays null unless onCreateView added the banner, so the calls on it are skipped for
     * non-preview content.
     */
    private var previewBanner: View? = null

    /**
     * Flips from false to true once, on the first engine resume, so the log dialog is scheduled at
     * most once per fragment instance.
     */
    private val started: AtomicBoolean = AtomicBoolean()

    /**
     * Read with !! in onResume, getEngineTag and onCreateView, so a state without content fails
     * with NullPointerException there.
     */
    val content: Content?
        get() = state.content

    /**
     * The bundle constructor reads back every key that ConfigArguments.toBundle writes.
     */
    override fun createState(arguments: Bundle) = ConfigArguments(arguments)

    protected abstract val metadataFactory: MetadataManager

    protected abstract fun buildEngineConfig(): EngineConfig

    /**
     * The parent is told that loading finished only after the base class has handled the event.
     */
    override fun onEvent(filename: String, storytellingEngine: StorytellingContext) {
        super.onEvent(filename, storytellingEngine)
        (parentFragment as? StorytellingListener)?.onStorytellingLoaded()
    }

    /**
     * An engine error is reported to the parent as a closed content.
     */
    override fun onError(filename: String, e: Throwable) {
        super.onError(filename, e)
        (parentFragment as? StorytellingListener)?.onContentClosed()
    }

    override fun onResume() {
        super.onResume()
        // Shows the banner again on every resume, even after the hide button set it to GONE.
        if (content!!.isPreviewContent) {
            previewBanner?.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Returning without calling super leaves outState untouched.
        if (!skipStateSaving) {
            super.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProgressBarUtils.setColor(progressBar, R.color.storytellingProgress)
    }

    /**
     * Provides the current [Content] and its metadata in a javascript interface.
     */
    override fun createEngineConfig(): EngineConfig = buildEngineConfig().toBuilder()
        .also { builder ->
            val config = state
            // Throws IllegalArgumentException when the state has no content, before any builder
            // change is applied.
            val content = requireNotNull(config.content)
            // A null or blank fit strategy keeps whatever document loader buildEngineConfig set.
            content.contentsFitStrategy?.takeIf { it.isNotBlank() }?.let {
                builder.setDocumentLoader(
                    WidgetTreeUtils.createLayoutForName(it)
                )
            }
            // The interface factory runs with the WebView it is attached to, so each WebView gets
            // its own metadata interface built from the same content and config.
            builder.addVisibleElementId(
                R.raw.storytellingExtensions
            ).addJavaScriptInterface(
                "_metadata"
            ) {
                createMetadataInterface(content, config, it)
            }.setContainerId(
                com.raltalor.purple.android.R.id.storytellingContainer
            )
        }.build()

    /**
     * The engine tag is derived only from the content's target URL, so two contents with the same
     * URL get the same tag.
     */
    override fun getEngineTag(): String = UrlChecks.toEngineTag(
        content!!.targetUrl
    )

    override fun createEngine() {
        super.createEngine()
        // Moves the banner to the top of its parent's z-order after the base class has built the
        // engine.
        previewBanner?.bringToFront()
        (parentFragment as? StorytellingFragmentInjector)?.inject(this)
    }

    override fun onStorytellingAction(action: StorytellingAction) {
        // Only blocking actions reach the parent; every action, blocking or not, is then handled
        // by the base class.
        if (action.isBlocking) {
            (parentFragment as? StorytellingListener)?.onStorytellingAction(action)
        }
        super.onStorytellingAction(action)
    }

    override fun clearViews() {
        super.clearViews()
        // Dropped so that the view is not held after the base class clears its views; onDetach
        // must not run after this.
        backgroundView = null
    }

    override fun saveState(outState: Bundle) {
        // nothing to save
    }

    /**
     * Comes from ARGUMENT_LOADING_INDICATOR, which is false when that key is missing from the
     * bundle.
     */
    override fun shouldShowProgress() = state.loadingIndicator

    override fun onResume(storytellingEngine: StorytellingContext) {
        LOG.info("onResume[storytellingEngine={}]", storytellingEngine)
        super.onResume(storytellingEngine)
        val isLogForwardingEnabled =
            resources.getBoolean(R.bool.isLogForwardingEnabled)
        val isAutomationBuild =
            "test".equals(resources.getString(R.string.buildTypeName), true)
        // compareAndSet comes first, so the flag is consumed on the first resume even when the
        // build checks fail, and no later resume schedules the dialog.
        if (started.compareAndSet(false, true)
            && isAutomationBuild
            && !isLogForwardingEnabled
        ) {
            val log = storytellingEngine.log
            launchWhenStarted {
                // Waits two seconds, so only messages logged by then are shown; if none exist, no
                // dialog appears.
                delay(2000L)
                val messages = log.getMessages()
                if (messages.isNotEmpty()) {
                    showLogMessages(messages)
                }
            }
        }
    }

    override fun onDetach(storytellingEngine: StorytellingContext) {
        super.onDetach(storytellingEngine)
        // Casts the stage widget to Stage; any other widget type throws ClassCastException.
        val stage = storytellingEngine.stage.widget as Stage
        val style = stage.animation
        if (style != null) {
            val backgroundColor = ColorParser.parseColor(style.backgroundColor)
            // A parsed value of 0, which as an ARGB int is fully transparent, leaves the existing
            // background unchanged.
            if (backgroundColor != 0) {
                backgroundView!!.setBackgroundColor(backgroundColor)
            }
        }
        hideProgressBar()
        (parentFragment as? StorytellingListener)?.onReloadRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assumes the base layout root is a ViewGroup, because the banner is added to it as a
        // child.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        val config = state
        val content = config.content!!
        // The banner needs both the content's own preview flag and the preview flag passed in the
        // arguments.
        if (content.isPreviewContent && config.previewContent) {
            addPreviewBanner(inflater, view)
        }
        // The layout must contain backgroundContainer; its colour starts as the argument colour,
        // and onDetach may later replace it.
        backgroundView = view.findViewById<View>(R.id.backgroundContainer).apply {
            setBackgroundColor(config.backgroundColor)
        }
        return view
    }

    private fun addPreviewBanner(inflater: LayoutInflater, container: ViewGroup) {
        // The purchased flag selects the purchased or the plain preview wording for the text and
        // for both buttons.
        val isPurchased = state.purchasedContent != false
        val view = inflater.inflate(R.layout.preview_banner, container, false)
        view.findViewById<TextView>(R.id.previewBannerText).setText(
            when (isPurchased) {
                true -> R.string.previewPurchasedText
                false -> R.string.previewText
            }
        )
        view.findViewById<Button>(R.id.previewHideButton).apply {
            setOnClickListener { hidePreviewBanner(view, it) }
            setText(
                when (isPurchased) {
                    true -> R.string.previewPurchasedHideButton
                    false -> R.string.previewHideButton
                }
            )
        }
        view.findViewById<Button>(R.id.previewActionButton).apply {
            setText(
                when (isPurchased) {
                    true -> R.string.previewPurchasedActionButton
                    false -> R.string.previewActionButton
                }
            )
            setOnClickListener {
                // Passes the purchase flag captured when the banner was built, not a value read at
                // click time.
                onPreviewAction(isPurchased, view)
            }
        }
        container.addView(view)
        previewBanner = view
    }

    private fun onPreviewAction(isPurchased: Boolean, fragment: View) {
        // Both branches resolve to the parent listener, so the parent receives
        // onPurchaseStateChanged with the given flag.
        when (isPurchased) {
            true -> (parentFragment as? StorytellingListener)
            false -> (parentFragment as? StorytellingListener)
        }?.onPurchaseStateChanged(isPurchased)
    }

    private fun hidePreviewBanner(previewBanner: View, view: View) {
        // Only the banner is hidden; it stays attached, and onResume can show it again.
        previewBanner.visibility = View.GONE
    }

    /**
     * Creates the instance used as metadata javascript interface. The instance should contain
     * information about the currently opened page like page_id and page_title.
     */
    private fun createMetadataInterface(
        content: Content,
        config: ConfigArguments,
        webView: WebView
    ): MetadataJavascriptInterface {
        // Reads the subclass's abstract manager once, before the interface is built.
        val metadataFactory = metadataFactory
        return MetadataJavascriptInterface(webView, DefaultDispatcherProvider(), metadataFactory)
            .apply {
                putEntry("page_id", content.id)
                putEntry("page_alias", content.alias)
                putEntry("page_title", ContentBundleUtils.getLocalizedText(content.titles))
                // Page index is stored as text; for example, index 3 becomes "3".
                putEntry("page_index", content.pageIndex.toString())
                putEntry("page_filename", Uri.parse(content.targetUrl).lastPathSegment)

                // put content metadata passed to this fragment
                config.contentMetadata.let { metadataBundle ->
                    metadataBundle.keySet().forEach { key ->
                        putEntry(key, metadataBundle.getString(key))
                    }
                }
            }
    }

    private fun showLogMessages(logMessages: List<StorytellingLog.LogMessage?>) {
        // Null messages and messages without text are dropped before joining.
        val messages = logMessages.mapNotNull {
            it?.text
        }
        AlertDialog.Builder(requireContext(), UiR.style.AlertDialogTheme)
            .setMessage(
                getString(
                    R.string.logMessagesDialogMessage,
                    messages.joinToString("\n- ")
                )
            )
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Extends the engine's saved state with content, display and preview settings; toBundle and
     * the bundle constructor must use the same keys to round-trip.
     */
    class ConfigArguments : BaseStorytellingFragment.SavedState {

        /**
         * Only withContent or the bundle constructor can set this.
         */
        var content: Content? = null
            private set
        /**
         * Defaults to true for the no-argument constructor, but the bundle constructor uses false
         * when the key is absent.
         */
        var loadingIndicator: Boolean = true
            private set
        /**
         * This Bundle instance is never replaced; the bundle constructor and withContentMetadata
         * clear it and copy entries into it.
         */
        val contentMetadata: Bundle = Bundle()
        var backgroundColor: Int = 0
        var previewContent: Boolean = false
        var purchasedContent: Boolean = false

        constructor() : super()

        constructor(bundle: Bundle) : super(bundle) {
            with(bundle) {
                // Each field is read with the Bundle defaults for missing keys: null, false or 0.
                content = getParcelable(ARGUMENT_CONTENT)
                loadingIndicator = getBoolean(ARGUMENT_LOADING_INDICATOR)
                backgroundColor = getInt(ARGUMENT_BACKGROUND_COLOR)
                previewContent = getBoolean(ARGUMENT_PREVIEW_CONTENT)
                contentMetadata.clear()
                contentMetadata.putAll(getBundle(ARGUMENT_CONTENT_METADATA))
                purchasedContent = getBoolean(ARGUMENT_PURCHASED_CONTENT)
            }
        }

        override fun toBundle() = super.toBundle().apply {
            putParcelable(ARGUMENT_CONTENT, content)
            putBoolean(ARGUMENT_LOADING_INDICATOR, loadingIndicator)
            putInt(ARGUMENT_BACKGROUND_COLOR, backgroundColor)
            putBoolean(ARGUMENT_PREVIEW_CONTENT, previewContent)
            putBundle(ARGUMENT_CONTENT_METADATA, contentMetadata)
            putBoolean(ARGUMENT_PURCHASED_CONTENT, purchasedContent)
        }

        /**
         * Returns this object, so calls can be chained.
         */
        fun withContent(content: Content?) = apply {
            this.content = content
        }

        /**
         * Copies the entries, so later changes to the caller's Bundle do not affect this state.
         */
        fun withContentMetadata(contentMetadata: Bundle) {
            this.contentMetadata.clear()
            this.contentMetadata.putAll(contentMetadata)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ConfigArguments

            if (loadingIndicator != other.loadingIndicator) return false
            if (previewContent != other.previewContent) return false
            if (purchasedContent != other.purchasedContent) return false
            if (backgroundColor != other.backgroundColor) return false
            // Content compares by equals, and the metadata bundles compare through BundleUtils
            // rather than by Bundle identity.
            return (if (content != null) content == other.content else other.content == null) &&
                BundleUtils.areBundlesEqual(contentMetadata, other.contentMetadata)
        }

        override fun hashCode(): Int {
            // Mixes every field with the 31-multiplier pattern, starting from 0 when content is
            // null.
            var result = content?.hashCode() ?: 0
            result = 31 * result + (if (loadingIndicator) 1 else 0)
            result = 31 * result + (if (previewContent) 1 else 0)
            result = 31 * result + contentMetadata.hashCode()
            result = 31 * result + (if (purchasedContent) 1 else 0)
            result = 31 * result + backgroundColor
            return result
        }

        companion object {

            /**
             * These keys are shared by toBundle and the bundle constructor; changing one breaks
             * reading back state saved earlier.
             */
            private const val ARGUMENT_CONTENT = "ARGUMENT_CONTENT"
            private const val ARGUMENT_LOADING_INDICATOR = "ARGUMENT_LOADING_INDICATOR"
            private const val ARGUMENT_PREVIEW_CONTENT = "ARGUMENT_PREVIEW_CONTENT"
            private const val ARGUMENT_CONTENT_METADATA = "ARGUMENT_CONTENT_METADATA"
            private const val ARGUMENT_PURCHASED_CONTENT = "ARGUMENT_PURCHASED_CONTENT"
            private const val ARGUMENT_BACKGROUND_COLOR = "ARGUMENT_BACKGROUND_COLOR"
        }
    }

    companion object {

        private val LOG = LoggerFactory.getLogger(StorytellingFragment::class.java)
    }
}
