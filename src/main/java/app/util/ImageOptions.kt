package app.util

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The Glide options for images that are read from an installed package: they are files already, not cached again. */
object ImageOptions {

    fun create(): RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
}
