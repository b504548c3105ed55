package com.raltalor.purple.android.menu

import com.raltalor.purple.android.commons.bundle.Navigation
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The app menu's XML (`app_menu.xml`): its navigations (the one of type `app_menu` holds the entries) and the image
 * items above and below the entries.
 */
@Root(strict = false)
data class AppMenuDto(
    @field:Element(name = "navigationHeader", required = false, type = ImageNavigationItem::class)
    var navigationHeader: AppMenuItem? = null,
    @field:Element(name = "navigationFooter", required = false, type = ImageNavigationItem::class)
    var navigationFooter: AppMenuItem? = null,
    @field:ElementList(entry = "navigation", inline = true, required = false)
    var navigation: MutableList<Navigation> = mutableListOf()
)
