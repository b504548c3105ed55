package com.raltalor.purple.android.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.time.Duration
import androidx.core.view.GravityCompat
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.commons.bundle.TestIssue
import io.github.inflationx.calligraphy3.TypefaceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.Screens

/** The main activity's shell: the drawer with the app menu, the app's share action and the app's font. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    /** A page opens, closes and toggles the app menu drawer. */
    @Test
    fun pageOpensClosesAndTogglesTheDrawer() {
        val activity = AppStart.launch(null) as MainActivity
        AppStart.settle(activity)
        val drawer = activity.binding.drawer
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, which the decor view may still have.
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        // the drawer slides while the screen is drawn, frame by frame
        fun frames() = repeat(40) {
            // 40 frames of 20 ms give 800 ms of main-looper time for each drawer step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.draw(canvas)
        }

        // The action URL is run as the page would run it.
        Screens.pagePerforms(activity, "purple://app/menu/open")
        frames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        Screens.pagePerforms(activity, "purple://app/menu/close")
        frames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        Screens.pagePerforms(activity, "purple://app/menu/toggle")
        frames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    /** A page's share link offers the app's share text to the apps that take a text. */
    @Test
    fun shareLinkOffersTheAppShareText() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)

        Screens.pagePerforms(activity, "purple://app/share_app_or_issue")
        // A longer settle than the default before the started activity is read.
        AppStart.settle(activity, settleMillis = 500)

        // Fails if no activity was started.
        val chooser = shadowOf(activity).nextStartedActivity ?: error("nothing shared")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The share text is the failure message, so a mismatch shows it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/app"))
    }

    /** The screens' texts are inflated in the app's default font, app_fonts/Roboto-Regular.ttf. */
    @Test
    fun textsAreSetInTheAppFont() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)
        Screens.pagePerforms(activity, "purple://app/info/open")
        AppStart.settle(activity)

        val font = TypefaceUtils.load(activity.assets, "app_fonts/Roboto-Regular.ttf")
        // the about screen's texts (the toolbar makes its title itself)
        val texts = TestIssue.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.parent !is Toolbar }
        // The font must load, at least one text must be found, and every text must use that font.
        assertTrue(font != null && texts.isNotEmpty() && texts.all { it.typeface == font })
    }
}
