package app.startup.initializers

import app.startup.InitializationTask
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.calligraphy3.R
import io.github.inflationx.viewpump.ViewPump

/**
 * Initializer for initializing [Calligraphy].
 */
object CalligraphyInitializer : InitializationTask("InitializeCalligraphy") {

    /** The app's default font, which the views that are made in code take as well. */
    const val DEFAULT_FONT_PATH = "app_fonts/Roboto-Regular.ttf"

    override suspend fun performInitialization() {
        val config = CalligraphyConfig.Builder()
            .setDefaultFontPath(DEFAULT_FONT_PATH)
            .setFontAttrId(R.attr.fontPath)
            .build()
        // Views inflated from XML take their font from the fontPath attribute and otherwise fall
        // back to DEFAULT_FONT_PATH.
        val viewPump = ViewPump
        // This replaces the global ViewPump, so any other interceptor must be added to this
        // builder.
        viewPump.init(viewPump.builder().addInterceptor(CalligraphyInterceptor(config)).build())
    }

}
