package com.raltalor.purple.android.presenter.storytelling.sharing

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.util.LinkedHashMap

class UrlBuilder private constructor(urlTemplate: String?) {
    /**
     * Null or missing variables render as "" rather than throwing, so an unset parameter leaves an
     * empty gap in the URL. A null template yields an empty URL.
     */
    private val template: Template = Mustache.compiler()
        .nullValue("")
        .defaultValue("")
        .compile((urlTemplate ?: "").trim())
    /**
     * Setters overwrite per key; the builder holds mutable state and is not meant to be shared.
     */
    private val params: MutableMap<String, String> = LinkedHashMap()

    /**
     * Sets app ID for the url
     */
    fun setAppId(appId: String): UrlBuilder {
        params["APP_ID"] = appId
        return this
    }

    /**
     * Renders the url template with mustache which will substitute all occurrences of {{APP_ID}}, {{CONTENT_ID}}, {{PAGE_ALIAS_OR_ID}}, {{PREVIEW}}
     * @return rendered url which can be shared externally
     */
    fun render(): String {
        return template.execute(params)
    }

    /**
     * Sets content ID for the url
     * @param contentId content ID of the content to share
     */
    fun setContentId(contentId: String): UrlBuilder {
        params["CONTENT_ID"] = contentId
        return this
    }

    /**
     * Sets page alias or ID for the url
     * @param pageIdOrAlias page ID or alias which will be substituted into url template
     */
    fun setPageIdOrAlias(pageIdOrAlias: String): UrlBuilder {
        params["PAGE_ALIAS_OR_ID"] = pageIdOrAlias
        return this
    }

    fun setPreview(preview: Boolean): UrlBuilder {
        // Rendered into the template as the literal text "true" or "false".
        params["PREVIEW"] = preview.toString()
        return this
    }

    companion object {
        fun create(urlTemplate: String?): UrlBuilder {
            return UrlBuilder(urlTemplate)
        }
    }
}
