package start

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: starts the app as Android would (the application from the manifest, then the activity that the
 * manifest names for a launcher intent, or for the deep-link URL `-Dpurple.url=...`), with the catalog server
 * stand-in started and the app pointed at it, runs the main looper until the screen settles, prints what the screen
 * shows and writes a PNG of the window.
 *
 * System properties: `purple.url` (deep link, else the launcher intent), `purple.catalog` and `purple.content` (what
 * the stand-in server serves; by default the test resources' catalog/catalog.json and catalog/content), `purple.png`
 * (the picture, default target/start-screen.png), `purple.settleSeconds` (how long the screen must stay unchanged,
 * default 2) and `purple.timeoutSeconds` (default 60).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun start() {
        // With purple.url unset this is null, and the launcher intent starts the app instead of a
        // deep link.
        val activity = AppStart.launch(System.getProperty("purple.url"))
        // Both properties are whole seconds, e.g. purple.settleSeconds=3 gives 3000 ms; "1.5"
        // throws NumberFormatException.
        val screen = AppStart.settle(
            activity,
            settleMillis = (System.getProperty("purple.settleSeconds") ?: "2").toLong() * 1000,
            timeoutMillis = (System.getProperty("purple.timeoutSeconds") ?: "60").toLong() * 1000
        )
        println(screen)

        // A relative path resolves against the working directory.
        val png = File(System.getProperty("purple.png") ?: "target/start-screen.png").absoluteFile
        png.parentFile.mkdirs()
        val window = activity.window.decorView
        // A window that was never laid out has width or height 0, which createBitmap rejects; the
        // picture is then 1×1.
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $png")
    }
}
