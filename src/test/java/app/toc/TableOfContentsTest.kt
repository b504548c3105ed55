/*
 * Builds a TocAdapter from a TestContentPackage in a temporary folder and from its TOC navigation,
 * then checks which layout each entry gets and whether the page label is hidden. The adapter
 * helper sets the navigation before any view type or binding call, because the entries come from
 * that navigation. getItemViewType depends on the TocConfig style, its showIcon flag and the
 * selected position. onBindViewHolder is where showPageLabel takes effect on the bound view.
 */
package app.toc

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import app.navigation.Layouts
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.bundle.TestContentPackage
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The table of contents' entries follow its configuration's page labels, thumbnails and style. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class TableOfContentsTest {

    /**
     * Each test gets a new root folder, which lets both tests create a folder named "pkg" in it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    // the entries are shown in the app's theme
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * runBlocking waits until the bundle is loaded and its navigation built, so the adapter has
     * entries when the helper returns. The fourth constructor argument is passed as null.
     */
    private fun adapter(pkg: TestContentPackage, config: TocConfig) = TocAdapter(pkg, context, config, null).apply {
        setNavigation(runBlocking { ContentBundleUtils.getTocNavigation(ContentBundleUtils.loadContentBundle(pkg)) })
    }

    private fun config(showPageLabel: Boolean, showIcon: Boolean, style: TocStyle) =
        TocConfig(showNavigation = true, showPageLabel = showPageLabel, showIcon = showIcon,
            showTitleOrChapter = true, isModified = false, style = style)

    @Test
    fun pageLabelsAreHiddenWhenTheConfigurationSaysSo() {
        val pkg = TestContentPackage(tmp.newFolder("pkg"))
        val adapter = adapter(pkg, config(showPageLabel = false, showIcon = false, style = TocStyle.SMALL))
        // A FrameLayout is the parent for inflation, and the view type of entry 0 chooses the
        // layout to inflate.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.toc_entry_page_label).visibility)
    }

    @Test
    fun largeEntriesOnlyForTheLargeStyleWithThumbnails() {
        val pkg = TestContentPackage(tmp.newFolder("pkg"))

        // Worked cases: LARGE with showIcon gives toc_entry_large, and toc_entry_large_active for
        // the selected position. LARGE without icons falls back to toc_entry. SMALL with icons
        // gives toc_entry_active for the selected entry. The large layouts need both the style and
        // the thumbnails.
        val large = adapter(pkg, config(showPageLabel = true, showIcon = true, style = TocStyle.LARGE))
        assertEquals(Layouts.toc_entry_large, large.getItemViewType(0))
        // The active variant applies to the selected position, so position 1 is checked only after
        // it is selected.
        large.setSelectedPosition(1)
        assertEquals(Layouts.toc_entry_large_active, large.getItemViewType(1))

        val noThumbnails = adapter(pkg, config(showPageLabel = true, showIcon = false, style = TocStyle.LARGE))
        assertEquals(Layouts.toc_entry, noThumbnails.getItemViewType(0))
        val small = adapter(pkg, config(showPageLabel = true, showIcon = true, style = TocStyle.SMALL))
        small.setSelectedPosition(0)
        assertEquals(Layouts.toc_entry_active, small.getItemViewType(0))
    }
}
