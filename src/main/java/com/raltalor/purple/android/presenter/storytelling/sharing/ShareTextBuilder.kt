/*
 * Compiles a Mustache template once, collects APP_NAME and CONTENT_NAME values through chained
 * setters, and renders the template against them.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.util.LinkedHashMap

class ShareTextBuilder private constructor(urlTemplate: String?) {
    /**
     * A null template becomes empty text, and a key that is unset or null renders as empty text
     * instead of failing.
     */
    private val template: Template = Mustache.compiler()
        .nullValue("")
        .defaultValue("")
        .compile((urlTemplate ?: "").trim())
    private val params: MutableMap<String, String> = LinkedHashMap()

    fun setAppName(appName: String): ShareTextBuilder {
        params["APP_NAME"] = appName
        return this
    }

    fun render(): String {
        return template.execute(params)
    }

    fun setContentName(contentName: String): ShareTextBuilder {
        params["CONTENT_NAME"] = contentName
        return this
    }

    companion object {
        fun create(urlTemplate: String?): ShareTextBuilder {
            return ShareTextBuilder(urlTemplate)
        }
    }
}
