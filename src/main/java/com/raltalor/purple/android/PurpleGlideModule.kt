package com.raltalor.purple.android

import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import res.Drawables
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class PurpleGlideModule : AppGlideModule() {

    override fun b(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
            .o(Drawables.placeholder)
            .p(Drawables.placeholder)
            .k0(Drawables.placeholder)
            .r(DecodeFormat.PREFER_RGB_565)

        builder.b(options.h())
    }
}
