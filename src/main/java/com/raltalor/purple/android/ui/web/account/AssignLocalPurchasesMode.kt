/*
 * Lists the local-purchase assignment modes a web page may request.
 */
package com.raltalor.purple.android.ui.web.account

enum class AssignLocalPurchasesMode {
    UNASSIGNED,
    REASSIGN,
    ASSIGN
}
