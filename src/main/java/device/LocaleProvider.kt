package device

import java.util.Locale

/** Provides the locale the app currently runs in. */
interface LocaleProvider {

    fun getLocale(): Locale
}
