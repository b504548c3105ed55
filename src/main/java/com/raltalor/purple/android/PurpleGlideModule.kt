package com.raltalor.purple.android

import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import res.Drawables

class PurpleGlideModule : y1.a_2() {

    override fun b(context: Context, builder: com.bumptech.glide.d_2) {
        val options = A1.d_2()
            .o(Drawables.placeholder)
            .p(Drawables.placeholder)
            .k0(Drawables.placeholder)
            .r(DecodeFormat.PREFER_RGB_565)

        builder.b(options.h())
    }
}
