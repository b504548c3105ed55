/*
 * Holds per-publication Toc settings, with page labels on and the SMALL style by default. Equality
 * and hashing use all three values.
 */
package app.model

import com.raltalor.purple.android.kiosk.purple.model.TocStyle

/**
 * JvmOverloads lets Java callers omit the trailing defaulted arguments, for example by passing
 * only publicationId.
 */
class TocSettings @JvmOverloads constructor(
    val publicationId: String,
    val isPageLabelsEnabled: Boolean = true,
    val tocStyle: TocStyle = TocStyle.SMALL) : ConnectionStateInfo() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as TocSettings

        if (publicationId != that.publicationId) return false
        if (isPageLabelsEnabled != that.isPageLabelsEnabled) return false
        return if (tocStyle != that.tocStyle) false else true

    }

    override fun hashCode(): Int {
        var result: Int = publicationId.hashCode()
        result = 31 * result + isPageLabelsEnabled.hashCode()
        result = 31 * result + tocStyle.hashCode()
        return result
    }

    companion object
}
