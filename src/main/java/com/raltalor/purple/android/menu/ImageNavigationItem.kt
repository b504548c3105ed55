package com.raltalor.purple.android.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 *  App menu item with an image, read from the menu XML.
 *
 *  @param url The value of the `URL` attribute.
 *  @param backgroundColor The background color, or null if not set.
 *  @param height The item height.
 *  @param paddingLeft The left padding.
 *  @param paddingTop The top padding.
 *  @param paddingRight The right padding.
 *  @param paddingBottom The bottom padding.
 */
@Root(strict = false)
data class ImageNavigationItem(
    @field:Attribute(name = "URL", required = true) var url: String? = null,
    @field:Attribute(name = "backgroundColor", required = false) var backgroundColor: String? = null,
    @field:Attribute(name = "height", required = true) var height: Float = 0.0f,
    @field:Attribute(name = "paddingLeft", required = false) var paddingLeft: Float = 0.0f,
    @field:Attribute(name = "paddingTop", required = false) var paddingTop: Float = 16.0f,
    @field:Attribute(name = "paddingRight", required = false) var paddingRight: Float = 0.0f,
    @field:Attribute(name = "paddingBottom", required = false) var paddingBottom: Float = 16.0f
) : AppMenuItem()
