package app.catalog.model2

/**
 * A publication product of the catalog (back issue completion, repeatable purchase, ...).
 */
interface CatalogItem
