/*
 * Writes small content packages into a temporary folder with TestContentPackage and loads them
 * through ContentBundleUtils.loadContentBundle. The first test checks page properties, the TOC,
 * and index lookups by link, alias and page index. The second adds further pages and TOC files to
 * check how they merge. The third empties the folder and expects FileNotFoundException.
 */
package com.raltalor.purple.android.commons.bundle

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.FileNotFoundException

/** The package's bean files (pages, TOC) load into a ContentBundle whose index resolves page links. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ContentBundleLoadingTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so newFolder("pkg")
     * does not clash between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun packageFilesLoadIntoContentBundle() = runBlocking {
        val bundle = ContentBundleUtils.loadContentBundle(TestContentPackage(tmp.newFolder("pkg")))

        val pages = bundle.index.contents
        assertEquals(listOf("page-cover", "page-story"), pages.map { it.id })
        // targetUrl is the page's URL property as written, still relative.
        assertEquals("scene-1.xml", pages[0].targetUrl)
        assertEquals("I", pages[0].pageLabel)
        assertEquals("Cover", ContentBundleUtils.getLocalizedText(pages[0].titles))
        // Sharing text and URL come from sharingText and sharingURL. page-story has neither, so
        // its sharing is null.
        assertEquals("Read the cover", pages[0].sharing.text)
        assertEquals("https://example.org/cover", pages[0].sharing.externalUrl)
        assertNull(pages[1].sharing)
        assertTrue(bundle.isLegacyBundle)

        val toc = ContentBundleUtils.getTocNavigation(bundle)!!.navigationNodes
        // The TOC entries point to pages by bean ref, yet their target URLs are index links by
        // position: page-cover at 0, page-story at 1.
        assertEquals(listOf("pkapp://navigate/index/0", "pkapp://navigate/index/1"), toc.map { it.targetUrl })
        // The entry's section and teaser come back as its sections and descriptions.
        assertEquals("Start", ContentBundleUtils.getLocalizedText(toc[0].sections))
        assertEquals("Where it begins", ContentBundleUtils.getLocalizedText(toc[0].descriptions))
        assertEquals("page-story", toc[1].pageId)

        // the TOC links and the page aliases lead back to the pages of the index
        assertEquals("page-story", bundle.index.findContentByTargetUrl(toc[1].targetUrl).id)
        assertEquals("page-cover", bundle.index.findContentByAlias("cover").id)
        // Page index 1 is found at position 1, since page-story carries pageIndex 1 and is second
        // in the index.
        assertEquals(1, bundle.index.findIndexOfPageIndex(1))
        // page-cover has no excludeFromPaging and page-story sets it to false, so not every page
        // is excluded.
        assertFalse(bundle.index.hasOnlyExcludedPages())
    }

    @Test
    fun multiplePagesFilesAreMergedIntoTheLargest() = runBlocking {
        val pkg = TestContentPackage(tmp.newFolder("pkg"))
        // a second, partial package description: a placeholder cover in the full list gets its properties
        pkg.write("pages-issue1.xml", TestContentPackage.PAGES.replace(
            "<property name=\"title\" value=\"Cover\"/>",
            "<property name=\"title\" value=\"Cover\"/><property name=\"placeholder\" type=\"boolean\" value=\"true\"/>"
        ))
        // This extra page file holds only a cover with the same alias, cover, and a different
        // title and URL.
        pkg.write("pages-extra.xml", """
            <beans><bean class="PKArray"><property name="data"><array>
              <bean id="extra-cover" class="PKPage">
                <property name="alias" value="cover"/>
                <property name="title" value="Real cover"/>
                <property name="URL" type="url" value="cover-real.xml"/>
              </bean>
            </array></property></bean></beans>
        """.trimIndent())
        pkg.write("TOC-extra.xml", TestContentPackage.TOC)

        val pages = ContentBundleUtils.loadContentBundle(pkg).index.contents

        // Still two pages: the extra cover fills the placeholder that has the same alias instead
        // of being appended. The fields below show its title and URL, and it no longer counts as a
        // placeholder.
        assertEquals(2, pages.size)
        assertEquals("cover-real.xml", pages[0].targetUrl)
        assertEquals("Real cover", ContentBundleUtils.getLocalizedText(pages[0].titles))
        assertFalse(pages[0].isPlaceholder)
    }

    @Test(expected = FileNotFoundException::class)
    fun packageWithoutBundleFilesFails() {
        runBlocking { ContentBundleUtils.loadContentBundle(TestContentPackage(tmp.newFolder("pkg")).apply {
            // Deleting every file, the generated pages and TOC documents included, leaves nothing
            // to load.
            dir.listFiles()!!.forEach { it.delete() }
        }) }
    }
}
