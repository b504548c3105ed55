package app.deeplink

import org.junit.Assert.assertEquals
import org.junit.Test

/** Legacy pkapp links are rewritten to the purple:// action URLs that the handlers serve. */
class LinkResolverTest {

    @Test
    fun legacyActionUrlsResolveToPurpleUrls() {
        val legacy = SchemeNormalizer.normalizeScheme("pkapp://action/openSettings")
        assertEquals("purple://app/settings/open", LinkResolver.resolve(legacy))
        assertEquals("purple://kiosk/products/sku1/purchase", LinkResolver.resolve("pkapp:action/purchase/sku1"))
        assertEquals("purple://content/page/index/3/open", LinkResolver.resolve("pkapp:navigate/index/3"))
        assertEquals("purple://app/home/open", LinkResolver.resolve("purple://app/home/open"))
    }
}
