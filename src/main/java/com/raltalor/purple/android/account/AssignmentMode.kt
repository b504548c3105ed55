/*
 * Modes passed on to the catalog repository when assigning purchases.
 */
package com.raltalor.purple.android.account

enum class AssignmentMode {
    UNASSIGNED,
    REASSIGN,
    ASSIGN
}
