package com.raltalor.purple.android.ui.about

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import databinding.AppInfoBinding
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.NoticesXmlParser as NoticesReader
import mu.KLogging
import presenters.PresenterManager
import spans.boldify
import textutils.linkify
import app.version.PurpleVersionFormatter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import javax.inject.Inject
import com.raltalor.purple.android.R as ContentManagerR
import com.raltalor.purple.android.R as CoreR
import com.raltalor.purple.android.R as DesignR

class AppInfoFragment() : ComponentFragment(R.layout.fragment_app_info) {

    @Inject
    lateinit var presenterManager: PresenterManager

    @Inject
    lateinit var appMenuManager: AppMenuSource

    @Inject
    lateinit var kioskContext: KioskContext

    private var binding: AppInfoBinding? = null
    /**
     * Throws if called before the view is created or after it is destroyed, because binding is
     * null then.
     */
    private fun getBinding() = binding!!

    private lateinit var noticesAdapter: NoticesAdapter

    override fun getActionBarConfig(): ActionBarConfig =
        ActionBarConfig(
                showActionBar = true, actionBarTitle = getString(R.string.about)
        )

    companion object : KLogging()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created with the fragment rather than the view, so it survives view
        // recreation and is reattached to each new list.
        noticesAdapter = NoticesAdapter(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the active menu target each time the fragment returns to the
        // foreground.
        appMenuManager.setActiveTargetUrl("purple://app/info/open")
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)

        binding = AppInfoBinding.bind(view)

        val providers = presenterManager.getPresenters()
        val connectors = trackingManager.trackers
        // The version text is built from the context, the kiosk context, the current presenters
        // and the trackers.
        val version = PurpleVersionFormatter.format(requireContext(), kioskContext, providers, connectors)
        getBinding().version.text = version

        getBinding().footer.run {
            val text = SpannableString(getString(R.string.copyright, GregorianCalendar().get(Calendar.YEAR)))
            text.boldify(1)
            linkify(requireActivity(), text)
            this.text = text
            // Without LinkMovementMethod, the spans added by linkify would show as links but would
            // not respond to taps.
            movementMethod = LinkMovementMethod()
        }

        getBinding().list.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            isScrollbarFadingEnabled = true
            adapter = noticesAdapter
        }

        // Each tap builds a new dialog showing the full license text of the tapped notice.
        noticesAdapter.setItemClickListener { clickedNotice ->
            val licenseText = clickedNotice.license.getFullText(requireContext())

            AlertDialog.Builder(requireActivity(), DesignR.style.DialogTheme)
                    .setTitle(clickedNotice.name)
                    .setMessage(licenseText)
                    .setPositiveButton(CoreR.string.ok) { dis, _ -> dis.dismiss() }
                    .show()
        }

        // The notice list is filled by this block only once the fragment reaches the started
        // state.
        launchWhenStarted {
            noticesAdapter.submitList(collectNotices(resources))
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // Clearing the binding releases the destroyed view hierarchy; getBinding throws until the
        // view is created again.
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // This is read before calling super, so the comparison uses the configuration as it stood
        // before super runs.
        val oldConfig = requireContext().resources.configuration
        super.onConfigurationChanged(newConfig)
        if (oldConfig.orientation != newConfig.orientation) {
            // Only an orientation change recreates the activity; other configuration changes keep
            // the current view.
            requireActivity().recreate()
        }
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun collectNotices(resources: Resources): List<Notice> {
        // The map is keyed by notice name, so each later source replaces an earlier notice with
        // the same name. For example, a presenter notice named "X" replaces a resource notice "X",
        // and a kiosk notice "X" replaces both.
        val noticesMap = HashMap<String, Notice>()

        for (notice in loadNoticesFromRawResource(resources, CoreR.raw.notices)) {
            noticesMap[notice.name] = notice
        }

        for (notice in loadNoticesFromRawResource(resources, R.raw.notices)) {
            noticesMap[notice.name] = notice
        }

        for (notice in loadNoticesFromRawResource(resources, DesignR.raw.notices)) {
            noticesMap[notice.name] = notice
        }

        for (notice in loadNoticesFromRawResource(resources, ContentManagerR.raw.notices)) {
            noticesMap[notice.name] = notice
        }

        presenterManager.getPresenters()
                .flatMap { it.notices }
                .forEach {
                    noticesMap[it.name] = it
                }

        trackingManager.trackers
                .flatMap { it.openSourceNotices }
                .forEach {
                    noticesMap[it.name] = it
                }

        kioskContext.notices.forEach {
            noticesMap[it.name] = it
        }

        // The result holds one notice per distinct name, in ascending name order.
        return noticesMap.values.sortedWith(Comparator { l, r -> compareValues(l.name, r.name) })
    }

    /**
     * Any exception from opening or parsing is logged and yields an empty list, so one failing
     * resource does not stop the remaining sources from loading.
     */
    private fun loadNoticesFromRawResource(resources: Resources, @RawRes resId: Int): List<Notice> =
            try {
                // use closes the stream even when parsing throws.
                resources.openRawResource(resId).use { input ->
                    NoticesReader.parse(input).notices
                }
            } catch (e: Exception) {
                logger.error(e) { "Error loading notices: ${e.message}" }
                emptyList()
            }
}
