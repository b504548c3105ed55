/*
 * Sets app-wide Glide defaults: one placeholder drawable for the loading, error and null-model
 * cases, plus RGB_565 decoding.
 */
package com.raltalor.purple.android

import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import app.navigation.Drawables
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class PurpleGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
            .error(Drawables.placeholder)
            .fallback(Drawables.placeholder)
            .placeholder(Drawables.placeholder)
            .format(DecodeFormat.PREFER_RGB_565)

        // RGB_565 uses 2 bytes per pixel instead of 4; hardware bitmaps are disallowed for every
        // request.
        builder.setDefaultRequestOptions(options.disallowHardwareConfig())
    }
}
