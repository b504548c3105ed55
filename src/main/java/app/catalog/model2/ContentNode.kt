package app.catalog.model2

/**
 * An element of a collection.
 */
interface ContentNode
