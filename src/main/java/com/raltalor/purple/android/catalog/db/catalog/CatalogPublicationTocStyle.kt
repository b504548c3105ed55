/*
 * Table-of-contents styles for a publication, stored by their names.
 */
package com.raltalor.purple.android.catalog.db.catalog

enum class CatalogPublicationTocStyle {

    SMALL,

    LARGE
}
