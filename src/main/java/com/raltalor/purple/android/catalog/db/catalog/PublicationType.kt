/*
 * Kinds of publication, stored by their names.
 */
package com.raltalor.purple.android.catalog.db.catalog

enum class PublicationType {

    KIOSK,
    CHANNEL
}
