package device

import android.app.Application
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** The [LocaleProvider] of the app: the first locale of the application's current configuration. */
class DataSource(private val application: Application) : LocaleProvider {

    override fun getLocale(): Locale =
        ConfigurationCompat.getLocales(application.resources.configuration)[0] ?: Locale.getDefault()
}
