package app.catalog.model

/**
 * A single file of a content (an asset): downloaded like a [ContentLink], as one file.
 */
interface ContentItem : ContentLink
